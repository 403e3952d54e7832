package storage;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;

import analytics.Analytics;
import mine.lib.notification.CollapseNotification;

/**
 * Each entry is already stored by its key in fl_jn_box; this keeps the count of the collected
 * notifications beside them.
 */
public final class NotificationStorage {

    public static void save(Context context, CopyOnWriteArrayList<CollapseNotification> notifications) {
        Analytics.put(context, "fl_jn", "k_jn_count", notifications.size(), 0);
    }
}
