/*
 * Holds a BatteryActivity as a BackgroundAppsAdapter.SelectionListener, and adds no methods of its
 * own.
 */
package app.handlers;

import com.code.activity.BatteryActivity;

import app.adapter.BackgroundAppsAdapter;

public final class BatteryActivityCallback implements BackgroundAppsAdapter.SelectionListener {
    public final BatteryActivity activity;

    public BatteryActivityCallback(BatteryActivity batteryActivity) {
        this.activity = batteryActivity;
    }
}
