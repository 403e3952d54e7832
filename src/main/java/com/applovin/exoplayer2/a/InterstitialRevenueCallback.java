package com.applovin.exoplayer2.a;

import android.app.Activity;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import app.ads.InterstitialManager;
import app.ads.ValueCallback;
import app.revenue.RevenueReporter;

import com.applovin.mediation.MaxAd;

/**
 * Runs with the MaxAd when an interstitial pays revenue. It reports it the same way as the native
 * revenue listener in MultiCallbackHandler. Kind 1 is the only kind used.
 */
public final class InterstitialRevenueCallback implements ValueCallback {
    public final Activity activity;
    public final int kind;

    public InterstitialRevenueCallback(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void invoke(Object value) {
        MaxAd ad = (MaxAd) value;
        double revenue = 0.0;
        // A failing getRevenue, or a null ad, leaves revenue at 0.0, so nothing is reported.
        try {
            revenue = ad.getRevenue();
        } catch (Exception e) {
        }
        if (ad != null && revenue != 0.0) {
            if (RevenueReporter.appContext == null && this.activity != null) {
                RevenueReporter.appContext = this.activity.getApplicationContext();
            }
            RevenueReporter.Holder.INSTANCE.report(ad.getFormat().getLabel(), ad.getNetworkName(),
                    InterstitialManager.currentPlacement, Float.parseFloat(String.valueOf(revenue)),
                    this.activity.getString(R.string.max_inter_unit));
        }
    }
}
