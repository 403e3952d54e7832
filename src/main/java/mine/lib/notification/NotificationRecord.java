package mine.lib.notification;

import android.app.PendingIntent;

import java.io.Serializable;

/**
 * The older stored form of a collected notification. NotificationWatcher still reads it from
 * fl_jn_box and copies it into a CollapseNotification.
 */
public class NotificationRecord implements Serializable {
    private static final long serialVersionUID = 1L;

    public int id;
    public String key;
    public String packageName;
    public String title;
    public String content;
    public long time;
    public transient PendingIntent contentIntent;
}
