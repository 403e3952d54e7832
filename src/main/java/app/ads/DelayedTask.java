/*
 * Runnable whose mode picks one of two jobs: mode 0 hides a view and then runs an optional
 * callback, as posted by AdVisibilityHelper; any other mode checks a scan handler's index and
 * either posts a ReminderTask to the activity's UI thread or cancels the scan task.
 */
package app.ads;

import android.app.Activity;
import android.view.View;

import app.antivirus.update.ReminderTask;
import app.antivirus.update.ScanResultHandler;

import com.code.activity.FileScanActivity;

public final class DelayedTask implements Runnable {
    public final int mode;
    public final Object subject;
    public final Object payload;

    public DelayedTask(Object subject, Object payload, int mode) {
        this.mode = mode;
        this.subject = subject;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch(this.mode) {
            case 0:
                View view = (View) this.subject;
                Callback callback = (Callback) this.payload;
                // The callback may be null.
                view.setVisibility(View.GONE);
                if (callback != null) {
                    callback.call();
                }
                break;
            default:
                ScanResultHandler handler = (ScanResultHandler) this.subject;
                Activity activity = (FileScanActivity) this.payload;
                // An index below 100 posts another ReminderTask; 100 or more cancels the scan task
                // instead.
                if (handler.index < 100) {
                    activity.runOnUiThread(new ReminderTask(handler, activity, 0));
                } else {
                    handler.scanTask.cancel(true);
                }
        }

    }
}
