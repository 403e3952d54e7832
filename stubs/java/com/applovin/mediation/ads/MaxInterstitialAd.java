// Stand-in for the AppLovin MAX ad service: a full-screen (interstitial) ad. There is no ad
// network here, so no ad ever fills: loadAd posts the load failure to the main looper, as the
// real service answers asynchronously, and isReady stays false.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

public final class MaxInterstitialAd {
    public final String adUnitId;
    public final Activity activity;
    public MaxAdListener listener;
    public MaxAdRevenueListener revenueListener;
    public boolean destroyed;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public final void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public final void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public final void loadAd() {
        // The failure goes to the listener set when it is delivered; a destroyed ad reports nothing.
        new Handler(Looper.getMainLooper()).post(() -> {
            MaxAdListener current = this.listener;
            if (!this.destroyed && current != null) {
                current.onAdLoadFailed(this.adUnitId, new MaxError(MaxError.NO_FILL, "No fill"));
            }
        });
    }

    public final boolean isReady() {
        return false;
    }

    public final void showAd() {
        // Nothing is loaded, so showing fails the way the service reports it.
        MaxAdListener current = this.listener;
        if (!this.destroyed && current != null) {
            current.onAdDisplayFailed(null, new MaxError(MaxError.NO_FILL, "The ad is not ready"));
        }
    }

    public final void destroy() {
        this.destroyed = true;
        this.listener = null;
        this.revenueListener = null;
    }
}
