package com.google.android.gms.ads;

/**
 * Stand-in for the ad library's listener (no ad service is rebuilt here). Every callback is
 * empty; the project's listeners override the ones they act on.
 */
public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
