package com.applovin.exoplayer2.a;

import com.code.activity.NotificationActivity;

/**
 * Removes one row of the notification list by its position.
 */
public final class NotificationRemoveAction {
    public final NotificationActivity activity;

    public NotificationRemoveAction(NotificationActivity activity) {
        this.activity = activity;
    }

    public final void accept(int position) {
        activity.removeNotification(position);
    }
}
