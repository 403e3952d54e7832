package apps;

import android.graphics.drawable.Drawable;

/**
 * One installed package as the app manager, the sensitive-permission list, the notification
 * white list and the realtime scan see it. AppInfoProvider fills it; the screens only flip the
 * flags.
 */
public class AppInfo {
    public String packageName;
    public String appName;
    public Drawable icon;
    // Bytes the package takes; 0 while unknown, which hides the size in the app list.
    public long size;
    // Code, data and cache bytes added up, as the size callback reports them.
    public long totalSize;
    // The last time the app was used (ms), moved forward by the usage statistics.
    public long lastUsedTime;
    // When this entry was built (ms).
    public long cacheTime;
    public boolean isSystemApp;
    public boolean selected;
    // Set for apps the user chose to leave out of a list.
    public boolean ignored;
    // The permissions the package requests; null when it requests none.
    public String[] permissions;
}
