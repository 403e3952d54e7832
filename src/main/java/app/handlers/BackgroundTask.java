/*
 * Runs one of three jobs chosen by kind. The first opens the usage-access flow for the app
 * manager. The second makes sure a Firebase installation ID is persisted and then starts its
 * network call. The third refreshes AppScanner.appMap from the installed packages. The target is
 * cast per branch, so kind and target must match.
 */
package app.handlers;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.code.activity.AppsActivity;
import com.code.activity.UsageActivity;

import q9.CrossProcessLock;
import apps.AppCacheLoader;
import apps.AppInfo;
import apps.AppInfoProvider;
import apps.AppScanner;
import feature.ApkFeatureType;
import types.ApkPermissionType;

public final class BackgroundTask implements Runnable {
    public final int kind;
    public final Object target;

    public BackgroundTask(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AppsActivity appsActivity = (AppsActivity) this.target;
                // UsageActivity.start receives the class name to return to, the permission to
                // request and the feature it is requested for.
                UsageActivity.start(appsActivity, AppsActivity.class.getName(), ApkPermissionType.USAGE_ACCESS, ApkFeatureType.APP_MANAGER);
                return;
            case 1:
                ic.FirebaseInstallations installations = (ic.FirebaseInstallations) this.target;
                Object lock = ic.FirebaseInstallations.lockGenerateFid;
                kc.PersistedInstallationEntry entry;
                // The static lock and the object from CrossProcessLock.acquire are both held while the
                // entry is read and possibly rewritten; finally calls releaseAndClose() on that object
                // when it is not null, even if the body throws.
                synchronized (lock) {
                    ib.FirebaseApp app = installations.firebaseApp;
                    app.checkNotDeleted();
                    CrossProcessLock processLock = CrossProcessLock.acquire(app.applicationContext);
                    try {
                        entry = installations.persistedInstallation.readPersistedInstallationEntryValue();
                        // Only an entry that is not yet generated gets an ID. The rebuilt entry
                        // keeps every other field of the old one and takes registration status 3.
                        if (entry.isNotGenerated()) {
                            String fid = installations.readExistingIidOrCreateFid(entry);
                            kc.PersistedInstallation persisted = installations.persistedInstallation;
                            kc.AutoValue_PersistedInstallationEntry autoEntry = (kc.AutoValue_PersistedInstallationEntry) entry;
                            kc.AutoValue_PersistedInstallationEntry.Builder builder = new kc.AutoValue_PersistedInstallationEntry.Builder(autoEntry);
                            builder.firebaseInstallationId = fid;
                            builder.registrationStatus = 3;
                            entry = builder.build();
                            // The check and the write both happen inside the two locks, so no
                            // other holder of them can read the entry between them.
                            persisted.insertOrUpdatePersistedInstallationEntry(entry);
                        }
                    } finally {
                        if (processLock != null) {
                            processLock.releaseAndClose();
                        }
                    }
                }
                // Both calls run after the locks are released, using the entry that was read or
                // just written.
                installations.triggerOnStateReached(entry);
                installations.networkExecutor.execute(new ic.NetworkCallTask(installations));
                return;
            default:
                Context context = (Context) this.target;
                long currentTimeMillis = System.currentTimeMillis();
                // Rebuild the app cache at most once a day
                if (currentTimeMillis - AppCacheLoader.lastLoadTime >= 86400000L) {
                    AppCacheLoader.lastLoadTime = currentTimeMillis;
                    String packageName = context.getPackageName();
                    // The app's own package is skipped, and each entry replaces any earlier one
                    // with the same package name.
                    for (PackageInfo packageInfo : context.getPackageManager().getInstalledPackages(PackageManager.GET_PERMISSIONS)) {
                        if (!TextUtils.equals(packageInfo.packageName, packageName)) {
                            AppInfo appInfo = AppInfoProvider.createAppInfo(context, packageInfo);
                            AppScanner.appMap.put(appInfo.packageName, appInfo);
                        }
                    }
                }
                return;
        }
    }
}
