package battery;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import permission.PermissionUtil;

/**
 * Finds the apps that the battery saver and the booster offer to optimize: launchable user apps
 * other than this one, limited to the recently used ones when the usage statistics can be read.
 */
public final class BatteryItemLoader {
    // The last list loaded for the battery saver screen; its result page empties it.
    public static List<BatteryItem> apps = new ArrayList<>();
    // The lists the booster and battery reminders were last built from.
    public static List<BatteryItem> boosterApps, batteryApps;
    public static long totalSize, batteryLoadTime;
    // The list is kept short enough to read on one screen.
    public static final int MAX_APPS = 20;
    // Apps used within this window (ms) count as running.
    public static final long RECENT_WINDOW = 3600000L;

    public static List<BatteryItem> loadApps(Context context) {
        PackageManager pm = context.getPackageManager();
        Set<String> recent = getRecentPackages(context);
        ArrayList<BatteryItem> result = new ArrayList<>();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            if (result.size() >= MAX_APPS) {
                break;
            }
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || info.packageName.equals(context.getPackageName())) {
                continue;
            }
            if (pm.getLaunchIntentForPackage(info.packageName) == null) {
                continue;
            }
            if (recent != null && !recent.contains(info.packageName)) {
                continue;
            }
            BatteryItem item = new BatteryItem();
            item.path = info.packageName;
            item.title = info.loadLabel(pm).toString();
            item.icon = info.loadIcon(pm);
            result.add(item);
        }
        apps = new ArrayList<>(result);
        return result;
    }

    /**
     * The packages used in the last hour, or null without usage access, when every launchable
     * app is offered instead.
     */
    public static Set<String> getRecentPackages(Context context) {
        if (!PermissionUtil.hasUsageAccess(context)) {
            return null;
        }
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (manager == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        List<UsageStats> stats = manager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, now - RECENT_WINDOW, now);
        HashSet<String> recent = new HashSet<>();
        if (stats != null) {
            for (UsageStats usage : stats) {
                if (usage.getLastTimeUsed() >= now - RECENT_WINDOW) {
                    recent.add(usage.getPackageName());
                }
            }
        }
        return recent;
    }
}
