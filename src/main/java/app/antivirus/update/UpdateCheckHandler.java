/*
 * Reacts to the result codes UpdateCheckThread posts after asking the engine whether an update
 * exists. In silent mode an available update starts VirusLibUpdateThread at once. A visible check
 * on the settings screen first asks for confirmation in a dialog that shows the download size. The
 * up-to-date toast appears only for visible checks, while a failed check is toasted in both modes.
 */
package app.antivirus.update;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import com.code.activity.AntivirusSettingActivity;

import java.lang.ref.WeakReference;

import app.handlers.DialogClickListener;
import app.handlers.MultiClickListener;
import app.util.AppUtils;

public final class UpdateCheckHandler extends Handler {
    public WeakReference<Activity> activityRef;
    public boolean silent = false;

    public UpdateCheckHandler(Activity activity, boolean silent) {
        activityRef = new WeakReference<>(activity);
        this.silent = silent;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Activity activity = activityRef.get();
        if (activity == null) return;
        if (activity.isFinishing()) return;
        if (activity.isDestroyed()) return;

        if (msg.what == VirusLibUpdateThread.CHECK_UPDATE) {
            if (silent) {
                // The new handler is bound to the looper of the thread running this method, so the
                // update's stage toasts appear on that same thread.
                Handler handler = new UpdateToastHandler(activity);
                Thread th = new VirusLibUpdateThread(handler);
                th.start();
            }
            else if (activity instanceof AntivirusSettingActivity) {
                AntivirusSettingActivity settingActivity = (AntivirusSettingActivity) activity;
                // UpdateCheckThread puts the summed engine and library size in msg.obj as a boxed
                // Long; a CHECK_UPDATE sent without it would throw here.
                long updateSize = (Long)msg.obj;
                DeleteDialog dialog = new DeleteDialog(settingActivity);
                dialog.titleText = settingActivity.getString(R.string.UpdateComfirm);
                dialog.messageText =
                        settingActivity.getString(
                                R.string.UpdateComfirmContent, AppUtils.formatFileSize(updateSize, false));
                dialog.confirmText = settingActivity.getString(R.string.Yes);
                // Confirming goes to MultiClickListener with this dialog and code 0, and
                // cancelling goes to DialogClickListener with the same dialog.
                dialog.confirmListener =
                        new MultiClickListener(settingActivity, dialog, 0);
                dialog.cancelText = settingActivity.getString(R.string.Cancel);
                dialog.cancelListener = new DialogClickListener(dialog, 0);
                dialog.show();
            }
        } else if (msg.what == VirusLibUpdateThread.NO_NEED_UPDATE) {
            if (silent) return; // don't show anything if no update needed
            Toast.makeText(activity, activity.getString(R.string.VirusLibUpToDate), Toast.LENGTH_SHORT).show();
        } else if (msg.what == VirusLibUpdateThread.CHECK_FAILED) {
            Toast.makeText(activity, activity.getString(R.string.VirusLibCheckFailed), Toast.LENGTH_SHORT).show();
        }
    }
}
