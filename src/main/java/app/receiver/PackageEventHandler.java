/*
 * Reacts to app install, update and uninstall events, each ignored while AdPreferences reports ads
 * disabled. Uninstall goes straight to handleRemoval with type 2, which measures leftovers through
 * ResidualCleanTask. Install and update share a five-minute throttle kept in ScanTimestamps, then
 * call handleRemoval with type 1, which searches MediaStore for an APK file of that package.
 * Install also schedules RealtimeAntivirusTask two minutes later when its setting is on.
 * handleRemoval leaves its results in static fields (JunkActivity.changedPackageName,
 * PkgActivity.apkDataPath, residualSize), logs an event and shows a ModuleNotifier reminder. If
 * that feature is switched on, it also opens AppChangedActivity.
 */
package app.receiver;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import app.util.AppUtils;

import notifier.ModuleNotifier;

import com.code.activity.AppChangedActivity;
import com.code.activity.JunkActivity;
import com.code.activity.PkgActivity;

import androidx.core.content.ContextCompat;

import handlers.ResidualCleanTask;

import executor.AppExecutor;

import java.io.File;
import java.util.concurrent.TimeUnit;

import prefs.AdPreferences;

import apps.AppInfo;
import apps.AppInfoProvider;

import mine.lib.receivers.AppReceiver;

import analytics.Analytics;

import feature.ApkFeatureType;

import instrument.ScanTimestamps;

public final class PackageEventHandler implements AppReceiver.Listener {
    /**
     * Holds an app name, not a package name, and only while RealtimeAntivirusTask is showing its
     * notification; it is null otherwise.
     */
    public static String pendingPackageName;
    /**
     * Size in bytes of the matched APK from the last handleRemoval call (0 when none matched), or
     * for type 2 of the removed package's leftovers.
     */
    public static long residualSize;

    @Override
    public final void onPackageRemoved(Context context, String packageName) {
        if (!AdPreferences.isEnabled(context))
            return;

        handleRemoval(context, packageName, 2);
    }

    @Override
    public final void onPackageAdded(Context context, String packageName) {
        if (!AdPreferences.isEnabled(context))
            return;

        // Schedule the realtime antivirus notification
        boolean anKey = Analytics.getBoolean(context, "fl_st", "an_no_k", Boolean.TRUE).booleanValue();
        if (anKey) {
            AppInfo appInfo = AppInfoProvider.load(context, packageName);
            // Scheduled before the throttle check below, so it runs for every install, including
            // throttled ones.
            AppExecutor.Holder.INSTANCE.schedule(new RealtimeAntivirusTask(appInfo, context), 120L, TimeUnit.SECONDS);
        }

        // Prevent from checking too often
        if (System.currentTimeMillis() - ScanTimestamps.getLastScanTime(context) <= 300000L)
            return;
        // Stamped before the search, so the window starts at this event whether or not an APK is
        // found.
        ScanTimestamps.updateLastScanTime(context);

        handleRemoval(context, packageName, 1);
    }

    @Override
    public final void onPackageReplaced(Context context, String packageName) {
        if (!AdPreferences.isEnabled(context))
            return;

        // Prevent from checking too often
        if (System.currentTimeMillis() - ScanTimestamps.getLastScanTime(context) <= 300000L)
            return;
        ScanTimestamps.updateLastScanTime(context);

        handleRemoval(context, packageName, 1);
    }

    public final void handleRemoval(Context context, String packageName, int type) {
        // Set for both types, before any lookup.
        JunkActivity.changedPackageName = packageName;

        AppInfo appInfo = AppInfoProvider.load(context, packageName);

        long dataSize = 0;
        String apkPath = null;

        // Look for an APK file of this package in external storage
        if (type == 1) {
            boolean gotPermission;
            // Android 11 and later need all-files access, and older versions need
            // WRITE_EXTERNAL_STORAGE; without it, type 1 skips the search, leaving size 0 and path
            // null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                gotPermission = Environment.isExternalStorageManager();
            } else {
                int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                gotPermission = permission == PackageManager.PERMISSION_GRANTED;
            }

            if (gotPermission) {
                Uri uri = MediaStore.Files.getContentUri("external");
                // No projection or selection, so file rows on the external volume are read one by
                // one until a match.
                Cursor c = context.getContentResolver().query(uri, null, null, null, null);
                boolean matched = false;
                while (c != null && c.moveToNext()) {
                    try {
                        // A missing _data column ends the scan with no match.
                        int columnIndexOrThrow = c.getColumnIndexOrThrow("_data");
                        apkPath = c.getString(columnIndexOrThrow);
                    } catch (Exception e) {
                        break;
                    }

                    File deletedFile = new File(apkPath);
                    if (deletedFile.exists()) {
                        // Logic: checking if file is apk and matches package name.
                        String endWith = "apk";
                        if (apkPath.endsWith(endWith)) {
                            String sourceDir = "";
                            PackageManager pm = context.getPackageManager();
                            // Reads the package name out of the file itself; an unparsable file
                            // gives null and leaves sourceDir empty for the comparison.
                            PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
                            if (info != null) {
                                sourceDir = info.packageName;
                            }
                            if (sourceDir.equals(appInfo.packageName)) {
                                int columnIndexOrThrow = c.getColumnIndexOrThrow("_size");
                                // Size in bytes from MediaStore's _size column for the first
                                // matching file; the break keeps apkPath pointing at that file.
                                dataSize = c.getLong(columnIndexOrThrow);
                                matched = true;
                                break;
                            }
                        }
                    }
                }
                if (c != null) {
                    // Closed on every way out of the loop, including the break on a missing
                    // column.
                    c.close();
                }
                // Without a match no path is kept, not the last row's.
                if (!matched) {
                    apkPath = null;
                }
            }
        }

        // Type 2 measures the leftovers the residual clean deletes, for its result page.
        if (type != 1) {
            // Type 2 never searches MediaStore, so its path stays null.
            dataSize = ResidualCleanTask.measure(packageName);
        }

        residualSize = dataSize;

        if (type == 1) {
            // Logic: APK Path
            PkgActivity.apkDataPath = apkPath;
            AppUtils.logEvent(context, "PN_AR", null);
            ModuleNotifier.show(context, ApkFeatureType.APK_REMOVE);
        } else {
            AppUtils.logEvent(context, "PN_RR", null);
            ModuleNotifier.show(context, ApkFeatureType.RESIDUAL_REMOVE);
        }

        // The pop-up offers the same clean, behind the same setting as the reminder.
        if (ModuleNotifier.isSwitchedOn(context, type == 1 ? ApkFeatureType.APK_REMOVE : ApkFeatureType.RESIDUAL_REMOVE)) {
            Intent intent = new Intent(context, AppChangedActivity.class);
            intent.putExtra("KeyAppName", appInfo.appName);
            // Carries 1 for the APK case and 2 for leftovers; the size extra is dataSize as
            // computed above, 0 when nothing matched.
            intent.putExtra("KeyOperationStatus", type);
            intent.putExtra("KeyApkSize", dataSize);
            intent.putExtra("KeyAppPackageName", packageName);
            intent.putExtra("KeyApkDataPath", apkPath);
            // A receiver's context has no task of its own to start the pop-up in.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

}
