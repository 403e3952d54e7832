/*
 * Runs when an interstitial loads: it calls an optional completion callback, logs a load event,
 * records the network in InterstitialManager.currentNetwork for the network check in
 * AdVisibilityHelper, and sets a flag when the normalized network is "fb" and the user has not
 * opted out.
 */
package app.ads;

import android.app.Activity;

import app.cleaner.CacheCleaner;

import analytics.Analytics;

import prefs.AdPreferences;

import app.util.AppUtils;

public final class InterstitialLoadedCallback implements ValueCallback {
    public final Callback onDone;
    public final Activity activity;

    public InterstitialLoadedCallback(Activity activity) {
        this.onDone = null;
        this.activity = activity;
    }

    @Override
    public final void invoke(Object o) {
        String network = (String) o;
        Callback done = this.onDone;
        Activity activity = this.activity;
        if (done != null) {
            done.call();
        }

        AppUtils.logEvent(activity, "II_S", null);
        InterstitialManager.currentNetwork = network;
        if ("fb".equals(CacheCleaner.normalizeNetwork(network)) && !AdPreferences.isOptedOut(activity)) {
            Analytics.put(activity, "fl_gb", "k_gb_is_mt", Boolean.TRUE, Boolean.FALSE);
        }

    }
}
