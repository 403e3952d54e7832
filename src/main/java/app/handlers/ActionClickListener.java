/*
 * Routes clicks by the kind given at construction. Kind 0 treats the target as the notification
 * screen and opens the tapped collapsed notification; any other kind treats it as a result page
 * and launches the large-file screen. The target is cast only when a click arrives, so a
 * mismatched kind and target fail with a ClassCastException at click time, not at construction.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.code.activity.LargeFileActivity;
import com.code.activity.NotificationActivity;

import app.result.ResultPage;
import mine.lib.notification.CollapseNotification;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 is the notification case, and every other value is the
     * result-page case.
     */
    public final int kind;
    public final Object target;

    public ActionClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                NotificationActivity notificationActivity = (NotificationActivity) this.target;
                // With no notification data loaded, the click is ignored.
                if (notificationActivity.notificationData != null) {
                    // A position at or past the list end, or none for a detached view, means the
                    // view is stale, so the adapter is refreshed and nothing is removed.
                    int positionForView = notificationActivity.notificationList.getPositionForView(view);
                    if (positionForView < 0 || positionForView >= notificationActivity.notificationData.size()) {
                        notificationActivity.notificationAdapter.notifyDataSetChanged();
                        return;
                    }
                    CollapseNotification collapseNotification = (CollapseNotification) notificationActivity.notificationData.get(positionForView);
                    // Sending the intent or starting the app may throw, for example
                    // PendingIntent.CanceledException. Any exception is swallowed so that the
                    // notification is still removed below.
                    try {
                        if (collapseNotification.contentIntent != null) {
                            collapseNotification.contentIntent.send();
                        } else {
                            // No content intent: open the posting app instead
                            String packageName = collapseNotification.packageName;
                            Intent launchIntentForPackage = notificationActivity.getPackageManager().getLaunchIntentForPackage(packageName);
                            if (launchIntentForPackage != null) {
                                notificationActivity.startActivity(launchIntentForPackage);
                            }
                        }
                    } catch (Exception e) {
                    }
                    // Removal runs after every launch attempt, whether it succeeded, failed or
                    // found no launcher intent, and it uses the same position that was
                    // range-checked above.
                    notificationActivity.removeNotification(positionForView);
                    return;
                }
                return;
            default:
                ((ResultPage) this.target).launch(LargeFileActivity.class);
                return;
        }
    }
}
