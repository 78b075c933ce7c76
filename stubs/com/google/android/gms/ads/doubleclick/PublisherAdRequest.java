package com.google.android.gms.ads.doubleclick;

/**
 * Stand-in for the ad library's interstitial request and its builder (no ad service is rebuilt
 * here). It carries nothing.
 */
public class PublisherAdRequest {

    public static class Builder {

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
