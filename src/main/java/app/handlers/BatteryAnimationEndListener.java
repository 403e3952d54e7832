/*
 * When the battery scan animation ends, this listener decides whether to show the app list for the
 * user to choose from or to go straight to optimizing. The other three animator callbacks do
 * nothing.
 */
package app.handlers;

import android.animation.Animator;
import android.view.View;

import com.code.activity.BatteryActivity;

import app.dynamite.DynamiteLoader;
import feature.ApkFeatureType;

public final class BatteryAnimationEndListener implements Animator.AnimatorListener {
    public final BatteryActivity activity;

    public BatteryAnimationEndListener(BatteryActivity batteryActivity) {
        this.activity = batteryActivity;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Optimizing starts at once when DynamiteLoader reports no update due for the battery
        // feature or the item list is empty. The list is shown only when an update is due and
        // there are items.
        if (!DynamiteLoader.isUpdateDue(this.activity, ApkFeatureType.BATTERY) || this.activity.items.size() == 0) {
            BatteryActivity.startOptimizing(this.activity);
        } else {
            this.activity.appListLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
