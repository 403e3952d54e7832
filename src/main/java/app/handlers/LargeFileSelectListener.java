package app.handlers;

import android.os.Bundle;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import app.adapter.LargeFileAdapter;
import com.code.activity.LargeFileActivity;
import largefile.scan.LargeFileItem;

/**
 * Target is a LargeFileActivity for toggles and an nb.a_2 for a(Bundle). The wrong callback for
 * the type throws ClassCastException.
 */
public final class LargeFileSelectListener implements LargeFileAdapter.ItemToggleListener, pb.a_2 {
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
    public final void a(Bundle bundle) {
        nb.a_2 proxy = (nb.a_2) this.target;

        // Goes to whatever proxy.a currently holds. MultiCallbackHandler.a may have replaced it.
        proxy.a.a(bundle);
    }
}
