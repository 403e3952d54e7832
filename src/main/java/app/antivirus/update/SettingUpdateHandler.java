/*
 * Turns the update thread's stage codes into changes on the settings screen. VirusLibUpdateThread
 * sends start, finish, failed or canceled, and this handler shows the progress bar, then hides it
 * and toasts the outcome. The activity is held only weakly, so a queued message does not keep a
 * closed screen alive. VirusLibUpdateThread also reads that reference to reach the screen when the
 * update call itself fails.
 */
package app.antivirus.update;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import com.code.activity.AntivirusSettingActivity;

import java.lang.ref.WeakReference;

public final class SettingUpdateHandler extends Handler {
    public WeakReference<AntivirusSettingActivity> activityRef;

    public SettingUpdateHandler(AntivirusSettingActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        AntivirusSettingActivity activity = activityRef.get();
        // Messages that arrive after the screen has gone, is finishing or is destroyed are dropped
        // before any view is touched.
        if (activity == null) return;
        if (activity.isFinishing()) return;
        if (activity.isDestroyed()) return;

        if (msg.what == VirusLibUpdateThread.UPDATE_START) {
            Toast.makeText(activity, R.string.UpdateStart, Toast.LENGTH_SHORT).show();
            activity.updateProgressBar.setVisibility(View.VISIBLE);
        }
        else if (msg.what == VirusLibUpdateThread.UPDATE_FINISH) {
            activity.hideUpdateProgress();
            Toast.makeText(activity, R.string.UpdateSucesss, Toast.LENGTH_SHORT).show();
        }
        else if (msg.what == VirusLibUpdateThread.UPDATE_FAILED) {
            activity.hideUpdateProgress();
            Toast.makeText(activity, R.string.VirusLibraryUpdateFailed, Toast.LENGTH_SHORT).show();
        }
        else if (msg.what == VirusLibUpdateThread.UPDATE_CANCELED) {
            // An engine result of 0 arrives as UPDATE_CANCELED and is shown with the up-to-date
            // text.
            activity.hideUpdateProgress();
            Toast.makeText(activity, R.string.VirusLibUpToDate, Toast.LENGTH_SHORT).show();
        }
    }
}
