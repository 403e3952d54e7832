package com.applovin.exoplayer2.b;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import com.code.activity.NotificationActivity;

import mine.lib.notification.CollapseNotification;

/**
 * Runs on the main thread when NotificationWatcher collected a new notification while the
 * notification cleaner is open: the entry goes on top of the shown list.
 */
public final class NotificationAddedTask implements Runnable {
    public final Object target;
    public final CollapseNotification notification;
    public final int kind;

    public NotificationAddedTask(Object target, CollapseNotification notification, int kind) {
        this.target = target;
        this.notification = notification;
        this.kind = kind;
    }

    @Override
    public final void run() {
        NotificationActivity activity = (NotificationActivity) target;
        // onExit sets the list to null once the screen is gone.
        if (activity.notificationData == null) {
            return;
        }
        activity.notificationData.add(0, notification);
        activity.notificationAdapter.notifyDataSetChanged();
        activity.summaryText.setText(activity.getString(R.string.junk_notification_list_summary,
                activity.notificationData.size()));
        activity.updatePermissionState();
    }
}
