/*
 * Packs each shown ad's format, network, placement, revenue and unit into a Bundle and logs it
 * through AppUtils as an AD_REV event.
 */
package app.revenue;

import android.content.Context;
import android.os.Bundle;

import app.util.AppUtils;

/** Logs the revenue of each shown ad as an AD_REV event. */
public final class RevenueReporter {
    /**
     * Static, so the single instance and every report call hand this same context to
     * AppUtils.logEvent.
     */
    public static Context appContext;

    /** Holds the one reporter. */
    public static final class Holder {
        public static final RevenueReporter INSTANCE = new RevenueReporter();
    }

    public final void report(String format, String network, String placement, float revenue, String unit) {
        Bundle bundle = new Bundle();
        bundle.putString("format", format);
        bundle.putString("network", network);
        bundle.putString("placement", placement);
        bundle.putFloat("revenue", revenue);
        bundle.putString("unit", unit);
        AppUtils.logEvent(appContext, "AD_REV", bundle);
    }
}
