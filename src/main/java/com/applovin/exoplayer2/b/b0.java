package com.applovin.exoplayer2.b;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import com.code.activity.NotificationActivity;

import mine.lib.notification.CollapseNotification;

/**
 * Runs on the main thread when NotificationWatcher collected a new notification while the
 * notification cleaner is open: the entry goes on top of the shown list.
 */
public final class b0 implements Runnable {
    public final Object a;
    public final CollapseNotification b;
    public final int c;

    public b0(Object target, CollapseNotification notification, int kind) {
        this.a = target;
        this.b = notification;
        this.c = kind;
    }

    @Override
    public final void run() {
        NotificationActivity activity = (NotificationActivity) a;
        // onExit sets the list to null once the screen is gone.
        if (activity.notificationData == null) {
            return;
        }
        activity.notificationData.add(0, b);
        activity.notificationAdapter.notifyDataSetChanged();
        activity.summaryText.setText(activity.getString(R.string.junk_notification_list_summary,
                activity.notificationData.size()));
        activity.updatePermissionState();
    }
}
