package com.applovin.exoplayer2.a;

import app.ads.Callback;
import app.ads.InterstitialManager;

import com.code.activity.MainActivity;

/**
 * Runs after MainActivity's ad-loading overlay, on the return from a settings screen. It shows
 * the interstitial when one is ready; showAd does nothing otherwise, so the screen just goes on.
 */
public final class MainInterstitialCallback implements Callback {
    public final MainActivity activity;

    public MainInterstitialCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        InterstitialManager.showAd(this.activity, "II_MA", null, null);
    }
}
