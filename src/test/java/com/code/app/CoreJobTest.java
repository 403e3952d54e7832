package com.code.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import analytics.Analytics;
import device.DeviceState;
import feature.ApkFeatureType;
import notifier.ModuleNotifier;
import permission.PermissionUtil;

/**
 * The shared core the jobs rest on: the application start wires the package events to the
 * handlers, the package reminders obey their switches, and the permission rules hold.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreJobTest {
    private Application app;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Pool threads of an earlier test can fix the storage root to its folder: each test takes its own.
        ShadowEnvironment.setExternalStorageDirectory(RuntimeEnvironment.getTempDirectory().createIfNotExists("external-cache"));
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Environment.isExternalStorageManager() reads the first external folder, which the host
        // only has once one is added.
        ShadowEnvironment.addExternalDir("sdcard");
        // The background jobs run only once the policy was accepted on the splash.
        Analytics.put(app, "fl_gb", "k_gb_py_ag", true, false);
    }

    private void packageBroadcast(String action, String pkg, boolean replacing) {
        Intent intent = new Intent(action, Uri.parse("package:" + pkg));
        intent.putExtra(Intent.EXTRA_REPLACING, replacing);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Notification reminder(ApkFeatureType type) {
        return shadowOf(notifications).getNotification(ModuleNotifier.notificationId(type));
    }

    @Test
    public void updatesSwitchedOffRemindersAndInactiveAppPostNothing() {
        // An update sends a removal marked as replacing: no leftovers to clean.
        packageBroadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.updated", true);
        assertNull(reminder(ApkFeatureType.RESIDUAL_REMOVE));

        Analytics.put(app, "fl_st", "ul_pop_k", false, true);
        packageBroadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.gone", false);
        assertNull(reminder(ApkFeatureType.RESIDUAL_REMOVE));

        Analytics.put(app, "fl_st", "in_pop_k", false, true);
        packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.fresh", false);
        assertNull(reminder(ApkFeatureType.APK_REMOVE));

        Analytics.put(app, "fl_st", "ul_pop_k", true, true);
        Analytics.put(app, "fl_gb", "k_gb_py_ag", false, false);
        packageBroadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.gone", false);
        assertNull(reminder(ApkFeatureType.RESIDUAL_REMOVE));
        // Nor did any of them open the install or uninstall pop-up.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void installPostsApkReminderOncePerFiveMinutes() {
        packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.fresh", false);
        assertNotNull(reminder(ApkFeatureType.APK_REMOVE));

        // Opening the cleaner takes the reminder away; a second install right after checks nothing.
        ModuleNotifier.cancel(app, ApkFeatureType.APK_REMOVE);
        packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.second", false);
        assertNull(reminder(ApkFeatureType.APK_REMOVE));
    }

    @Test
    public void accessChecksFollowTheSystemSettings() throws Exception {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_IGNORED);
        assertFalse(PermissionUtil.hasUsageAccess(app));

        // Granting in the settings fires the watch once, on the main thread.
        AtomicInteger calls = new AtomicInteger();
        PermissionUtil.watchUsageAccess(app, false, calls::incrementAndGet);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_ALLOWED);
        assertTrue(PermissionUtil.hasUsageAccess(app));
        for (int i = 0; i < 60 && calls.get() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(1200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls.get());

        // From Android 11 on, file access is the all-files access of the app.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.getApplicationInfo().uid, app.getPackageName(),
                AppOpsManager.MODE_IGNORED);
        assertFalse(PermissionUtil.isGranted(app));
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.getApplicationInfo().uid, app.getPackageName(),
                AppOpsManager.MODE_ALLOWED);
        assertTrue(PermissionUtil.isGranted(app));

        assertFalse(DeviceState.hasNotificationAccess(app));
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/com.code.services.NotificationWatcher");
        assertTrue(DeviceState.hasNotificationAccess(app));
    }
}
