package apps;

import android.app.Activity;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.os.storage.StorageManager;

import java.io.File;

/**
 * Builds AppInfo entries from the package manager and starts the system actions on a package
 * (uninstall, open).
 */
public final class AppInfoProvider {

    /**
     * Receives the code, data and cache sizes of one package.
     */
    public interface SizeListener {
        void onSizes(long codeBytes, long dataBytes, long cacheBytes);
    }

    /**
     * Never returns null: a package that is not (or no longer) installed gets an entry with its
     * package name as label, since the receivers call this after an uninstall too.
     */
    public static AppInfo load(Context context, String packageName) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            return createAppInfo(context, packageInfo);
        } catch (PackageManager.NameNotFoundException e) {
            AppInfo appInfo = new AppInfo();
            appInfo.packageName = packageName;
            appInfo.appName = packageName;
            appInfo.icon = context.getPackageManager().getDefaultActivityIcon();
            appInfo.cacheTime = System.currentTimeMillis();
            return appInfo;
        }
    }

    public static AppInfo createAppInfo(Context context, PackageInfo packageInfo) {
        PackageManager pm = context.getPackageManager();
        AppInfo appInfo = new AppInfo();
        appInfo.packageName = packageInfo.packageName;
        appInfo.permissions = packageInfo.requestedPermissions;
        // Until the usage statistics say otherwise, an app counts as unused since its install.
        appInfo.lastUsedTime = packageInfo.firstInstallTime;
        appInfo.cacheTime = System.currentTimeMillis();
        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
        if (applicationInfo == null) {
            appInfo.appName = packageInfo.packageName;
            appInfo.icon = pm.getDefaultActivityIcon();
            return appInfo;
        }
        appInfo.appName = applicationInfo.loadLabel(pm).toString();
        appInfo.icon = applicationInfo.loadIcon(pm);
        appInfo.isSystemApp = (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        appInfo.size = getSize(context, applicationInfo);
        return appInfo;
    }

    /**
     * The storage statistics give code, data and cache together, but only with usage access; the
     * APK file's length is the fallback.
     */
    public static long getSize(Context context, ApplicationInfo applicationInfo) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                StorageStatsManager manager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
                StorageStats stats = manager.queryStatsForPackage(StorageManager.UUID_DEFAULT, applicationInfo.packageName, Process.myUserHandle());
                long total = stats.getAppBytes() + stats.getDataBytes() + stats.getCacheBytes();
                if (total > 0) {
                    return total;
                }
            } catch (Exception e) {
                // No usage access or no statistics for the package: use the APK file.
            }
        }
        if (applicationInfo.sourceDir == null) {
            return 0;
        }
        return new File(applicationInfo.sourceDir).length();
    }

    public static Drawable getIcon(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return pm.getDefaultActivityIcon();
        }
    }

    /**
     * Asks the system to uninstall the package; the removal itself comes back through AppReceiver.
     */
    public static void uninstall(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Starts the package's launcher activity; a package without one is left alone.
     */
    public static void open(Activity activity, String packageName) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
