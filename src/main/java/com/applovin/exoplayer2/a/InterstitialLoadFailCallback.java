package com.applovin.exoplayer2.a;

import android.app.Activity;

import app.ads.Callback;
import app.util.AppUtils;

/**
 * Runs when an interstitial fails to load. It logs II_F, the interstitial counterpart of the
 * native NN_F event. The first argument is unused; InterstitialManager passes null.
 */
public final class InterstitialLoadFailCallback implements Callback {
    public final Object owner;
    public final Activity activity;

    public InterstitialLoadFailCallback(Object owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        AppUtils.logEvent(this.activity, "II_F", null);
    }
}
