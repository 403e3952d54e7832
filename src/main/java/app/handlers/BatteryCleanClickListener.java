/*
 * Handles the battery clean button: a tap starts BatteryActivity.startOptimizing only when the
 * adapter's getUnselectedPaths list has entries.
 */
package app.handlers;

import android.view.View;
import android.widget.Toast;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import com.code.activity.BatteryActivity;

public final class BatteryCleanClickListener implements View.OnClickListener {
    public final BatteryActivity activity;

    public BatteryCleanClickListener(BatteryActivity batteryActivity) {
        this.activity = batteryActivity;
    }

    @Override
    public final void onClick(View view) {
        // An empty unselected-paths list shows a long toast instead of starting the
        // optimization.
        if (this.activity.adapter.getUnselectedPaths().size() == 0) {
            Toast.makeText(this.activity, R.string.no_app_selected, Toast.LENGTH_LONG).show();
        } else {
            // The animation-end listener uses this same startOptimizing entry point when it skips
            // the list.
            BatteryActivity.startOptimizing(this.activity);
        }
    }
}
