package com.applovin.exoplayer2.a;

import app.ads.Callback;
import app.ads.InterstitialManager;

import com.code.activity.MainActivity;

/**
 * Runs after MainActivity's ad-loading overlay, on the return from a settings screen. It shows
 * the interstitial when one is ready; showAd does nothing otherwise, so the screen just goes on.
 */
public final class i0_2 implements Callback {
    public final MainActivity activity;

    public i0_2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        InterstitialManager.showAd(this.activity, "II_MA", null, null);
    }
}
