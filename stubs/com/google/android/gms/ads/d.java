package com.google.android.gms.ads;

/**
 * Stand-in for the ad library's request builder (no ad service is rebuilt here).
 */
public class d {

    public b_2 a() {
        return new b_2();
    }
}
