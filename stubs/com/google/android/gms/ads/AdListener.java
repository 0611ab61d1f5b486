package com.google.android.gms.ads;

/** Stand-in for AdMob's ad listener: the callbacks the app overrides. */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
