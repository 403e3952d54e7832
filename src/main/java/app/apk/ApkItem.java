package app.apk;

import android.graphics.drawable.Drawable;

/**
 * One APK file found on storage. name is the sort key and holds the same text as title.
 */
public final class ApkItem {
    public String path;
    public String title;
    public String name;
    /**
     * The file's last change, in seconds.
     */
    public long time;
    public long size;
    public Drawable icon;
    public boolean selected;
}
