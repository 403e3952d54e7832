package toggle;

import android.content.Context;

import analytics.Analytics;

/** The shortcut notification switch (on unless the user turned it off). */
public final class FeatureToggle {
    private FeatureToggle() {
    }

    public static boolean isEnabled(Context context) {
        return Analytics.get(context, "fl_st", "k_st_tg", true);
    }
}
