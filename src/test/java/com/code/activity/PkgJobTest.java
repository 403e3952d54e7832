/*
 * Robolectric tests that send package-added and package-removed broadcasts to the app and follow
 * what the receiver leaves behind: a posted reminder notification or a started AppChangedActivity.
 * broadcast lets the receiver run; openReminder reads the notification by the id ModuleNotifier
 * gives its type and starts PkgActivity with the intent a tap would send. The static
 * PkgActivity.apkDataPath and PackageEventHandler.residualSize carry state from the broadcast to
 * the clean, so setUp clears the path before each test.
 */
package com.code.activity;

import static com.code.activity.FilesJobTest.allFilesAccess;
import static com.code.activity.JunkJobTest.await;
import static com.code.activity.JunkJobTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import analytics.Analytics;
import antivirus.clean.phone.security.virus.cleaner.booster.R;
import app.receiver.PackageEventHandler;
import app.util.AppUtils;
import feature.ApkFeatureType;
import notifier.ModuleNotifier;

/**
 * The reminder half of real-time protection: an install with its installer APK on storage and an uninstall
 * with leftovers lead through the reminder to PkgActivity, which removes them and shows the size;
 * the install pop-up, AppChangedActivity, leads there too.
 */
@RunWith(RobolectricTestRunner.class)
public class PkgJobTest {
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Pool threads of an earlier test can fix the storage root to its folder: each test takes its own.
        ShadowEnvironment.setExternalStorageDirectory(RuntimeEnvironment.getTempDirectory().createIfNotExists("external-cache"));
        // Storage access is granted by default; the one test that needs it withheld revokes it
        // afterwards with allFilesAccess.
        JunkJobTest.grantStorage(app);
        // The package events are handled only once the policy was accepted on the splash.
        Analytics.put(app, "fl_gb", "k_gb_py_ag", true, false);
        // The path is static, so one stored by an earlier test's install would leak into this test
        // and break its null checks.
        PkgActivity.apkDataPath = null;
    }

    void broadcast(String action, String pkg) {
        // The package name travels as the scheme-specific part of a package: URI, the form the
        // system's package broadcasts use.
        app.sendBroadcast(new Intent(action, Uri.parse("package:" + pkg)));
        // Idling runs the receiver queued on the main looper, so the notification or pop-up exists
        // before the test looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the reminder of type the way a tap on it does, and lets the clean run to its result. */
    PkgActivity openReminder(ApkFeatureType type) throws InterruptedException {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The shadow returns null when no notification with that id was posted, so a missing
        // reminder fails on the next line.
        Notification notification = shadowOf(manager).getNotification(ModuleNotifier.notificationId(type));
        // getSavedIntent unwraps the PendingIntent, so PkgActivity starts with the same extras a
        // tap on the reminder would give it.
        return run(shadowOf(notification.contentIntent).getSavedIntent());
    }

    static PkgActivity run(Intent intent) throws InterruptedException {
        PkgActivity a = Robolectric.buildActivity(PkgActivity.class, intent).setup().get();
        await(() -> a.resultRoot.getVisibility() == View.VISIBLE);
        return a;
    }

    /** Installs com.example.<name> with its installer APK of size bytes left in Download. */
    File installedWithApk(String name, int size) throws Exception {
        File apk = write("Download/" + name + ".apk", size);
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example." + name;
        shadowOf(app.getPackageManager()).installPackage(installed);
        return apk;
    }

    String result(PkgActivity a) {
        return ((TextView) a.findViewById(R.id.common_result_header_des)).getText().toString();
    }

    @Test
    public void installReminderLeadsToTheInstallerApkBeingDeleted() throws Exception {
        File apk = installedWithApk("fresh", 4096);
        File other = write("Download/other.apk", 100);

        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.fresh");
        PkgActivity a = openReminder(ApkFeatureType.APK_REMOVE);

        assertFalse(apk.exists());
        // other.apk matches no installed package, so only the new package's APK is removed and the
        // header reports 4096 bytes, not 4196.
        assertTrue(other.exists());
        assertEquals(app.getString(R.string.common_result_phone_clean_successfully, AppUtils.formatFileSize(4096L, true)), result(a));
    }

    @Test
    public void installHeardWithoutStorageAccessStillLeadsToItsApkBeingDeleted() throws Exception {
        File apk = installedWithApk("late", 1024);
        // Access is withdrawn before the broadcast, so the handler cannot record the APK's path,
        // as the null check below proves.
        allFilesAccess(app, AppOpsManager.MODE_IGNORED);

        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.late");
        assertNull(PkgActivity.apkDataPath);
        // Access granted by the time the reminder is opened: the APK is found by its package.
        allFilesAccess(app, AppOpsManager.MODE_ALLOWED);
        openReminder(ApkFeatureType.APK_REMOVE);
        // The APK is found from the package when the reminder opens, not from a path stored at
        // broadcast time.
        await(() -> !apk.exists());
    }

    @Test
    public void uninstallReminderLeadsToTheLeftoversBeingCleaned() throws Exception {
        File data = write("Android/data/com.example.gone/files/cache.bin", 1500);
        File obb = write("Android/obb/com.example.gone/main.obb", 2500);
        File keep = write("Android/data/com.example.stays/files/cache.bin", 700);

        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.gone");
        PkgActivity a = openReminder(ApkFeatureType.RESIDUAL_REMOVE);
        await(() -> !data.exists() && !obb.exists());

        // The grandparent of data is Android/data/com.example.gone, so the whole package folder
        // goes, not just its files; the size is 1500 + 2500 = 4000 bytes, while com.example.stays
        // keeps its cache.
        assertFalse(data.getParentFile().getParentFile().exists());
        assertTrue(keep.exists());
        assertEquals(app.getString(R.string.common_result_phone_clean_successfully, AppUtils.formatFileSize(4000L, true)), result(a));
    }

    @Test
    public void installPopUpOffersTheCleanOfTheInstallerApk() throws Exception {
        File apk = installedWithApk("app", 2048);

        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.app");
        Intent popUp = shadowOf(app).getNextStartedActivity();
        assertEquals(AppChangedActivity.class.getName(), popUp.getComponent().getClassName());
        // The pop-up carries the installer APK's size, 2048 bytes, in its intent.
        assertEquals(2048L, popUp.getLongExtra("KeyApkSize", 0L));
        AppChangedActivity changed = Robolectric.buildActivity(AppChangedActivity.class, popUp).setup().get();
        changed.findViewById(R.id.app_change_submit).performClick();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PkgActivity.class.getName(), next.getComponent().getClassName());
        // The pop-up opens PkgActivity with source 1; the residual reminder in ResultPageJobTest
        // uses 2.
        assertEquals(1, next.getIntExtra("KeySrcActivity", 0));
        assertTrue(changed.isFinishing());
        run(next);
        await(() -> !apk.exists());
    }

    @Test
    public void installWithoutItsApkKeepsNoPathAndNoSize() throws Exception {
        write("Download/zzz.apk", 300);
        // handleRemoval is called directly, with no broadcast; zzz.apk belongs to no installed
        // package and no leftovers are written for com.example.fresh, so neither a path nor a
        // residual size is kept.
        new PackageEventHandler().handleRemoval(app, "com.example.fresh", 1);
        assertNull(PkgActivity.apkDataPath);
        assertEquals(0L, PackageEventHandler.residualSize);
    }
}
