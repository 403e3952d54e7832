/*
 * Decides whether to show a view briefly before continuing. The view is shown only when the saved
 * time is recent enough, an interstitial is ready from a network listed in config, and the flag
 * for the given type is on; in every other case onDone runs at once.
 */
package app.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.cleaner.CacheCleaner;

import analytics.Analytics;

import prefs.AdPreferences;

public final class AdVisibilityHelper {
    public static void showWithDelay(Activity activity, int type, View view, Callback onDone) {
        if (activity != null && view != null) {
            // Elapsed time must not exceed the configured seconds, default 172800 (48 hours); e.g.
            // a time saved 3 days ago gives 259200 s > 172800 s, so onDone runs at once.
            if (System.currentTimeMillis() - AdPreferences.getSavedTime(activity) <= Analytics.getConfig(activity, "fl_rm_cf", "d_i_l_d_s", 172800L) * 1000L) {
                boolean networkAllowed;
                // The check uses contains, so the normalized network name need only appear as a
                // substring of the configured value.
                if (InterstitialManager.isAdReady() && ((String) Analytics.getConfig(activity, "fl_rm_cf", "a_i_l_n", "")).contains(CacheCleaner.normalizeNetwork(InterstitialManager.currentNetwork))) {
                    networkAllowed = true;
                } else {
                    networkAllowed = false;
                }

                if (networkAllowed) {
                    // type is 1-based; 0 stands for a missing type
                    if (type == 0) {
                        throw new NullPointerException();
                    }
                    boolean enabled;
                    // Type 1 reads one flag and type 2 another; any other type leaves the view
                    // hidden.
                    switch(type - 1) {
                        case 0:
                            enabled = Analytics.getConfig(activity, "fl_rm_cf", "e_s_i_l", false);
                            break;
                        case 1:
                            enabled = Analytics.getConfig(activity, "fl_rm_cf", "e_r_i_l", false);
                            break;
                        default:
                            enabled = false;
                    }

                    if (enabled) {
                        // The view stays shown for the configured delay (default 1000 ms),
                        // then DelayedTask hides it and calls onDone.
                        view.setVisibility(View.VISIBLE);
                        (new Handler(Looper.getMainLooper())).postDelayed(new DelayedTask(view, onDone, 0), Analytics.getConfig(activity, "fl_rm_cf", "i_l_a_m", 1000L));
                        return;
                    }
                }

                onDone.call();
            } else {
                onDone.call();
            }
        } else {
            onDone.call();
        }
    }
}
