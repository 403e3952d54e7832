/*
 * Finishes the battery optimization screen when its closing animation ends. It drops the second
 * animation view, picks the result message, clears the shared battery item state and hands over to
 * the result page. The message depends on whether DynamiteLoader reports an update due for the
 * result page's type, and on whether ResultConfig allows showing a count.
 */
package app.handlers;

import android.animation.Animator;
import android.view.View;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import com.code.activity.BatteryActivity;

import app.dynamite.DynamiteLoader;
import app.result.ResultPage;
import battery.BatteryItemLoader;
import config.ResultConfig;
import feature.ApkFeatureType;

public final class BatteryResultAnimationListener implements Animator.AnimatorListener {
    public final BatteryActivity activity;

    public BatteryResultAnimationListener(BatteryActivity batteryActivity) {
        this.activity = batteryActivity;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The view is hidden, its drawing cache is freed and the field is set to null, so a
        // repeated end callback skips this block.
        if (this.activity.optimizeAnimPart2 != null) {
            this.activity.optimizeAnimPart2.setVisibility(View.GONE);
            this.activity.optimizeAnimPart2.destroyDrawingCache();
            this.activity.optimizeAnimPart2 = null;
        }
        ResultPage resultPage = this.activity.resultPage;
        // With no adapter the count is 0, which selects a message without a count below.
        int count = this.activity.adapter == null ? 0 : this.activity.adapter.getUnselectedPaths().size();
        if (DynamiteLoader.isUpdateDue(resultPage.activity, resultPage.resultType)) {
            ApkFeatureType booster;
            // For example, a count of 3 with the config on gives the n_apps_optimized string
            // filled with 3. A count of 0 falls back to a message chosen by the result type:
            // boost, battery, or just-used for anything else.
            if (!ResultConfig.showOptimizedCount(this.activity) || count <= 0) {
                booster = ApkFeatureType.BOOSTER;
                ApkFeatureType apkFeatureType = resultPage.resultType;
                if (booster.equals(apkFeatureType)) {
                    resultPage.message = this.activity.getString(R.string.common_result_phone_boost_successfully);
                } else if (ApkFeatureType.BATTERY.equals(apkFeatureType)) {
                    resultPage.message = this.activity.getString(R.string.common_result_phone_battery_successfully);
                } else {
                    resultPage.message = this.activity.getString(R.string.common_result_just_used);
                }
            } else {
                resultPage.message = this.activity.getString(R.string.n_apps_optimized, new Object[]{Integer.valueOf(count)});
            }
        } else {
            resultPage.message = this.activity.getString(R.string.common_result_just_used);
        }
        // The text is set only when both the description view and the message exist.
        if (!(resultPage.description == null || resultPage.message == null)) {
            resultPage.description.setText(resultPage.message);
        }
        // BatteryItemLoader's static list and total are reset, so the next scan starts from zero.
        BatteryItemLoader.apps.clear();
        BatteryItemLoader.totalSize = 0;
        this.activity.bodyView.setVisibility(View.GONE);
        this.activity.resultPage.onScanFinished(true);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
