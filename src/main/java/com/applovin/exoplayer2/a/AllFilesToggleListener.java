package com.applovin.exoplayer2.a;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import app.adapter.LargeFileAdapter;
import com.code.activity.LargeFileActivity;
import largefile.scan.LargeFileItem;

/**
 * The toggle listener of the all-types list: like the five per-type listeners, but over allFiles.
 */
public final class AllFilesToggleListener implements LargeFileAdapter.ItemToggleListener {
    public final LargeFileActivity activity;

    public AllFilesToggleListener(LargeFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemToggled(int i) {
        // The item's selected flag already holds its new value, so the count moves the right way.
        if (((LargeFileItem) LargeFileActivity.allFiles.get(i)).selected) {
            activity.selectedCount++;
        } else {
            activity.selectedCount--;
        }
        activity.deleteButton.setBackgroundResource(activity.selectedCount > 0 ? R.drawable.common_btn_bg_enable : R.drawable.common_btn_bg_disable);
    }
}
