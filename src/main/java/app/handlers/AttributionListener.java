/*
 * Serves two unrelated callbacks on one context. As a LargeFileAdapter toggle listener, it treats
 * the context as a LargeFileActivity, keeps the activity's selected count in step with the static
 * image list, and enables the delete button only while that count is above zero. As an Adjust
 * attribution listener, it sets an analytics flag, stores each attribution field under its own
 * preference key, then calls AttributionTracker with the context.
 */
package app.handlers;

import android.content.Context;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionChangedListener;
import app.adapter.LargeFileAdapter;
import analytics.Analytics;
import app.prefs.PrefsUtil;
import app.track.AttributionTracker;
import com.code.activity.LargeFileActivity;
import largefile.scan.LargeFileItem;

public final class AttributionListener implements LargeFileAdapter.ItemToggleListener, OnAttributionChangedListener {

    public AttributionListener(Context context) {
        this.context = context;
    }

    public final Context context;

    @Override
    public final void onItemToggled(int i) {
        LargeFileActivity context = (LargeFileActivity) this.context;
        // The selected flag is read after the toggle, so a newly selected item adds one and a
        // cleared one subtracts one. Example: count 2, one item cleared, count 1, button stays
        // enabled.
        if (((LargeFileItem) LargeFileActivity.imageFiles.get(i)).selected) {
            context.selectedCount++;
        } else {
            context.selectedCount--;
        }
        context.deleteButton.setBackgroundResource(context.selectedCount > 0 ? R.drawable.common_btn_bg_enable : R.drawable.common_btn_bg_disable);
    }

    @Override
    public final void onAttributionChanged(AdjustAttribution adjustAttribution) {
        Context context = this.context;
        Analytics.putValue(context, "fl_atbt", "fl_atbt_sv", Boolean.TRUE, Boolean.FALSE);
        PrefsUtil.putString(context, "k_atbt_tktk", adjustAttribution.trackerToken);
        PrefsUtil.putString(context, "k_atbt_tknm", adjustAttribution.trackerName);
        PrefsUtil.putString(context, "k_atbt_ntwk", adjustAttribution.network);
        PrefsUtil.putString(context, "k_atbt_cmpn", adjustAttribution.campaign);
        PrefsUtil.putString(context, "k_atbt_adgp", adjustAttribution.adgroup);
        PrefsUtil.putString(context, "k_atbt_crtv", adjustAttribution.creative);
        PrefsUtil.putString(context, "k_atbt_cklb", adjustAttribution.clickLabel);
        PrefsUtil.putString(context, "k_atbt_adid", adjustAttribution.adid);
        PrefsUtil.putString(context, "k_atbt_fbrf", adjustAttribution.fbInstallReferrer);
        AttributionTracker.trackAttributionNet(context, true);
    }
}
