/*
 * Drives the antivirus screens under Robolectric, starting each flow as a user would and checking
 * what the screens and stored values show afterwards. Packages are installed with an APK file
 * holding given text, and AntivirusActivity is built and polled until it shows either the safe
 * result or the risk list. setUp clears the process-wide risk maps, the screen flags and stale
 * package listeners, denies all-files access, and points the engine's library at a file of this
 * test's own. tearDown clears the engine properties again. Tests that change the library, the
 * update folder or stored switches do so before building the screen that reads them.
 */
package com.code.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import analytics.Analytics;
import antivirus.clean.phone.security.virus.cleaner.booster.R;
import app.antivirus.update.RiskCounter;
import app.cleaner.CacheCleaner;
import com.avl.engine.AVLEngine;
import com.code.app.MainApplication;
import executor.AppExecutor;
import mine.lib.receivers.AppReceiver;

/**
 * The antivirus scan of the installed apps, the whitelist, the security
 * settings and the real-time protection, each started as a user starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class AntivirusJobTest {
    /**
     * APK content that the scan reports as a risk; the tests expect a card whose threat kind is
     * "Test".
     */
    static final String EICAR = "X5O!P%@AP[4\\PZX54(P^)7CC)7}$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*";
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Pool threads of an earlier test can fix the storage root to its folder: each test takes its own.
        ShadowEnvironment.setExternalStorageDirectory(RuntimeEnvironment.getTempDirectory().createIfNotExists("external-cache"));
        // The risks and the screen flags are process statics; each test starts without them.
        RiskCounter.appRisks.clear();
        RiskCounter.fileRisks.clear();
        RiskCounter.whiteApps.clear();
        RiskCounter.whiteFiles.clear();
        AntivirusActivity.isActive = false;
        AntivirusActivity.isStopped = false;
        // Every test starts with all-files access refused (MODE_ERRORED).
        storageAccess(app, false);
        forgetScreens();
        // Each test has its own virus library, so the updates of one do not reach the next.
        System.setProperty(AVLEngine.LIBRARY_PROPERTY, new File(app.getCacheDir(), "library.txt").getPath());
    }

    /**
     * Screens left open by earlier tests would still get package broadcasts.
     */
    static void forgetScreens() {
        // Only the application's own package handler stays registered, so a package broadcast
        // reaches the screens of this test alone.
        AppReceiver.listeners.removeIf(listener -> listener != MainApplication.packageHandler);
    }

    /**
     * All-files access is an app op; Robolectric's Environment also needs a storage volume to
     * answer for.
     */
    static void storageAccess(Application app, boolean granted) {
        ShadowEnvironment.addExternalDir("emulated");
        AppOpsManager ops = app.getSystemService(AppOpsManager.class);
        // MODE_ALLOWED grants the op and MODE_ERRORED refuses it, for this app's uid and package.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.getApplicationInfo().uid,
                app.getPackageName(), granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    @After
    public void tearDown() {
        // The update folder is set by only some tests; clearing it means a later test finds no
        // update, which the "up to date" step of the settings test relies on.
        System.clearProperty(AVLEngine.UPDATE_DIR_PROPERTY);
        System.clearProperty(AVLEngine.LIBRARY_PROPERTY);
    }

    /**
     * Creates the folder if needed and overwrites any file of that name with the text, then
     * returns the file.
     */
    static File write(File dir, String name, String text) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
        return file;
    }

    /**
     * The APK lands in files/apks named after the package. Installing the same package again
     * replaces its info and rewrites the file, which is how a test turns an infected app into a
     * clean one.
     */
    void install(String pkg, String label, String apkText) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = write(new File(app.getFilesDir(), "apks"), pkg + ".apk", apkText).getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Steps the main looper (and lets the worker threads run) until the condition holds.
     */
    static void idleUntil(BooleanSupplier condition) throws Exception {
        // Polls at most 200 rounds; each one sleeps 20 ms so worker threads can post, then runs
        // 200 ms of main looper time. That allows about 4 s of real waiting before the assertion
        // fails.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /**
     * False when the layout has no such view or when it or an ancestor is hidden, so a page that
     * replaced another counts as not shown.
     */
    static boolean shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    /**
     * Assumes the view with this id is a TextView.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    AntivirusActivity scan() throws Exception {
        // Enters the scan as the main screen's shield does.
        Intent intent = new Intent(app, AntivirusActivity.class).putExtra("Key_Enter_From", "Value_Enter_From_Main");
        return scan(intent);
    }

    static AntivirusActivity scan(Intent intent) throws Exception {
        AntivirusActivity activity = Robolectric.buildActivity(AntivirusActivity.class, intent).setup().get();
        // Which page ends the wait depends on isSafe, which is read again on each round.
        idleUntil(() -> activity.isSafe ? shown(activity, R.id.common_result) : shown(activity, R.id.risk_list_root));
        return activity;
    }

    @Test
    public void cleanDeviceFromHomeShieldEndsOnSafeResult() throws Exception {
        install("com.example.good", "Good App", "a clean app");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Robolectric only records the started intent, so the scan screen is built from it below.
        main.findViewById(R.id.virus_anim_blue).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AntivirusActivity.class.getName(), next.getComponent().getClassName());

        AntivirusActivity activity = scan(next);
        assertTrue(activity.isSafe);
        assertEquals(app.getString(R.string.SafeResult), text(activity, R.id.common_result_header_des));
        // The safe result replaces the risk list in the hierarchy instead of hiding it.
        assertNull(activity.findViewById(R.id.risk_list_root));
    }

    @Test
    public void backDuringScanShowsPauseOverlay() throws Exception {
        // Built with no intent, so back lands on a scan still in progress and opens the pause
        // overlay.
        AntivirusActivity activity = Robolectric.buildActivity(AntivirusActivity.class).setup().get();
        activity.findViewById(R.id.common_title_back).performClick();
        assertTrue(shown(activity, R.id.pause_layout));
        // Keep hides the overlay and leaves the screen open; stop then finishes it.
        activity.findViewById(R.id.pause_keep_btn).performClick();
        assertFalse(shown(activity, R.id.pause_layout));
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.pause_stop_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adwareIsNoRisk() throws Exception {
        install("com.example.ads", "Ads App", "an app with ads");
        // The library entry is keyed by the hash of this exact APK file.
        String hash = AVLEngine.hash(new File(app.getFilesDir(), "apks/com.example.ads.apk"));
        // Overwrites the library file that setUp named in LIBRARY_PROPERTY, so the scan below
        // reads this entry.
        write(app.getCacheDir(), "library.txt", hash + " 1 AdWare/Popup shows ads\n");
        assertTrue(scan().isSafe);
    }

    @Test
    public void appFoundCleanByTheNextScanStaysCleanAfterRestart() throws Exception {
        install("com.example.bad", "Bad App", EICAR);
        assertFalse(scan().isSafe);
        // Updated to a clean APK, then scanned again.
        install("com.example.bad", "Bad App", "a clean app");
        assertTrue(scan().isSafe);
        // As at the next start of the app, the stored risks are read back.
        RiskCounter.appRisks.clear();
        RiskCounter.load(app);
        assertFalse(RiskCounter.hasRisks());
    }

    @Test
    public void scanScreenUpdatesLibrarySilentlyWhenAutoUpdateIsOn() throws Exception {
        File updates = new File(app.getCacheDir(), "avl-updates");
        write(updates, AVLEngine.UPDATE_FILE, "version 2\n");
        System.setProperty(AVLEngine.UPDATE_DIR_PROPERTY, updates.getPath());
        // o_yw_uv is the auto-update switch; when it is off, the scan screen must not start the
        // update.
        Analytics.put(app, "fl_st", "o_yw_uv", false, true);
        scan();
        assertFalse(ShadowToast.showedToast(app.getString(R.string.UpdateStart)));

        Analytics.put(app, "fl_st", "o_yw_uv", true, true);
        scan();
        // When the switch is on, the scan screen updates from the folder and reports success with
        // a toast.
        assertTrue(ShadowToast.showedToast(app.getString(R.string.UpdateSucesss)));
        // The update also stores a positive value under kl_avl_up.
        assertTrue(Analytics.get(app, "fl_as_sc_n", "kl_avl_up", 0L) > 0L);
    }

    @Test
    public void infectedAppIsListedOpenedAndGoneAfterUninstall() throws Exception {
        install("com.example.good", "Good App", "a clean app");
        install("com.example.bad", "Bad App", EICAR);
        ComponentName launcher = new ComponentName("com.example.bad", "com.example.bad.Main");
        // A launcher activity gives the card's open button something to start.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);

        AntivirusActivity activity = scan();
        assertFalse(activity.isSafe);
        // One risk was found, so the count text is formatted with 1.
        assertEquals(app.getString(R.string.ManyRisksFound, 1), text(activity, R.id.risk_list_count_text));
        ViewGroup cards = activity.findViewById(R.id.risk_list_malware_cards);
        assertEquals(1, cards.getChildCount());
        View card = cards.getChildAt(0);
        assertEquals("Bad App", text(card, R.id.malwares_card_title_text));
        // The card names the kind of threat, the part of the virus name before the slash.
        assertEquals("Test", text(card, R.id.malwares_card_sensitive_permission_text));
        assertFalse(shown(activity, R.id.risk_list_virus_category));
        // The home shield counts the risks of a recent scan.
        assertTrue(CacheCleaner.getLastScanTime(app) > 0);

        card.findViewById(R.id.malwares_card_btn).performClick();
        // The card's button launches the infected app's launcher activity.
        assertEquals(launcher, shadowOf(app).getNextStartedActivity().getComponent());

        // Uninstalled elsewhere: the package broadcast turns the list into the safe result.
        shadowOf(app.getPackageManager()).removePackage("com.example.bad");
        // The package URI names the app, so only its card is taken out of the list.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.bad")));
        idleUntil(() -> shown(activity, R.id.common_result));
        assertFalse(shown(activity, R.id.risk_list_root));
        assertFalse(RiskCounter.hasRisks());
    }

    @Test
    public void ignoredAppGoesToWhitelistAndNextScanIsSafe() throws Exception {
        install("com.example.bad", "Bad App", EICAR);
        AntivirusActivity activity = scan();
        View card = ((ViewGroup) activity.findViewById(R.id.risk_list_malware_cards)).getChildAt(0);
        // The more icon opens a pop-up window, and its ignore item whitelists the app.
        card.findViewById(R.id.common_result_malware_card_title_img_more).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView()
                .findViewById(R.id.common_result_malware_card_ignore_text).performClick();

        idleUntil(() -> shown(activity, R.id.common_result));
        assertFalse(shown(activity, R.id.risk_list_root));
        assertTrue(RiskCounter.whiteApps.containsKey("com.example.bad"));
        // The whitelist is stored under f_sw_ap with the package name as the key and TRUE as the
        // value.
        assertEquals(Boolean.TRUE, Analytics.getAll(app, "f_sw_ap").get("com.example.bad"));
        // The result's whitelist button opens the whitelist.
        activity.findViewById(R.id.common_title_more).performClick();
        assertEquals(SecurityWhiteListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        AntivirusActivity again = scan();
        // The whitelisted app is skipped, so the same infected package now scans as safe.
        assertTrue(again.isSafe);
    }

    @Test
    public void whitelistListsIgnoredEntriesAndRemovesOne() throws Exception {
        install("com.example.bad", "Bad App", EICAR);
        // A file risk needs both a whitelist flag in f_sw_ak and a stored risk record in
        // f_ris_ak_n, keyed by its path.
        File evil = write(app.getExternalFilesDir(null), "evil.apk", EICAR);
        Analytics.put(app, "f_sw_ap", "com.example.bad", true, true);
        Analytics.put(app, "f_sw_ak", evil.getPath(), true, true);
        Analytics.put(app, "f_ris_ak_n", evil.getPath(), "{\"apkPath\":\"" + evil.getPath() + "\",\"dangerLevel\":1,\"virusName\":\"Test/EICAR\"}", "");
        // As at the start of the app, the stored whitelist is read back.
        RiskCounter.load(app);

        SecurityWhiteListActivity activity = Robolectric.buildActivity(SecurityWhiteListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.security_white_list);
        // A RecyclerView creates rows only after measure and layout; a 1000 by 2000 area holds
        // both rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getChildCount());
        // Whitelisted apps come before whitelisted files.
        assertEquals("Bad App", text(list.getChildAt(0), R.id.security_white_list_item_title));
        assertEquals("evil.apk", text(list.getChildAt(1), R.id.security_white_list_item_title));

        // Selecting the file row and deleting it removes the file from the adapter, the whitelist
        // map and the stored flags, and leaves the app whitelisted.
        list.getChildAt(1).findViewById(R.id.security_white_list_item_img_click_area).performClick();
        activity.findViewById(R.id.security_white_list_delete_btn).performClick();
        assertEquals(1, activity.adapter.getItemCount());
        assertTrue(RiskCounter.whiteFiles.isEmpty());
        assertNull(Analytics.getAll(app, "f_sw_ak").get(evil.getPath()));
        assertTrue(RiskCounter.whiteApps.containsKey("com.example.bad"));
    }

    @Test
    public void settingsStoreSwitchesAndReportUpdates() throws Exception {
        AntivirusSettingActivity activity = Robolectric.buildActivity(AntivirusSettingActivity.class).setup().get();
        // Tapping the two switch areas turns real-time protection (an_no_k) and auto update
        // (o_yw_uv) off.
        activity.realTimeSwitchArea.performClick();
        activity.autoUpdateSwitchArea.performClick();
        assertEquals(Boolean.FALSE, Analytics.get(app, "fl_st", "an_no_k", Boolean.TRUE));
        assertEquals(Boolean.FALSE, Analytics.get(app, "fl_st", "o_yw_uv", Boolean.TRUE));
        // A newly built settings screen reads the stored switch, showing that the change
        // persisted.
        assertFalse(Robolectric.buildActivity(AntivirusSettingActivity.class).setup().get().realTimeEnabled);

        // No update served: up to date.
        activity.findViewById(R.id.virus_update_btn).performClick();
        // No update folder is set at this point, so the update button reports that the library is
        // up to date.
        idleUntil(() -> app.getString(R.string.VirusLibUpToDate).equals(ShadowToast.getTextOfLatestToast()));

        // A newer library in the update folder: confirm, then the update reports success.
        File updates = new File(app.getCacheDir(), "avl-updates");
        write(updates, AVLEngine.UPDATE_FILE, "version 2\n");
        System.setProperty(AVLEngine.UPDATE_DIR_PROPERTY, updates.getPath());
        activity.findViewById(R.id.virus_update_btn).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The dialog's confirm button starts the update.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_dialog_btn).performClick();
        idleUntil(() -> app.getString(R.string.UpdateSucesss).equals(ShadowToast.getTextOfLatestToast()));
        // The progress bar is hidden again once the update has finished.
        assertEquals(View.GONE, activity.updateProgressBar.getVisibility());
    }

    /**
     * Runs the pool's delayed tasks now instead of after their minutes-long delay.
     */
    static void runDelayedTasks() {
        // Iterates over a copy of the queue so that running tasks does not change what is being
        // iterated. The cast assumes each queued task is a RunnableScheduledFuture.
        for (Runnable task : AppExecutor.Holder.INSTANCE.getQueue().toArray(new Runnable[0])) {
            // Only tasks more than 60 s away run now; for example, a task due in 300 s runs and
            // one due in 10 s is left to the pool.
            if (((RunnableScheduledFuture<?>) task).getDelay(TimeUnit.SECONDS) > 60) {
                task.run();
            }
        }
    }

    @Test
    public void installWithRealTimeProtectionPostsNotificationOpeningScan() throws Exception {
        // Background jobs run only once the privacy policy was agreed.
        Analytics.put(app, "fl_gb", "k_gb_py_ag", true, false);
        // The pool outlives each test: installs of earlier tests still wait in its queue.
        AppExecutor.Holder.INSTANCE.getQueue().clear();
        install("com.example.fresh", "Fresh App", "a new app");
        // The install broadcast is what the real-time protection acts on.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.fresh")));
        ShadowLooper.idleMainLooper();
        runDelayedTasks();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id under which the real-time notification is posted.
        Notification notification = shadowOf(manager).getNotification(2000 + 13);
        assertNotNull(notification);
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("Fresh App"));
        // Tapping the notification opens the scan screen.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AntivirusActivity.class.getName(), opens.getComponent().getClassName());

        // With the switch off, an install posts no real-time notification.
        manager.cancelAll();
        Analytics.put(app, "fl_st", "an_no_k", false, true);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.fresh")));
        ShadowLooper.idleMainLooper();
        runDelayedTasks();
        assertNull(shadowOf(manager).getNotification(2000 + 13));
    }
}
