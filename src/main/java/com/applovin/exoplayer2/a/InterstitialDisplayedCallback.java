package com.applovin.exoplayer2.a;

import android.app.Activity;

import app.ads.ValueCallback;
import app.util.AppUtils;

/**
 * Runs with the network name when an interstitial is displayed. It logs the placement key, as
 * ResultPage logs the native placement once that ad is rendered. Kind 1 is the only kind used.
 */
public final class InterstitialDisplayedCallback implements ValueCallback {
    public final Activity activity;
    public final String placement;
    public final int kind;

    public InterstitialDisplayedCallback(Activity activity, String placement, int kind) {
        this.activity = activity;
        this.placement = placement;
        this.kind = kind;
    }

    @Override
    public final void invoke(Object network) {
        AppUtils.logEvent(this.activity, this.placement, null);
    }
}
