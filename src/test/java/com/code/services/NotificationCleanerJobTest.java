/*
 * Drives the notification listener service and the two screens built on it through Robolectric.
 * Notifications are added as active through the listener's shadow, handed to the service's connect
 * or posted callbacks, and then checked in the static collapsed list, in the "fl_jn_box"
 * preference store and in the activity's list view. Each test first empties the static stores,
 * collapsed list, callbacks and app map, so no test sees entries a previous one left behind. The
 * tests cover listing, opening, removing and cleaning, the filters for ongoing, own and repeated
 * notifications, the 200-entry cap with restore on reconnect, the white list with the general
 * switch, and the permission guide.
 */
package com.code.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.QueuedWork;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.ListView;

import androidx.core.app.NotificationCompat;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import com.code.activity.NotificationActivity;
import com.code.activity.NotificationWhiteListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNotificationListenerService;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import analytics.Analytics;
import apps.AppScanner;

/**
 * The notification cleaner collects other apps' notifications through its listener,
 * lists them, opens or removes one, cleans them all and keeps a white list of apps.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationCleanerJobTest {
    /**
     * Package that stands for another app, so its notifications are not rejected the way the app's
     * own package is in the filter test.
     */
    private static final String CHAT = "com.example.chat";
    private Application app;
    private NotificationWatcher watcher;
    /**
     * Shadow of the same service instance; it holds the active-notification list that
     * getActiveNotifications returns and that post fills.
     */
    private ShadowNotificationListenerService shadowWatcher;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The static collections below keep their contents between tests, so they are cleared
        // before each one.
        Analytics.stores.clear();
        NotificationWatcher.collapsedNotifications.clear();
        NotificationWatcher.callbacks.clear();
        AppScanner.appMap.clear();
        // The user granted notification access to the listener.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationWatcher.class).flattenToString());
        // create() runs only onCreate; each test calls onListenerConnected itself, which is what
        // picks up notifications already active at that time.
        watcher = Robolectric.buildService(NotificationWatcher.class).create().get();
        shadowWatcher = Shadow.extract(watcher);
    }

    /**
     * Each title gives its own request code through hashCode, so PendingIntents built for
     * different titles are not matched as one by the system; the title and its text are what the
     * list rows later show.
     */
    private Notification chatNotification(String title, Intent open) {
        return new NotificationCompat.Builder(app, "chat")
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(title + " text")
                .setContentIntent(PendingIntent.getActivity(app, title.hashCode(), open, PendingIntent.FLAG_IMMUTABLE))
                .build();
    }

    /**
     * addActiveNotification returns only the key, so the StatusBarNotification is looked up by
     * that key among the active ones; the error is thrown if the service no longer reports it as
     * active.
     */
    private StatusBarNotification post(String pkg, int id, Notification n) {
        String key = shadowWatcher.addActiveNotification(pkg, id, n);
        for (StatusBarNotification sbn : watcher.getActiveNotifications()) {
            if (sbn.getKey().equals(key)) {
                return sbn;
            }
        }
        throw new AssertionError("not posted: " + key);
    }

    /**
     * Registers the package with the shadow package manager and adds a launcher activity for
     * ACTION_MAIN with CATEGORY_LAUNCHER, which the white list test needs for the app to appear in
     * its list.
     */
    private void installLauncherApp(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.name = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".Main";
        ri.activityInfo.applicationInfo = info.applicationInfo;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), ri);
    }

    @Test
    public void collectedNotificationsAreListedOpenedAndCleaned() {
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/chat"));
        // Posted before the connection, so only onListenerConnected can collect it from the active
        // list.
        post(CHAT, 1, chatNotification("Hello", open));
        watcher.onListenerConnected();
        // A later notification goes the posted path.
        watcher.onNotificationPosted(post(CHAT, 2, chatNotification("Later", open)));

        // Both were taken out of the status bar and stored under their keys.
        assertEquals(0, watcher.getActiveNotifications().length);
        // Two entries: "Hello" through the connect path and "Later" through the posted path.
        assertEquals(2, NotificationWatcher.collapsedNotifications.size());
        assertEquals(2, Analytics.getAll(app, "fl_jn_box").size());

        // setup() takes the activity through create, start and resume, so the list is filled from
        // the collapsed notifications.
        ActivityController<NotificationActivity> controller =
                Robolectric.buildActivity(NotificationActivity.class).setup();
        NotificationActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.junk_notification_list);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.junk_notification_main).getVisibility());
        assertEquals(2, list.getAdapter().getCount());

        // One arriving while the screen is open goes on top of the list.
        watcher.onNotificationPosted(post(CHAT, 3, chatNotification("Newest", open)));
        // The open screen is updated on the main looper, so it must be idled before the rows are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getAdapter().getCount());
        // Index 0 holds the newest, so the list is ordered newest first.
        assertEquals("Newest", activity.notificationData.get(0).title);

        // Tapping a row sends the notification's own intent and drops the row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        list.getChildAt(0).performClick();
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertNotNull(sent);
        // The started intent carries the Uri of the notification's own intent, showing its
        // PendingIntent was sent rather than some other screen opened.
        assertEquals(open.getData(), sent.getData());
        assertEquals(2, activity.notificationData.size());

        // The remove button drops a row without opening it.
        list.layout(0, 0, 1080, 2000);
        // The second layout rebuilt the rows for the two items left; only the remove button inside
        // the row is clicked, so no intent is sent.
        list.getChildAt(0).findViewById(R.id.notification_item_remove).performClick();
        assertEquals(1, activity.notificationData.size());
        // The row removal also drops the entry from the static collapsed list, from two to one.
        assertEquals(1, NotificationWatcher.collapsedNotifications.size());

        // Clean all empties the list and its store and ends on the result page.
        activity.findViewById(R.id.junk_notification_clean_btn).performClick();
        assertTrue(NotificationWatcher.collapsedNotifications.isEmpty());
        assertTrue(app.getSharedPreferences("fl_jn_box", Context.MODE_PRIVATE).getAll().isEmpty());
        // Ten seconds of simulated time on the main looper lets the delayed steps after cleaning
        // run before the result page is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.common_result).getVisibility());
        // Coming back to the screen keeps the result, not the cleaned list.
        controller.pause().resume();
        // After pause and resume the list area stays GONE, so the result page is not replaced by a
        // reloaded list.
        assertEquals(View.GONE, activity.findViewById(R.id.junk_notification_main).getVisibility());
    }

    @Test
    public void ownOngoingAndDuplicateNotificationsAreLeftAlone() {
        watcher.onListenerConnected();
        Notification ongoing = new NotificationCompat.Builder(app, "x")
                .setSmallIcon(android.R.drawable.ic_dialog_info).setOngoing(true).build();
        // An ongoing notification is refused even from another package.
        assertFalse(watcher.handleNotification(post(CHAT, 9, ongoing)));
        Notification plain = chatNotification("Mine", new Intent(Intent.ACTION_VIEW));
        // The same plain notification from the app's own package is refused.
        assertFalse(watcher.handleNotification(post(app.getPackageName(), 10, plain)));
        StatusBarNotification first = post(CHAT, 11, plain);
        assertTrue(watcher.handleNotification(first));
        // The same id and package posted again within a second is the same notification.
        assertFalse(watcher.handleNotification(first));
        // Only the first of the two handled calls was stored.
        assertEquals(1, NotificationWatcher.collapsedNotifications.size());
    }

    @Test
    public void storedNotificationsComeBackNewestFirstOnReconnectAndTheOldestPastTwoHundredGo() {
        watcher.onListenerConnected();
        for (int id = 1; id <= 201; id++) {
            // Each post gets a clock 2000 ms after the previous one (id 1 at base plus 2000 ms, id
            // 201 at base plus 402000 ms), so the stored times are strictly ordered for the
            // newest-first restore.
            SystemClock.setCurrentTimeMillis(1_750_000_000_000L + id * 2000L);
            watcher.onNotificationPosted(post(CHAT, id, chatNotification("N" + id, new Intent(Intent.ACTION_VIEW))));
        }
        // The oldest went from the list and from storage.
        assertEquals(200, Analytics.getAll(app, "fl_jn_box").size());
        // Clearing the in-memory list leaves only the preference store, so the reconnect below has
        // to rebuild the list from it.
        NotificationWatcher.collapsedNotifications.clear();
        watcher.onListenerConnected();
        assertEquals(200, NotificationWatcher.collapsedNotifications.size());
        for (int i = 0; i < 200; i++) {
            // Index 0 holds N201 and index 199 holds N2; N1, the oldest, is the one dropped past
            // the 200 cap.
            assertEquals("N" + (201 - i), NotificationWatcher.collapsedNotifications.get(i).title);
        }
    }

    @Test
    public void whiteListedAppAndSwitchedOffCleanerKeepNotifications() throws Exception {
        // Installed before the first connection, so the chat app is known to the white list
        // screen.
        installLauncherApp(CHAT);
        // The first connection stores the system packages as the set of apps left alone.
        watcher.onListenerConnected();
        // As at a later start of the app, the stored set is read back from the preferences.
        Analytics.stores.clear();
        NotificationWhiteListActivity activity =
                Robolectric.buildActivity(NotificationWhiteListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.junk_notification_whitelist_list_view);
        // -1 stays if the chat package is not among the rows, which the next assertion reports.
        int row = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (CHAT.equals(((apps.AppInfo) list.getAdapter().getItem(i)).packageName)) {
                row = i;
            }
        }
        assertTrue("the launcher app is listed", row >= 0);
        // Selected means its notifications are collected; the click below turns that off.
        assertTrue("collected at first", ((apps.AppInfo) list.getAdapter().getItem(row)).selected);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // The change reaches the preference file, which the next start of the app reads.
        QueuedWork.waitToFinish();
        // The written preference XML names the chat package, so the change survives a restart of
        // the app.
        assertTrue(new String(Files.readAllBytes(new File(app.getDataDir(), "shared_prefs/.xml").toPath())).contains(CHAT));

        Notification n = chatNotification("Skipped", new Intent(Intent.ACTION_VIEW));
        // After the click, the chat app's notifications are no longer taken.
        assertFalse(watcher.handleNotification(post(CHAT, 1, n)));

        // The general switch turns the listener off at once.
        activity.findViewById(R.id.junk_notification_whitelist_general_toggle).performClick();
        assertFalse(NotificationWatcher.listenerEnabled);
        // The default passed is true, so reading false proves false was stored by the toggle.
        assertFalse(Analytics.get(app, "fl_jn", "k_jn_enabled", true));
        watcher.onNotificationPosted(post("com.example.other", 2, n));
        // With the listener off, a notification from a package not on the white list is not
        // collected either.
        assertTrue(NotificationWatcher.collapsedNotifications.isEmpty());
    }

    @Test
    public void withoutAccessTheGuideShowsAndOpensTheListenerSettings() {
        // No listener is enabled, so the screen has no notification access.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.notification_permission_guide).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.junk_notification_main).getVisibility());
        activity.findViewById(R.id.junk_notification_guide_btn).performClick();
        // The guide button opens the system settings screen for notification listeners.
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(app).getNextStartedActivity().getAction());
        activity.cancelPendingTask();
    }
}
