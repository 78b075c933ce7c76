package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;

/**
 * Stand-in for the ad library's interstitial (no ad service is rebuilt here). A load reports
 * done on the main looper's next turn; showing has no ad to put up, so it reports the ad opened at
 * once and never closed.
 */
public class PublisherInterstitialAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;

    public PublisherInterstitialAd(Context context) {
    }

    /** Takes the ad unit id, which no service reads here. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd(PublisherAdRequest request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded();
            }
        });
    }

    /**
     * Fires onAdOpened even before a load, where the library shows nothing until an ad has loaded.
     */
    public void show() {
        listener.onAdOpened();
    }
}
