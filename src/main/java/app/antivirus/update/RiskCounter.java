package app.antivirus.update;

import android.content.Context;
import android.content.pm.PackageManager;

import com.code.antivirus.AppInfoMsg;
import com.code.app.MainApplication;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import analytics.Analytics;

/**
 * The risks of the last scans and the whitelist, shared by the scan screens, the result cards,
 * the whitelist screen and the home shield. The app risks come from the full scan, the file risks
 * from the file scan; whitelisted entries stay recorded but are left out of every list and count.
 */
public final class RiskCounter {
    /**
     * The scan threads read these while the main thread fills them, so each access holds the
     * set's lock.
     */
    public static final Set<AppInfoItem> appRisks = Collections.synchronizedSet(new LinkedHashSet<>());
    public static final Set<ScanAppInfo> fileRisks = Collections.synchronizedSet(new LinkedHashSet<>());
    public static final Map<String, ScanAppInfo> pathRisks = new HashMap<>();
    /**
     * The ignore action fills the maps under their ignored names and the whitelist screen reads
     * them under their white names, so each pair is one map.
     */
    public static final HashMap<String, AppInfoItem> whiteApps = new HashMap<>();
    public static final HashMap<String, AppInfoItem> ignoredApps = whiteApps;
    public static final HashMap<String, ScanAppInfo> whiteFiles = new HashMap<>();
    public static final HashMap<String, ScanAppInfo> ignoredFiles = whiteFiles;
    public static boolean scanFinished;

    /**
     * An app that was uninstalled since its scan is no longer a risk, so a screen that rebuilds
     * its list after a removal shows only what is left.
     */
    public static List<AppInfoItem> getRiskApps() {
        List<AppInfoItem> list = new ArrayList<>();
        PackageManager pm = MainApplication.instance.getPackageManager();
        for (AppInfoItem item : new ArrayList<>(appRisks)) {
            if (whiteApps.containsKey(item.packageName)) {
                continue;
            }
            try {
                pm.getPackageInfo(item.packageName, 0);
                list.add(item);
            } catch (PackageManager.NameNotFoundException e) {
                // Uninstalled: left out.
            }
        }
        return list;
    }

    public static List<ScanAppInfo> getRiskFiles() {
        List<ScanAppInfo> list = new ArrayList<>();
        for (ScanAppInfo info : new ArrayList<>(fileRisks)) {
            if (!whiteFiles.containsKey(info.path)) {
                list.add(info);
            }
        }
        return list;
    }

    public static int getCount() {
        return getRiskApps().size() + getRiskFiles().size();
    }

    public static boolean hasRisks() {
        return getCount() > 0;
    }

    public static boolean hasRisk() {
        return hasRisks();
    }

    public static boolean isIgnored(String path) {
        return whiteFiles.containsKey(path);
    }

    /**
     * Restores the stored risks and whitelist at start, so the home shield and the whitelist
     * screen show what earlier runs found. The risk records are AppInfoMsg JSON: app records carry
     * a package name and are keyed by it, file records are keyed by their path.
     */
    public static void load(Context context) {
        Gson gson = new Gson();
        Map<String, AppInfoMsg> records = new HashMap<>();
        for (Map.Entry<String, ?> entry : Analytics.getAll(context, "f_ris_ak_n").entrySet()) {
            if (entry.getValue() instanceof String && !((String) entry.getValue()).isEmpty()) {
                records.put(entry.getKey(), gson.fromJson((String) entry.getValue(), AppInfoMsg.class));
            }
        }
        for (Map.Entry<String, AppInfoMsg> entry : records.entrySet()) {
            AppInfoMsg msg = entry.getValue();
            if (msg.getPackageName() != null) {
                appRisks.add(new AppInfoItem(msg));
            } else if (msg.getApkPath() != null && new File(msg.getApkPath()).exists()) {
                fileRisks.add(new ScanAppInfo(msg));
            }
        }
        for (String pkg : Analytics.getAll(context, "f_sw_ap").keySet()) {
            AppInfoMsg msg = records.get(pkg);
            if (msg == null) {
                msg = new AppInfoMsg();
                msg.setPackageName(pkg);
            }
            whiteApps.put(pkg, new AppInfoItem(msg));
        }
        for (String path : Analytics.getAll(context, "f_sw_ak").keySet()) {
            AppInfoMsg msg = records.get(path);
            if (msg == null) {
                msg = new AppInfoMsg();
                msg.setApkPath(path);
            }
            whiteFiles.put(path, new ScanAppInfo(msg));
        }
    }
}
