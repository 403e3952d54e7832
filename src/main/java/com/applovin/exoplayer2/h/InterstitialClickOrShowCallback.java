package com.applovin.exoplayer2.h;

import android.app.Activity;
import android.os.Bundle;

import app.ads.Callback;
import app.ads.InterstitialManager;
import app.ads.ValueCallback;
import app.cleaner.CacheCleaner;
import app.util.AppUtils;

/**
 * Two uses under one name. As a ValueCallback it runs with the network name when an interstitial
 * is clicked and logs II_C, as NativeAdManager logs NN_C. As a Callback it runs after
 * NotificationActivity's ad-loading overlay and shows the interstitial when one is ready.
 */
public final class InterstitialClickOrShowCallback implements ValueCallback, Callback {
    public final Activity activity;

    public InterstitialClickOrShowCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void invoke(Object network) {
        Bundle bundle = new Bundle();
        bundle.putString("ps", InterstitialManager.currentPlacement);
        bundle.putString("nm", CacheCleaner.normalizeNetwork((String) network));
        AppUtils.logEvent(this.activity, "II_C", bundle);
    }

    @Override
    public final void onComplete() {
        InterstitialManager.showAd(this.activity, "II_NC", null, null);
    }
}
