package apk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Icons of APK files, read from the archive itself and kept by path, so a list that rebinds its
 * rows does not parse the same archive again. Deleting an APK goes through here too, so its icon
 * leaves the cache with it.
 */
public final class ApkIconCache {
    public static final Map<String, Drawable> icons = new HashMap<>();

    /**
     * Returns null when the file is not a readable APK, so callers can fall back to their default
     * icon.
     */
    public static Drawable loadIcon(Context context, String apkPath) {
        if (apkPath == null) {
            return null;
        }
        synchronized (icons) {
            if (icons.containsKey(apkPath)) {
                return icons.get(apkPath);
            }
        }
        Drawable icon = null;
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, 0);
        if (info != null && info.applicationInfo != null) {
            // The archive's resources are only found when both paths point at the file itself.
            ApplicationInfo appInfo = info.applicationInfo;
            appInfo.sourceDir = apkPath;
            appInfo.publicSourceDir = apkPath;
            icon = appInfo.loadIcon(pm);
        }
        if (icon != null) {
            synchronized (icons) {
                icons.put(apkPath, icon);
            }
        }
        return icon;
    }

    /**
     * Deletes the file and forgets its icon. Returns false when there was nothing to delete or
     * the delete failed.
     */
    public static boolean remove(String path) {
        if (path == null) {
            return false;
        }
        synchronized (icons) {
            icons.remove(path);
        }
        File file = new File(path);
        return file.exists() && file.delete();
    }

    /**
     * All-files access is granted on a system settings page, not through a runtime prompt; the
     * result comes back to the activity under the given request code.
     */
    public static void requestAllFilesAccess(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, requestCode);
    }
}
