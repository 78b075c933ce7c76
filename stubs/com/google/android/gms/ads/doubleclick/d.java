package com.google.android.gms.ads.doubleclick;

/**
 * Stand-in for the ad library's interstitial request builder (no ad service is rebuilt here).
 */
public class d extends com.google.android.gms.ads.d {
}
