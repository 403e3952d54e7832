package app.handlers;

import android.os.Bundle;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import app.adapter.LargeFileAdapter;
import com.code.activity.LargeFileActivity;
import largefile.scan.LargeFileItem;

/**
 * Target is a LargeFileActivity for toggles and an nb.AnalyticsDeferredProxy for logEvent(Bundle).
 * The wrong callback for the type throws ClassCastException.
 */
public final class LargeFileSelectListener implements LargeFileAdapter.ItemToggleListener, pb.AnalyticsEventLogger {
    public LargeFileSelectListener(Object obj) {
        this.target = obj;
    }

    public final Object target;

    @Override
    public final void onItemToggled(int index) {
        LargeFileActivity largeFileActivity = (LargeFileActivity) this.target;

        // The index is into audioFiles. The selected flag must already be flipped, so the count
        // follows the new state.
        if (((LargeFileItem) LargeFileActivity.audioFiles.get(index)).selected) {
            largeFileActivity.selectedCount++;
        } else {
            largeFileActivity.selectedCount--;
        }

        largeFileActivity.deleteButton.setBackgroundResource(largeFileActivity.selectedCount > 0 ? R.drawable.common_btn_bg_enable : R.drawable.common_btn_bg_disable);
    }

    @Override
    public final void logEvent(Bundle bundle) {
        nb.AnalyticsDeferredProxy proxy = (nb.AnalyticsDeferredProxy) this.target;

        // Goes to whatever proxy.analyticsEventLogger currently holds. MultiCallbackHandler.handle may
        // have replaced it.
        proxy.analyticsEventLogger.logEvent(bundle);
    }
}
