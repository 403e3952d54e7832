package mine.lib.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import java.io.Serializable;

/**
 * A notification of another app that NotificationWatcher took out of the status bar. It is stored
 * Java-serialized in the fl_jn_box preferences, so the PendingIntent, which cannot be serialized,
 * is transient and only lives while the process does.
 */
public class CollapseNotification implements Serializable {
    private static final long serialVersionUID = 1L;

    public int ID;
    public String key;
    public String packageName;
    public String title;
    public String content;
    public long time;
    public transient PendingIntent contentIntent;

    public CollapseNotification() {
    }

    public CollapseNotification(StatusBarNotification notification) {
        ID = notification.getId();
        key = notification.getKey();
        packageName = notification.getPackageName();
        time = notification.getPostTime();
        Notification n = notification.getNotification();
        if (n != null) {
            Bundle extras = n.extras;
            if (extras != null) {
                CharSequence t = extras.getCharSequence(Notification.EXTRA_TITLE);
                CharSequence c = extras.getCharSequence(Notification.EXTRA_TEXT);
                title = t == null ? null : t.toString();
                content = c == null ? null : c.toString();
            }
            contentIntent = n.contentIntent;
        }
    }

    /**
     * The key the entry is stored under in fl_jn_box.
     */
    public final String getKey() {
        return key;
    }
}
