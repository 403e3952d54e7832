package com.applovin.exoplayer2.a;

import com.code.activity.NotificationActivity;

/**
 * Removes one row of the notification list by its position.
 */
public final class g0_2 {
    public final NotificationActivity a;

    public g0_2(NotificationActivity activity) {
        this.a = activity;
    }

    public final void accept(int position) {
        a.removeNotification(position);
    }
}
