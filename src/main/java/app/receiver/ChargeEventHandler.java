package app.receiver;

import android.content.Context;

import app.util.AppUtils;

import java.util.HashMap;

import prefs.AdPreferences;

import mine.lib.receivers.ChargeReceiver;

/**
 * Listens for charging events; while ads are enabled, connecting power is logged as PW_CN.
 */
public final class ChargeEventHandler implements ChargeReceiver.Listener {
    public static final int initialLevel;

    @Override
    public final void onPowerConnected(Context context) {
        if (!AdPreferences.isEnabled(context))
            return;

        AppUtils.logEvent(context, "PW_CN", null);
    }

    @Override
    public final void onPowerDisconnected(Context context) {
        if (!AdPreferences.isEnabled(context))
            return;
    }

    @Override
    public final void onBatteryLow(Context context) {
        if (!AdPreferences.isEnabled(context))
            return;
    }

    @Override
    public final void onBatteryChanged() {
    }

    static {
        // Assigned once here because the field is final.
        initialLevel = 0;
        // The level map is built but not kept
        new HashMap<Integer, Long>() {
            {
                put(35, 0L);
                put(25, 0L);
                put(15, 0L);
                put(5, 0L);
            }
        };
    }
}
