/*
 * Checks the shortcut notification service and what starts, stops and refreshes it: the foreground
 * notification's five buttons, the on/off switch stored under "fl_st" and "k_st_tg", starts on
 * boot and screen-on broadcasts, the refresh task and the screen-on reminder tasks. State passes
 * through the Analytics stores and the static screen task list, both emptied before each test, and
 * the policy-accepted flag is set because the background jobs check it. Started and stopped
 * services and activities are read back from the application shadow's queues, and each read
 * consumes what it returns.
 */
package com.code.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import com.code.activity.AntivirusActivity;
import com.code.activity.AppsActivity;
import com.code.activity.JunkActivity;
import com.code.activity.LargeFileActivity;
import com.code.activity.SplashActivity;
import com.code.activity.ToggleSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import analytics.Analytics;
import app.antivirus.update.ReminderTask;
import app.dynamite.DynamiteLoader;
import app.receiver.ScreenEventHandler;
import com.applovin.exoplayer2.d.UsageRemindersTask;
import feature.ApkFeatureType;
import notifier.ModuleNotifier;

/**
 * The shortcut notification with its five buttons, its switch, its start on boot and
 * screen-on, and the screen-on reminders.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortcutNotificationJobTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Analytics.stores.clear();
        ScreenEventHandler.screenTasks.clear();
        // Background jobs run once the privacy policy was accepted.
        Analytics.put(app, "fl_gb", "k_gb_py_ag", true, false);
    }

    /**
     * Drains the shadow's started-service queue until a MainNotificationService start is found;
     * entries read are consumed, so a later call sees only starts made after this one, and a false
     * result means the queue was emptied.
     */
    private boolean serviceStarted() {
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (MainNotificationService.class.getName().equals(started.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void fiveButtonsOpenTheirScreensFromTheToggle() {
        // create() posts the foreground notification that carries the five buttons.
        MainNotificationService service = Robolectric.buildService(MainNotificationService.class).create().get();
        Notification n = shadowOf(service).getLastForegroundNotification();
        assertNotNull(n);
        // Applying the RemoteViews inflates real views, so a click runs the PendingIntent set on
        // each button.
        View shown = n.contentView.apply(app, new FrameLayout(app));
        int[] buttons = {R.id.view_main_home, R.id.view_main_antivirus, R.id.view_main_junk,
                R.id.view_main_large_file, R.id.view_main_app_manager};
        Class<?>[] screens = {SplashActivity.class, AntivirusActivity.class, JunkActivity.class,
                LargeFileActivity.class, AppsActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            shown.findViewById(buttons[i]).performClick();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            // Every button marks the opened screen as entered from the toggle.
            assertEquals("Value_Enter_From_Toggle", opened.getStringExtra("Key_Enter_From"));
        }
        service.onDestroy();
    }

    @Test
    public void toggleTurnsTheShortcutOffAndOn() {
        ToggleSettingActivity activity = Robolectric.buildActivity(ToggleSettingActivity.class).setup().get();
        activity.findViewById(R.id.switch_image).performClick();
        // The default passed is true, so reading false proves the switch stored false.
        assertFalse(Analytics.get(app, "fl_st", "k_st_tg", true));
        assertEquals(MainNotificationService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // While off, the service posts nothing and screen-on does not start it.
        MainNotificationService off = Robolectric.buildService(MainNotificationService.class).create().get();
        // While switched off, a newly created service posts no foreground notification.
        assertNull(shadowOf(off).getLastForegroundNotification());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(serviceStarted());

        activity.findViewById(R.id.switch_image).performClick();
        // The default passed is false, so reading true proves the switch stored true.
        assertTrue(Analytics.get(app, "fl_st", "k_st_tg", false));
        // Turning the switch back on starts the service again.
        assertTrue(serviceStarted());
    }

    @Test
    public void bootAndScreenOnStartTheShortcut() {
        // setPackage addresses the broadcast to this app's own receivers.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(serviceStarted());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(serviceStarted());
    }

    @Test
    public void refreshShowsStaleFeaturesAndStopsWhenSwitchedOff() {
        MainNotificationService service = Robolectric.buildService(MainNotificationService.class).create().get();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The refresh task is run directly on the test thread, so its result can be checked
        // without scheduling; 1000 is the id it posts under.
        new i7.NotificationRefreshTask(service).run();
        assertNotNull(shadowOf(manager).getNotification(1000));
        // Cancelled so the next check sees only what the second run posts.
        manager.cancel(1000);
        Analytics.put(app, "fl_st", "k_st_tg", false, true);
        new i7.NotificationRefreshTask(service).run();
        // With the switch stored as off, the task posts nothing.
        assertNull(shadowOf(manager).getNotification(1000));
        service.onDestroy();
    }

    @Test
    public void screenOnRemindersRotateThroughTheirFeatures() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ScreenEventHandler handler = new ScreenEventHandler();
        // Junk never cleaned: the junk reminder comes first and opens the junk cleaner.
        new ReminderTask(handler, app, 1).run();
        Notification junk = shadowOf(manager).getNotification(ModuleNotifier.notificationId(ApkFeatureType.JUNK));
        assertNotNull(junk);
        assertEquals(JunkActivity.class.getName(),
                shadowOf(junk.contentIntent).getSavedIntent().getComponent().getClassName());

        // Another screen-on right after brings no reminder: each waits for its spacing.
        manager.cancelAll();
        new ReminderTask(handler, app, 1).run();
        // The junk reminder was just shown, so a second run right after posts no notification at
        // all.
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        // A day later, with junk just cleaned: the rotating reminders take over, the antivirus one first.
        Analytics.put(app, "fl_lsn", "k_lsn_jc", System.currentTimeMillis() - 86400000L, 0L);
        DynamiteLoader.recordUpdateTime(app, ApkFeatureType.JUNK);
        new ReminderTask(handler, app, 1).run();
        assertNotNull(shadowOf(manager).getNotification(ModuleNotifier.notificationId(ApkFeatureType.ANTIVIRUS)));
        // After the antivirus reminder, the value stored under this key has moved from its default
        // of 0 to 1.
        assertEquals(1, (int) Analytics.get(app, "fl_lsn", "k_lsn_of_i", 0));

        // With usage access the booster and battery reminders join the rotation.
        new UsageRemindersTask(handler, app, 1).run();
        // Three screen tasks are now registered, two of them booster and battery.
        assertEquals(3, ScreenEventHandler.screenTasks.size());
        assertTrue(ScreenEventHandler.screenTasks.contains(ApkFeatureType.BOOSTER));
        assertTrue(ScreenEventHandler.screenTasks.contains(ApkFeatureType.BATTERY));
    }
}
