// Stand-in for the AppLovin MAX ad service: the native ad loader. There is no ad network here,
// so no native ad ever fills: loadAd posts the load failure to the main looper.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

public final class MaxNativeAdLoader {
    public final String adUnitId;
    public final Context context;
    public MaxNativeAdListener listener;
    public MaxAdRevenueListener revenueListener;
    public boolean destroyed;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public final void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public final void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public final void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            MaxNativeAdListener current = this.listener;
            if (!this.destroyed && current != null) {
                current.onNativeAdLoadFailed(this.adUnitId, new MaxError(MaxError.NO_FILL, "No fill"));
            }
        });
    }

    /** Returns whether the ad was drawn into the view; with no ad there is nothing to draw. */
    public final boolean render(MaxNativeAdView view, MaxAd ad) {
        return ad != null && view != null && !this.destroyed;
    }

    public final void destroy(MaxAd ad) {
    }

    public final void destroy() {
        this.destroyed = true;
        this.listener = null;
        this.revenueListener = null;
    }
}
