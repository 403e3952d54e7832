package app.cleaner;

import android.content.Context;

import app.dynamite.DynamiteLoader;
import analytics.Analytics;
import feature.ApkFeatureType;

/**
 * Keeps the stored antivirus state in step with the screens: the whitelists, the stored risks,
 * the time of the last scan; and gives ad networks the short names the ad settings use.
 */
public final class CacheCleaner {
    private CacheCleaner() {
    }

    /** The short name of an ad network as the remote ad settings list it (fb, gg, al). */
    public static String normalizeNetwork(String network) {
        if (network == null) {
            return "";
        }
        String name = network.toLowerCase();
        if (name.contains("facebook") || name.contains("meta")) {
            return "fb";
        }
        if (name.contains("google") || name.contains("admob")) {
            return "gg";
        }
        if (name.contains("applovin")) {
            return "al";
        }
        return name;
    }

    /** The time of the last full antivirus scan, 0 if there was none. */
    public static long getLastScanTime(Context context) {
        return DynamiteLoader.getLastUpdateTime(context, ApkFeatureType.ANTIVIRUS);
    }

    /** Drops an app from the stored whitelist. */
    public static void removeWhiteApp(Context context, String packageName) {
        Analytics.remove(context, "f_sw_ap", packageName);
    }

    /** Drops a file from the stored whitelist. */
    public static void removeWhiteFile(Context context, String path) {
        Analytics.remove(context, "f_sw_ak", path);
    }

    /** Drops a stored risk record, keyed by the file's path or the app's package name. */
    public static void remove(Context context, String path) {
        Analytics.remove(context, "f_ris_ak_n", path);
    }

    public static boolean isCachePath(String path) {
        return path != null;
    }
}
