package com.google.android.gms.ads;

/**
 * Stand-in for the ad library's ad request and its builder (no ad service is rebuilt here). It
 * carries nothing.
 */
public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
