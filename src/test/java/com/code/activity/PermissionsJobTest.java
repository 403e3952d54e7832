/*
 * Drives the permission screens with Robolectric, reusing AppsJobTest's helpers to install apps
 * with given permissions, to grant or deny usage access, to poll the looper and to take started
 * intents. setUp resets storage, clock, the Lottie executor and the static app-scanner state, so
 * each test loads its own apps. Most flows follow a chain: a PermissionSettingActivity row starts
 * UsageActivity or GuideActivity along with a system settings intent, the test flips the grant in
 * the shadow services, and UsageActivity then starts the asking screen again. awaitStart catches
 * that start, and started keeps the intent, because the shadow queue hands each start out once.
 */
package com.code.activity;

import static com.code.activity.AppsJobTest.idleUntil;
import static com.code.activity.AppsJobTest.install;
import static com.code.activity.AppsJobTest.next;
import static com.code.activity.AppsJobTest.opened;
import static com.code.activity.AppsJobTest.showsDrawable;
import static com.code.activity.AppsJobTest.usageAccess;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import com.airbnb.lottie.LottieTask;
import com.code.services.NotificationWatcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import apps.AppCacheLoader;
import apps.AppScanner;
import navigation.ActivityNavigator;

/**
 * The sensitive permission list and detail, the access rows of the permission
 * settings with UsageActivity in between, and the guide overlay.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionsJobTest {
    Application app;
    // Kept across a wait, since next() hands each started intent out once.
    Intent started;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Pool threads of an earlier test can fix the storage root to its folder: each test takes its own.
        ShadowEnvironment.setExternalStorageDirectory(RuntimeEnvironment.getTempDirectory().createIfNotExists("external-cache"));
        // Lottie tasks run inline, so animations load without a background executor.
        LottieTask.EXECUTOR = Runnable::run;
        // A real date, so that the features count as not used lately; and a storage volume.
        SystemClock.setCurrentTimeMillis(1_750_000_000_000L);
        ShadowEnvironment.addExternalDir("storage");
        // Clears the scanner's app map and the loader's load time, static state that would
        // otherwise carry over from an earlier test.
        AppScanner.appMap.clear();
        AppCacheLoader.lastLoadTime = 0;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(android.app.Activity screen, int id) {
        // Reads through the decor view, so any view in the screen's window can be found.
        return text(screen.getWindow().getDecorView(), id);
    }

    Intent awaitStart() throws Exception {
        // Cleared first, so an intent kept from an earlier wait is not taken as this one.
        started = null;
        // Polls next() until it returns an intent; the intent is stored in started on the same
        // call, since a later call would not return it again.
        idleUntil(() -> started != null || (started = next()) != null);
        return started;
    }

    void allFilesAccess(boolean granted) {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // MODE_IGNORED denies the op; both modes are set for this process's uid and the app's
        // package.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(),
                granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
    }

    ImageView toggle(PermissionSettingActivity screen, int item) {
        // The switch_image inside a row shows the toggle state as a drawable, which the tests
        // compare.
        return screen.findViewById(item).findViewById(R.id.switch_image);
    }

    @Test
    public void sensitivePermissionListCountsThemAndTheDetailExplainsThem() throws Exception {
        // Camera App holds two sensitive permissions plus INTERNET, Maps holds one, and Plain
        // holds only INTERNET, so Plain must not appear in the list.
        install(app, "com.example.camera", "Camera App", 10, 0, false, true,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.INTERNET);
        install(app, "com.example.maps", "Maps", 10, 0, false, true, Manifest.permission.ACCESS_FINE_LOCATION);
        install(app, "com.example.plain", "Plain", 10, 0, false, true, Manifest.permission.INTERNET);

        // With access granted at create, the first resume does not load the list a second time.
        allFilesAccess(true);
        // Only created here, so the adapter set during create can be kept and compared after the
        // first resume.
        ActivityController<MelviRelActivity> controller = Robolectric.buildActivity(MelviRelActivity.class).create();
        RecyclerView rows = controller.get().findViewById(R.id.recyclerview_sensitive_permission_list);
        RecyclerView.Adapter<?> loaded = rows.getAdapter();
        controller.start().postCreate(null).resume().visible();
        assertSame(loaded, rows.getAdapter());
        // Waits until the list shows exactly two rows, Camera App and Maps.
        idleUntil(() -> rows.isShown() && rows.getChildCount() == 2);
        View cameraRow = null;
        for (int i = 0; i < 2; i++) {
            View row = rows.getChildAt(i);
            // Maps has 1 sensitive permission and Camera App has 2; the row with 2 is kept for the
            // click below.
            int count = text(row, R.id.sensitive_permission_item_title).equals("Maps") ? 1 : 2;
            assertEquals(app.getString(R.string.sensitivepermissions, count), text(row, R.id.sensitive_permission_item_des));
            if (count == 2) {
                cameraRow = row;
            }
        }
        cameraRow.findViewById(R.id.check_item).performClick();

        // The detail screen is built from the intent the row click started.
        MelviRelDetailActivity detail = Robolectric.buildActivity(MelviRelDetailActivity.class, opened(MelviRelDetailActivity.class)).setup().get();
        assertEquals("Camera App", text(detail, R.id.sensitive_permission_app_name));
        assertEquals("2", text(detail, R.id.sensitive_permission_num));
        // 2 sensitive (camera, fine location) and 1 common (INTERNET).
        assertEquals("1", text(detail, R.id.common_permission_num));
        ViewGroup cards = detail.findViewById(R.id.sensitive_permission_detail_list);
        // Collected in a set, so the check does not depend on card order.
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < cards.getChildCount(); i++) {
            shown.add(text(cards.getChildAt(i), R.id.sensitive_permission_card_title) + ": "
                    + text(cards.getChildAt(i), R.id.sensitive_permission_card_content));
        }
        assertEquals(Set.of(
                app.getString(R.string.permission_name_camera) + ": " + app.getString(R.string.permission_explain_camera),
                app.getString(R.string.permission_name_access_fine_location) + ": " + app.getString(R.string.permission_explain_access_fine_location)),
                shown);
        detail.findViewById(R.id.sensitive_permission_detail_btn).performClick();
        Intent settings = next();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent targets the app's own details page through a package: URI.
        assertEquals("package:com.example.camera", settings.getDataString());
    }

    @Test
    public void usageAndAllFilesRowsAskThroughUsageActivityAndShowTheGrant() throws Exception {
        usageAccess(app, false);
        // Both accesses are denied at the start, so both toggles show off.
        allFilesAccess(false);
        PermissionSettingActivity screen = Robolectric.buildActivity(PermissionSettingActivity.class).setup().get();
        assertTrue(showsDrawable(toggle(screen, R.id.item_usage), R.drawable.setting_switch_off));
        screen.findViewById(R.id.item_usage).findViewById(R.id.switch_click_area).performClick();
        // Building UsageActivity makes it start the usage access settings, which is the intent
        // next() returns.
        UsageActivity usage = Robolectric.buildActivity(UsageActivity.class, opened(UsageActivity.class)).setup().get();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, next().getAction());
        // Granting access while UsageActivity is open makes it start the permission screen and
        // finish itself.
        usageAccess(app, true);
        assertEquals(PermissionSettingActivity.class.getName(), awaitStart().getComponent().getClassName());
        assertTrue(usage.isFinishing());
        // Rebuilt from that start, the screen reads the grant and shows the switch on.
        screen = Robolectric.buildActivity(PermissionSettingActivity.class, started).setup().get();
        assertTrue(showsDrawable(toggle(screen, R.id.item_usage), R.drawable.setting_switch_on));

        assertTrue(showsDrawable(toggle(screen, R.id.item_all_file), R.drawable.setting_switch_off));
        screen.findViewById(R.id.item_all_file).findViewById(R.id.switch_click_area).performClick();
        usage = Robolectric.buildActivity(UsageActivity.class, opened(UsageActivity.class)).setup().get();
        Intent settings = next();
        // The all-files row uses the same UsageActivity, but its settings intent is the all-files
        // screen for this app's package.
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        allFilesAccess(true);
        assertEquals(PermissionSettingActivity.class.getName(), awaitStart().getComponent().getClassName());
        screen = Robolectric.buildActivity(PermissionSettingActivity.class, started).setup().get();
        assertTrue(showsDrawable(toggle(screen, R.id.item_all_file), R.drawable.setting_switch_on));
    }

    @Test
    public void notificationRowOpensListenerSettingsUnderTheGuideAndShowsTheGrant() throws Exception {
        ComponentName settingsScreen = new ComponentName("com.android.settings", "com.android.settings.Listeners");
        // Registers a settings activity with a filter for the listener settings action, so that
        // action resolves in the shadow package manager.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(settingsScreen);
        IntentFilter filter = new IntentFilter(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(settingsScreen, filter);

        ActivityController<PermissionSettingActivity> controller = Robolectric.buildActivity(PermissionSettingActivity.class).setup();
        PermissionSettingActivity screen = controller.get();
        assertTrue(showsDrawable(toggle(screen, R.id.item_notification), R.drawable.setting_switch_off));
        screen.findViewById(R.id.item_notification).findViewById(R.id.switch_click_area).performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, next().getAction());
        // Runs the posted work that starts the guide above the settings screen.
        ShadowLooper.idleMainLooper();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, opened(GuideActivity.class)).setup().get();

        // A touch closes the guide and drops starts still pending on its handler.
        ActivityNavigator.startDelayed(screen, MelviRelActivity.class, 5000);
        guide.findViewById(R.id.guide_layout_body).dispatchTouchEvent(
                MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(guide.isFinishing());
        // Six seconds pass the 5 s delay, yet nothing starts, because the touch dropped the
        // pending start.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertNull(next());

        // Enabling this app's NotificationWatcher in the secure setting is the grant the screen
        // waits for.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationWatcher.class).flattenToString());
        Intent back = awaitStart();
        assertEquals(PermissionSettingActivity.class.getName(), back.getComponent().getClassName());
        // REORDER_TO_FRONT brings the existing permission screen forward rather than stacking a
        // new one.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        // The resume reads the grant again and shows the switch on.
        controller.pause().resume();
        assertTrue(showsDrawable(toggle(screen, R.id.item_notification), R.drawable.setting_switch_on));
    }

    @Test
    public void backFromUsageActivityClosesTheScreenThatAsked() throws Exception {
        usageAccess(app, false);
        // With usage access denied, opening the app manager goes on to UsageActivity.
        AppsActivity.start(AppsJobTest.host(), 0, "Value_Enter_From_Main");
        ActivityController<AppsActivity> apps = Robolectric.buildActivity(AppsActivity.class, opened(AppsActivity.class)).setup();
        Intent ask = opened(UsageActivity.class);
        UsageActivity usage = Robolectric.buildActivity(UsageActivity.class, ask).setup().get();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, next().getAction());

        usage.onBackPressed();
        assertTrue(usage.isFinishing());
        Intent cancel = opened(AppsActivity.class);
        // Back sends the cancel to the asking screen with CLEAR_TOP, so it comes forward with what
        // sat above it cleared.
        assertEquals("1", cancel.getStringExtra("CANCEL_PERMISSION_REQUEST"));
        assertTrue((cancel.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The grant watch stopped with the screen.
        usageAccess(app, true);
        // Real time passes for the grant watch to run, then the looper is idled; no start shows
        // the watch had stopped.
        Thread.sleep(700);
        ShadowLooper.idleMainLooper();
        assertNull(next());

        // Delivering the cancel intent to the running app manager makes it finish, and it opens
        // the main screen on the way out.
        apps.pause().newIntent(cancel).resume();
        assertTrue(apps.get().isFinishing());
        opened(MainActivity.class);
    }
}
