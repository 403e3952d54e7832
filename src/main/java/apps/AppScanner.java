package apps;

import com.code.app.MainApplication;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app cache: every installed package (user and system apps) by package name, filled by
 * AppCacheLoader.
 */
public final class AppScanner {
    public static final Map<String, AppInfo> appMap = new ConcurrentHashMap<>();

    /**
     * Hands out a new list each time, because callers drop entries from it (system apps, apps
     * without sensitive permissions) and the cache must keep them.
     */
    public static ArrayList<AppInfo> getApps() {
        if (appMap.isEmpty()) {
            AppCacheLoader.load(MainApplication.instance);
        }
        return new ArrayList<>(appMap.values());
    }

    public static ArrayList<AppInfo> scanApps() {
        return getApps();
    }
}
