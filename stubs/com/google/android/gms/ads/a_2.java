package com.google.android.gms.ads;

/**
 * Stand-in for the ad library's listener (no ad service is rebuilt here). Every callback is
 * empty; the project's listeners override the ones they act on.
 */
public abstract class a_2 {

    public void a(int errorCode) {
    }

    public void a() {
    }

    public void b() {
    }

    /** The ad was closed, or there was none to show. */
    public void c() {
    }

    /** The ad finished loading. */
    public void d() {
    }
}
