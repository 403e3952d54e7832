/*
 * Shows a toast for each update stage when the virus library is updated away from the settings
 * screen, as UpdateCheckHandler does in silent mode. It reads the same start, finish and failure
 * codes as SettingUpdateHandler but touches no views. It has no case for UPDATE_CANCELED, so an
 * engine result of 0 passes without a toast.
 */
package app.antivirus.update;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import java.lang.ref.WeakReference;

public final class UpdateToastHandler extends Handler {
    public WeakReference<Activity> activityRef;

    public UpdateToastHandler(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Activity activity = activityRef.get();
        if (activity == null) return;
        if (activity.isFinishing()) return;
        if (activity.isDestroyed()) return;
        if (msg.what == VirusLibUpdateThread.UPDATE_START) {
            Toast.makeText(activity, R.string.UpdateStart, Toast.LENGTH_SHORT).show();
        }
        else if (msg.what == VirusLibUpdateThread.UPDATE_FINISH) {
            Toast.makeText(activity, R.string.UpdateSucesss, Toast.LENGTH_SHORT).show();
        }
        else if (msg.what == VirusLibUpdateThread.UPDATE_FAILED) {
            Toast.makeText(activity, R.string.VirusLibraryUpdateFailed, Toast.LENGTH_SHORT).show();
        }
    }
}
