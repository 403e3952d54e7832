package apps;

import android.content.Context;

import app.handlers.BackgroundTask;

/**
 * Fills AppScanner's cache from the package manager; BackgroundTask's default kind does the work
 * and keeps lastLoadTime.
 */
public final class AppCacheLoader {
    // When the cache was last rebuilt (ms); a rebuild happens at most once a day.
    public static long lastLoadTime;

    public static void load(Context context) {
        new BackgroundTask(context, 2).run();
    }
}
