package app.receiver;

import android.content.Context;
import android.content.Intent;

import com.code.activity.ChargeDialogActivity;

import app.util.AppUtils;

import java.util.HashMap;

import analytics.Analytics;
import prefs.AdPreferences;

import mine.lib.receivers.ChargeReceiver;

/**
 * Listens for charging events; while ads are enabled, connecting power is logged as PW_CN and,
 * while the charging protector switch is on, opens the charge pop-up.
 */
public final class ChargeEventHandler implements ChargeReceiver.Listener {
    public static final int initialLevel;

    @Override
    public final void onPowerConnected(Context context) {
        if (!AdPreferences.isEnabled(context))
            return;

        AppUtils.logEvent(context, "PW_CN", null);
        // The switch of ChargingMonitorSettingActivity, on until the user turns it off.
        if (Analytics.get(context, "fl_st", "ch_no_k", Boolean.TRUE)) {
            Intent intent = new Intent(context, ChargeDialogActivity.class);
            // A receiver's context has no task of its own to start the pop-up in.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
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
