package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.b_2;

/**
 * Stand-in for the ad library's interstitial (no ad service is rebuilt here). A load reports
 * done on the main looper's next turn; showing has no ad, so it reports the ad closed at once.
 */
public class e {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private a_2 listener;

    public e(Context context) {
    }

    /** Takes the ad unit id, which no service reads here. */
    public void a(String adUnitId) {
    }

    public void a(a_2 adListener) {
        listener = adListener;
    }

    public void a(b_2 request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.d();
            }
        });
    }

    public void b() {
        listener.c();
    }
}
