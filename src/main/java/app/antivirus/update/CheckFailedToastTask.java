/*
 * Shows the short "virus library check failed" toast for one activity. UpdateCheckThread posts it
 * with runOnUiThread, so the toast is made on that activity's main thread rather than on the
 * checking thread.
 */
package app.antivirus.update;

import android.app.Activity;
import android.widget.Toast;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

public final class CheckFailedToastTask
        implements Runnable  {
    public final Activity activity;
    public CheckFailedToastTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(
                activity,
                activity.getString(R.string.VirusLibCheckFailed),
                Toast.LENGTH_SHORT).show();
    }
}
