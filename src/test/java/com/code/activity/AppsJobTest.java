/*
 * Drives the app manager, the battery saver reached from the charge pop-up, the advanced settings
 * and the booster reminder under Robolectric. setUp fixes the clock, adds a storage volume,
 * empties the app cache and marks the policy as accepted, so the background jobs run. install
 * writes an APK of a given byte count and registers the package with an install time, a system
 * flag and, if asked, a launcher activity. Screens started by another are not run; next() and
 * opened() read the recorded intent, and the test builds the screen from it. idleUntil steps the
 * main looper while worker threads post their results.
 */
package com.code.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Process;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import com.airbnb.lottie.LottieTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import analytics.Analytics;
import apps.AppCacheLoader;
import apps.AppScanner;
import feature.ApkFeatureType;
import notifier.ModuleNotifier;

/**
 * The app manager, the battery saver reached from the charge pop-up, the booster
 * reminder, and the advanced settings whose switches gate the pop-ups.
 */
@RunWith(RobolectricTestRunner.class)
public class AppsJobTest {
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Pool threads of an earlier test can fix the storage root to its folder: each test takes its own.
        ShadowEnvironment.setExternalStorageDirectory(RuntimeEnvironment.getTempDirectory().createIfNotExists("external-cache"));
        // Lottie's tasks run on the calling thread, so animations load without waiting on a pool.
        LottieTask.EXECUTOR = Runnable::run;
        // A real date, so that the features count as not used lately; and a storage volume.
        SystemClock.setCurrentTimeMillis(1_750_000_000_000L);
        ShadowEnvironment.addExternalDir("storage");
        // The app cache lives as long as the process; each test starts with its own packages.
        AppScanner.appMap.clear();
        // Clearing the cache and its load time makes the screens read the packages of this test.
        AppCacheLoader.lastLoadTime = 0;
        // The background jobs run only once the policy was accepted on the splash.
        Analytics.put(app, "fl_gb", "k_gb_py_ag", true, false);
    }

    static void usageAccess(Context context, boolean granted) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Usage stats is an app op for this process's uid; MODE_IGNORED stands for access that was
        // not granted.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName(),
                granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
    }

    /** Installs a package whose APK file has the given size; a launchable one gets a launcher. */
    static void install(Context context, String pkg, String label, int apkBytes, long installedAt, boolean system,
                        boolean launchable, String... permissions) throws Exception {
        File apk = new File(context.getFilesDir(), pkg + ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            // The file is apkBytes zero bytes long, and this length is what the size sort orders
            // by: 3000 comes before 2000, which comes before 1000.
            out.write(new byte[apkBytes]);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.firstInstallTime = installedAt;
        // With no permissions the field stays null, as the package manager reports for such an
        // app.
        info.requestedPermissions = permissions.length == 0 ? null : permissions;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(context.getPackageManager()).installPackage(info);
        // A launcher activity with a MAIN/LAUNCHER filter makes the package resolve as launchable.
        if (launchable) {
            ComponentName launcher = new ComponentName(pkg, pkg + ".Main");
            shadowOf(context.getPackageManager()).addActivityIfNotPresent(launcher);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(context.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        }
    }

    /** The screen that opens another, as the home and toolkit cards do. */
    static android.app.Activity host() {
        return Robolectric.buildActivity(android.app.Activity.class).setup().get();
    }

    static Intent next() {
        // Pops one recorded start at a time and returns null once none are left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Intent opened(Class<?> screen) {
        Intent intent = next();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Runs the main looper (animations, posts from worker threads) until the condition holds. */
    static void idleUntil(BooleanSupplier condition) throws Exception {
        // At most 100 rounds of a 50 ms sleep plus 200 ms of looper time, about 5 s of real
        // waiting.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    static List<String> rows(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView builds each row afresh, so every row is read, not only the ones
            // on screen.
            View row = list.getAdapter().getView(i, null, list);
            titles.add(((TextView) row.findViewById(R.id.apps_list_item_title)).getText().toString());
        }
        return titles;
    }

    static boolean showsDrawable(ImageView view, int drawable) {
        // Drawables loaded from the same resource share one ConstantState, so this tells which
        // switch image is shown.
        return view.getDrawable().getConstantState() == view.getContext().getDrawable(drawable).getConstantState();
    }

    @Test
    public void appManagerListsUserAppsSortsAndUninstallsTheSelected() throws Exception {
        long day = 86400000L;
        long now = System.currentTimeMillis();
        install(app, "com.example.mid", "Beta", 2000, now - 10 * day, false, true);
        install(app, "com.example.big", "Charlie", 3000, now - 2 * day, false, true);
        install(app, "com.example.small", "Alpha", 1000, now - 30 * day, false, true);
        // The system app is the largest and the newest, yet it must not appear in the list.
        install(app, "com.example.system", "System", 5000, now, true, true);
        usageAccess(app, true);

        AppsActivity.start(host(), 1, "Value_Enter_From_Toolkit");
        ActivityController<AppsActivity> controller = Robolectric.buildActivity(AppsActivity.class, opened(AppsActivity.class)).setup();
        AppsActivity apps = controller.get();
        ListView list = apps.findViewById(R.id.apps_list);
        // User apps only, the largest first.
        assertEquals(List.of("Charlie", "Beta", "Alpha"), rows(list));
        // Charlie was installed two days before now, so its first row reads two days unused.
        assertEquals(app.getString(R.string.days_unused, 2L),
                ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.apps_list_item_des)).getText().toString());

        apps.findViewById(R.id.apps_list_head).performClick();
        // The panel's top padding is recorded so it can be checked again after the panel has
        // opened several times.
        int panelTop = apps.findViewById(R.id.apps_sort_panel).getPaddingTop();
        apps.findViewById(R.id.apps_sort_name).performClick();
        assertEquals(List.of("Alpha", "Beta", "Charlie"), rows(list));
        apps.findViewById(R.id.apps_list_head).performClick();
        apps.findViewById(R.id.apps_sort_date).performClick();
        // The longest unused first.
        assertEquals(List.of("Alpha", "Beta", "Charlie"), rows(list));
        apps.findViewById(R.id.apps_list_head).performClick();
        apps.findViewById(R.id.apps_sort_size).performClick();
        assertEquals(List.of("Charlie", "Beta", "Alpha"), rows(list));
        // However often it opens, the panel stays just below the status bar.
        assertEquals(panelTop, apps.findViewById(R.id.apps_sort_panel).getPaddingTop());

        // Nothing selected: a toast, no request.
        apps.findViewById(R.id.apps_uninstall_btn).performClick();
        assertNull(next());
        // In size order, row 0 is Charlie and row 2 is Alpha, so the big and small packages are
        // selected.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        apps.findViewById(R.id.apps_uninstall_btn).performClick();
        Set<String> asked = new HashSet<>();
        // Drains every recorded start; each must be an ACTION_DELETE whose package URI names one
        // selected app.
        for (Intent intent = next(); intent != null; intent = next()) {
            assertEquals(Intent.ACTION_DELETE, intent.getAction());
            asked.add(intent.getData().getSchemeSpecificPart());
        }
        assertEquals(Set.of("com.example.big", "com.example.small"), asked);

        // The system removes one: its row goes,
        shadowOf(app.getPackageManager()).removePackage("com.example.big");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.big")));
        ShadowLooper.idleMainLooper();
        // The removal broadcast takes Charlie's row out of the open list.
        assertEquals(List.of("Beta", "Alpha"), rows(list));
        // and the uninstall pop-up offers to clean what it left.
        opened(AppChangedActivity.class);

        // The title arrow returns to the main screen once, on the tab that opened the screen.
        apps.findViewById(R.id.common_title_back).performClick();
        assertTrue(apps.isFinishing());
        opened(MainActivity.class);
        // Only one start of the main screen is recorded.
        assertNull(next());
        // entryState matches the 1 that AppsActivity.start was given.
        assertEquals(1, MainActivity.entryState);

        // Opened again after another install, it lists the new app and not the removed one.
        install(app, "com.example.new", "Delta", 1500, now, false, true);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.new")));
        ShadowLooper.idleMainLooper();
        // The screen is rebuilt with the same intent, so it starts from the cache as it stands
        // after both broadcasts.
        AppsActivity again = Robolectric.buildActivity(AppsActivity.class, controller.getIntent()).setup().get();
        assertEquals(List.of("Beta", "Delta", "Alpha"), rows(again.findViewById(R.id.apps_list)));
    }

    @Test
    public void chargePopUpLeadsToBatterySaverWhichEndsOnItsResult() throws Exception {
        install(app, "com.example.game", "Game", 10, 0, false, true);
        install(app, "com.example.mail", "Mail", 10, 0, false, true);
        install(app, "com.example.service", "Service", 10, 0, false, false);
        // All four are 10 bytes with install time 0; only Game and Mail are launchable user apps.
        install(app, "com.example.system", "System", 10, 0, true, true);
        // Without usage access every launchable user app counts as running.
        usageAccess(app, false);

        // Connecting power opens the charge pop-up.
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        ShadowLooper.idleMainLooper();
        ChargeDialogActivity pop = Robolectric.buildActivity(ChargeDialogActivity.class, opened(ChargeDialogActivity.class)).setup().get();
        pop.findViewById(R.id.charge_setting_img).performClick();
        // The settings icon opens the monitor settings and marks where it came from.
        assertEquals("Value_Enter_From_Charge_Dialog_Setting", opened(ChargingMonitorSettingActivity.class).getStringExtra("Key_Enter_From"));
        // A fresh pop-up is built, because the clean button must be tested on one that has not
        // moved on already.
        pop = Robolectric.buildActivity(ChargeDialogActivity.class).setup().get();
        pop.findViewById(R.id.charge_clean_button).performClick();
        assertTrue(pop.isFinishing());

        BatteryActivity battery = Robolectric.buildActivity(BatteryActivity.class, opened(BatteryActivity.class)).setup().get();
        // The list of apps appears only after the scan has posted its result.
        idleUntil(() -> battery.appListLayout.getVisibility() == View.VISIBLE);
        RecyclerView list = battery.findViewById(R.id.app_list_recyclerview);
        // Launchable user apps only.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("2", ((TextView) battery.findViewById(R.id.number_textview)).getText().toString());
        // Leaving one app out optimises the other.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        battery.findViewById(R.id.apps_optimize_btn).performClick();
        // Waits until the result is shown and its animation has ended, so the body is already
        // hidden.
        idleUntil(() -> battery.findViewById(R.id.common_result).isShown() && !battery.resultPage.animating);
        assertEquals(View.GONE, battery.findViewById(R.id.battery_body).getVisibility());
        assertEquals(app.getString(R.string.n_apps_optimized, 1),
                ((TextView) battery.findViewById(R.id.common_result_header_des)).getText().toString());
    }

    @Test
    public void advancedSettingsSwitchesStickAndTheChargingOneGatesThePopUp() throws Exception {
        AdvancedFunctionsActivity advanced = Robolectric.buildActivity(AdvancedFunctionsActivity.class).setup().get();
        // Rows, setting screens and preference keys are paired by index.
        int[] rows = {R.id.charge_notification, R.id.uninstall_pop_up_window, R.id.install_pop_up_window};
        Class<?>[] screens = {ChargingMonitorSettingActivity.class, UninstalledResidualRemoverSettingActivity.class, InstalledAPKRemoverSettingActivity.class};
        String[] keys = {"ch_no_k", "ul_pop_k", "in_pop_k"};
        for (int i = 0; i < rows.length; i++) {
            advanced.findViewById(rows[i]).performClick();
            Intent intent = opened(screens[i]);
            android.app.Activity screen = (android.app.Activity) Robolectric.buildActivity(screens[i].asSubclass(android.app.Activity.class), intent).setup().get();
            ImageView toggle = screen.findViewById(R.id.switch_image);
            // Each switch starts on.
            assertTrue(showsDrawable(toggle, R.drawable.setting_switch_on));
            toggle.performClick();
            assertFalse(Analytics.get(app, "fl_st", keys[i], Boolean.TRUE));
            // A newly built screen shows the off image, so the stored false is what it reads.
            screen = (android.app.Activity) Robolectric.buildActivity(screens[i].asSubclass(android.app.Activity.class), intent).setup().get();
            assertTrue(showsDrawable((ImageView) screen.findViewById(R.id.switch_image), R.drawable.setting_switch_off));
        }

        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        ShadowLooper.idleMainLooper();
        // With the charging switch off, connecting power opens no pop-up.
        assertNull(next());
    }

    @Test
    public void boosterReminderOpensTheMainScreen() {
        ModuleNotifier.show(app, ApkFeatureType.BOOSTER);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The reminder is looked up under the id ModuleNotifier gives the booster feature.
        Notification reminder = shadowOf(manager).getNotification(ModuleNotifier.notificationId(ApkFeatureType.BOOSTER));
        Intent intent = shadowOf(reminder.contentIntent).getSavedIntent();
        // The booster screen opened from the reminder starts the main screen and finishes itself.
        BoosterActivity booster = Robolectric.buildActivity(BoosterActivity.class, intent).setup().get();
        opened(MainActivity.class);
        assertTrue(booster.isFinishing());
    }
}
