/*
 * Keeps the large-file activity's selected count in step with toggles on the static otherFiles
 * list, and enables the delete button only while the count is above zero.
 */
package app.handlers;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import app.adapter.LargeFileAdapter;
import com.code.activity.LargeFileActivity;
import largefile.scan.LargeFileItem;

public final class LargeFileToggleListener implements LargeFileAdapter.ItemToggleListener, com.facebook.login.t_2.c_2 {
    public LargeFileToggleListener(Object obj) {
        this.target = obj;
    }

    public final Object target;

    @Override
    public final void onItemToggled(int index) {
        LargeFileActivity largeFileActivity = (LargeFileActivity) this.target;

        // The flag is read after the toggle: selecting adds one and clearing subtracts one, so
        // each clear must follow a counted selection.
        if (((LargeFileItem) LargeFileActivity.otherFiles.get(index)).selected) {
            largeFileActivity.selectedCount++;
        } else {
            largeFileActivity.selectedCount--;
        }

        largeFileActivity.deleteButton.setBackgroundResource(largeFileActivity.selectedCount > 0 ? R.drawable.common_btn_bg_enable : R.drawable.common_btn_bg_disable);
    }
}
