package com.google.android.gms.ads;

/**
 * Stand-in for the ad library's ad request (no ad service is rebuilt here). It carries nothing.
 */
public class b_2 {
}
