/*
 * Click listener with two behaviors chosen by kind. Kind 0 confirms the virus library update: it
 * creates a SettingUpdateHandler on the settings activity, starts a VirusLibUpdateThread with it,
 * and dismisses the dialog. Any other kind toggles one APK row, then refreshes the ApkActivity's
 * select-all label, allSelected flag and delete button.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import app.adapter.ApkListAdapter;
import app.antivirus.update.DeleteDialog;
import app.antivirus.update.SettingUpdateHandler;
import app.antivirus.update.VirusLibUpdateThread;
import app.apk.ApkItem;
import com.code.activity.AntivirusSettingActivity;
import com.code.activity.ApkActivity;

public final class MultiClickListener implements View.OnClickListener {
    public MultiClickListener(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.other = obj2;
    }

    public final Object other;
    public final Object target;

    public final int kind;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                AntivirusSettingActivity settingActivity = (AntivirusSettingActivity) this.target;
                Dialog dialog = (DeleteDialog) this.other;
                // Each click creates a new handler; it is stored on the activity and passed to the
                // thread.
                settingActivity.settingUpdateHandler = new SettingUpdateHandler(settingActivity);
                new VirusLibUpdateThread(settingActivity.settingUpdateHandler).start();
                dialog.dismiss();
                break;
            }
            default: {
                ApkListAdapter adapter = (ApkListAdapter) this.target;
                ApkItem item = (ApkItem) this.other;
                item.selected ^= true;
                adapter.notifyDataSetChanged();
                ApkActivity apkActivity = adapter.activity;
                // Example: selecting the last of 3 items gives 3 of 3, which shows unselect-all
                // and sets allSelected. Clearing one gives 2 of 3 and restores select-all. An
                // empty list gives 0 == 0, which counts as all selected.
                if (apkActivity.getSelectedCount() != apkActivity.apkItems.size()) {
                    apkActivity.selectAllText.setText(R.string.select_all);
                    apkActivity.allSelected = false;
                } else {
                    apkActivity.selectAllText.setText(R.string.unselect_all);
                    apkActivity.allSelected = true;
                }
                apkActivity.deleteButton.setBackgroundResource(apkActivity.getSelectedCount() > 0 ? R.drawable.common_btn_bg_enable
                        : R.drawable.common_btn_bg_disable);
                break;
            }
        }
    }
}
