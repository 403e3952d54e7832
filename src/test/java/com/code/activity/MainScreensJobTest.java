/*
 * Drives the launch gate and the main screens with Robolectric on a fixed phone-size
 * configuration, and checks which screen each tap or lifecycle step starts. The started intents
 * are read from the shadow application's queue. next() removes one intent per call, so each
 * assertOpens uses up exactly one start, and a later assertNull(next()) proves nothing more was
 * started. setUp resets the static state the app keeps between tests and sets the clock.
 * Preferences are written through Analytics.put before a screen is built or resumed, since the
 * flows depend on values the screens read then; idle advances the main looper so posted delays and
 * pager work run.
 */
package com.code.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import analytics.Analytics;
import antivirus.clean.phone.security.virus.cleaner.booster.R;
import app.antivirus.update.RiskCounter;
import app.dynamite.DynamiteLoader;
import app.home.HomeFragment;
import app.home.SettingFragment;
import app.home.ToolkitFragment;
import app.state.AppState;
import feature.ApkFeatureType;

/**
 * The start gate, the main screen and its tabs, the home, toolkit and settings tabs,
 * the quit prompt and the rate page that follows enough used features.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class MainScreensJobTest {
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms.
     */
    static final long DAY = 24L * 60 * 60 * 1000;
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A real date, so "never used" features are long due, as on a phone.
        SystemClock.setCurrentTimeMillis(1_750_000_000_000L);
        // The app keeps this state in statics, which outlive one test in the same process.
        AppState.usedFeatures.clear();
        AppState.rateShown = false;
        AppState.hasRated = false;
        QuitActivity.quitPending = false;
        MainActivity.entryState = -1;
        SplashActivity.returnedFromSettings = false;
        RiskCounter.appRisks.clear();
        RiskCounter.fileRisks.clear();
    }

    static Intent next() {
        // Returns and removes the oldest intent not yet handed out, or null when none is pending.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void assertOpens(Class<?> screen, String from) {
        Intent intent = next();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // null is expected where a screen is started without the entry extra.
        assertEquals(from, intent.getStringExtra("Key_Enter_From"));
    }

    static void idle(long ms) {
        // Advances looper time by ms and runs the tasks that fall due within it.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    @Test
    public void startGateLeadsToMainWithThreeTabsAndBackOpensQuit() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The policy text opens PolicyActivity with no entry extra.
        splash.findViewById(R.id.splash_policy_text).performClick();
        assertOpens(PolicyActivity.class, null);

        // Switch off: Start only explains, and nothing moves on however long one waits.
        splash.findViewById(R.id.splash_policy_switch).performClick();
        splash.findViewById(R.id.splash_btn).performClick();
        assertEquals(app.getString(R.string.PrivacyCheck), ShadowToast.getTextOfLatestToast());
        // Five seconds pass to show that no delayed start is pending while the switch is off.
        idle(5000);
        // Back does not leave the gate either: nothing is started and the splash stays open.
        splash.onBackPressed();
        assertNull(next());
        assertFalse(splash.isFinishing());

        // Switching it back on lets Start begin the progress.
        splash.findViewById(R.id.splash_policy_switch).performClick();
        splash.findViewById(R.id.splash_btn).performClick();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_progressbar).getVisibility());
        // Three seconds of progress are enough for the splash to start the main screen and finish
        // itself.
        idle(3000);
        Intent toMain = next();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Built from the splash's own intent, so any extras it carries reach the main screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        // The toolkit badge shows until the toolkit tab has been opened.
        assertEquals(View.VISIBLE, main.toolkitBadge.getVisibility());
        Class<?>[] pages = {HomeFragment.class, ToolkitFragment.class, SettingFragment.class};
        String[] titles = {app.getString(R.string.Home), app.getString(R.string.Toolkit), app.getString(R.string.Settings)};
        for (int i = 0; i < 3; i++) {
            tabs.getTabAt(i).select();
            idle(100);
            // Pager pages are found by the tag "f" plus their position, so page i is "f0", "f1" or
            // "f2".
            Fragment page = main.getSupportFragmentManager().findFragmentByTag("f" + i);
            assertEquals(pages[i], page.getClass());
            // Only the selected page is resumed, which shows the select took effect.
            assertTrue(page.isResumed());
            assertEquals(titles[i], ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.item_tab_name)).getText().toString());
        }
        // The pager owns the pages it was given: a page it asks for again is a new one.
        assertNotSame(main.getSupportFragmentManager().findFragmentByTag("f0"),
                ((app.adapter.TabPagerAdapter) main.viewPager.getAdapter()).createFragment(0));
        // Opening the toolkit once clears its badge for good.
        assertEquals(View.GONE, main.toolkitBadge.getVisibility());
        // The badge's cleared state is also stored, so it stays cleared on later starts.
        assertTrue(Analytics.get(app, "fl_r_do", "r_tk_co_k", false));

        main.onBackPressed();
        // Back on the main screen starts the quit prompt rather than closing.
        assertOpens(QuitActivity.class, null);
    }

    @Test
    public void notificationScreenOnLaunchesTwoFiveAndEveryEighthFromSixteen() {
        // Stored once for all the launches below; only the launch counter changes inside the loop.
        Analytics.put(app, "fl_gb", "k_gb_py_ag", true, false);
        int[] launches = {2, 3, 5, 8, 16, 17, 24};
        for (int launch : launches) {
            // Stores launch − 1, so the splash's own count brings it to launch, as checked after
            // the start.
            Analytics.put(app, "fl_gb", "k_gb_lc_tm", launch - 1, 0);
            // An agreed user goes straight to the progress, which runs its full 12 s without an ad.
            Robolectric.buildActivity(SplashActivity.class).setup();
            // 13 s covers the 12 s of progress.
            idle(13000);
            // Launches 2 and 5 go to notifications, as does each multiple of 8 from 16; 8 itself
            // fails launch > 8, so it goes to main. For example 24 > 8 and 24 % 8 == 0, so
            // notification; 17 and 3 go to main.
            Class<?> expected = launch == 2 || launch == 5 || launch > 8 && launch % 8 == 0 ? NotificationActivity.class : MainActivity.class;
            assertEquals("launch " + launch, expected.getName(), next().getComponent().getClassName());
            assertEquals(launch, (int) Analytics.get(app, "fl_gb", "k_gb_lc_tm", 0));
        }
    }

    @Test
    public void homeCardsOpenTheirScreensAndTheShieldFollowsTheLastScan() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Parallel arrays: card i must open screen i.
        int[] cards = {R.id.home_antivirus, R.id.home_junk_cleaner, R.id.home_photo_clean, R.id.home_app_manager, R.id.home_large_file, R.id.home_notification_cleaner};
        Class<?>[] screens = {AntivirusActivity.class, JunkActivity.class, PhotoCleanActivity.class, AppsActivity.class, LargeFileActivity.class, NotificationActivity.class};
        for (int i = 0; i < cards.length; i++) {
            main.findViewById(cards[i]).performClick();
            assertOpens(screens[i], "Value_Enter_From_Main");
        }
        main.findViewById(R.id.virus_anim_blue).performClick();
        // The blue shield circle opens antivirus with its own entry value, unlike the card.
        assertOpens(AntivirusActivity.class, "Value_Enter_From_Main_Circle");

        TextView shield = main.findViewById(R.id.antivirus_risk_files_text);
        View redDot = main.findViewById(R.id.home_app_manager).findViewById(R.id.main_red_dot);
        // With no scan time stored, the shield shows the never-scanned text and the app manager
        // card shows its red dot.
        assertEquals(app.getString(R.string.never_scanned_your_phone_until_now), shield.getText().toString());
        assertEquals(View.VISIBLE, redDot.getVisibility());

        // The last scan is 7 days and 1 s ago; the screen shows 7, so the extra second does not
        // count as another day.
        Analytics.put(app, "fl_lu_f", "k_lu_at", System.currentTimeMillis() - 7 * DAY - 1000, 0L);
        Analytics.put(app, "fl_r_do", "j_ju_a_m_k", true, false);
        // Both values are stored before this pause and resume, which is when the screen reads them
        // again.
        controller.pause().resume();
        assertEquals(app.getString(R.string.never_scanned_your_phone_for_n_days, 7L), shield.getText().toString());
        assertEquals(View.GONE, redDot.getVisibility());

        // One minute ago counts as a recent scan with nothing found.
        Analytics.put(app, "fl_lu_f", "k_lu_at", System.currentTimeMillis() - 60_000L, 0L);
        controller.pause().resume();
        assertEquals(app.getString(R.string.no_risky_files_found), shield.getText().toString());

        // A risk stored by an earlier scan is read back at start, while the app is still installed.
        PackageInfo risky = new PackageInfo();
        risky.packageName = "com.example.risky";
        shadowOf(app.getPackageManager()).installPackage(risky);
        // The risk entry is stored as JSON under the package name, which must match the installed
        // package above.
        Analytics.put(app, "f_ris_ak_n", "com.example.risky", "{\"packageName\":\"com.example.risky\",\"virusName\":\"Trojan/Test\",\"dangerLevel\":3}", "");
        // Loads the stored risks into RiskCounter before the resume that reads the count.
        RiskCounter.load(app);
        controller.pause().resume();
        // One stored risk gives a count of 1; the red animation replaces the blue one.
        assertEquals(app.getString(R.string.ManyRiskyFilesFound, 1), shield.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.virus_anim_red).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.virus_anim_blue).getVisibility());
    }

    @Test
    public void toolkitCardsAndSettingsRowsOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        // Idling lets the pager create the toolkit page before its views are looked up.
        idle(100);
        View photoDot = main.findViewById(R.id.toolkit_photo_clean).findViewById(R.id.photo_clean_red_dot);
        // The photo clean dot shows on a fresh start.
        assertEquals(View.VISIBLE, photoDot.getVisibility());
        int[] cards = {R.id.toolkit_file_scan, R.id.toolkit_large_file, R.id.toolkit_photo_clean, R.id.toolkit_notification_cleaner, R.id.toolkit_app_manager, R.id.toolkit_apk_file, R.id.toolkit_sensitive_permissions};
        Class<?>[] screens = {FileScanActivity.class, LargeFileActivity.class, PhotoCleanActivity.class, NotificationActivity.class, AppsActivity.class, ApkActivity.class, MelviRelActivity.class};
        for (int i = 0; i < cards.length; i++) {
            main.findViewById(cards[i]).performClick();
            // The first five cards pass the toolkit entry value; the APK and sensitive-permission
            // cards start with no extra.
            assertOpens(screens[i], i < 5 ? "Value_Enter_From_Toolkit" : null);
        }
        // The code gives Wi-Fi security no action.
        main.findViewById(R.id.toolkit_wifi_security).performClick();
        // Clicking the Wi-Fi card starts nothing.
        assertNull(next());

        tabs.getTabAt(2).select();
        idle(100);
        RecyclerView rows = main.findViewById(R.id.recyclerview_setting_option_list);
        // Eight rows in the order of targets; null at position 5 marks the share row.
        assertEquals(8, rows.getAdapter().getItemCount());
        Class<?>[] targets = {ToggleSettingActivity.class, PermissionSettingActivity.class, AntivirusSettingActivity.class, RateActivity.class, PrivacyPolicyAndUserRightsActivity.class, null, FeedbackActivity.class, AdvancedFunctionsActivity.class};
        for (int i = 0; i < targets.length; i++) {
            // Scrolling first and then idling makes sure a view holder is bound for row i before
            // it is looked up.
            rows.scrollToPosition(i);
            idle(100);
            rows.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent intent = next();
            // Only the feedback row, position 6, is checked for the settings entry value.
            if (i == 6) {
                assertEquals("Value_Enter_From_Setting", intent.getStringExtra("Key_Enter_From"));
            }
            if (targets[i] == null) {
                // The share row wraps a SEND intent in a chooser, and its text ends with "id=" and
                // this app's package name.
                assertEquals(Intent.ACTION_CHOOSER, intent.getAction());
                Intent share = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(Intent.ACTION_SEND, share.getAction());
                assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + app.getPackageName()));
            } else {
                assertEquals(targets[i].getName(), intent.getComponent().getClassName());
            }
        }
    }

    @Test
    public void quitOffersTheFirstDueFeatureOrExits() {
        QuitActivity quit = Robolectric.buildActivity(QuitActivity.class).setup().get();
        // Creating the prompt sets quitPending; Yes later clears it.
        assertTrue(QuitActivity.quitPending);
        // Nothing has been recorded as used, so antivirus is the first feature offered.
        assertEquals(AntivirusActivity.class, quit.targetClass);
        quit.findViewById(R.id.quit_btn_right).performClick();
        // The right button opens the offered feature with the quit-pop entry value and closes the
        // prompt.
        assertOpens(AntivirusActivity.class, "Value_Enter_From_Quit_Pop");
        assertTrue(quit.isFinishing());

        // Recording antivirus as updated now makes it no longer due, so junk is offered next, with
        // its own card text.
        DynamiteLoader.recordUpdateTime(app, ApkFeatureType.ANTIVIRUS);
        quit = Robolectric.buildActivity(QuitActivity.class).setup().get();
        assertEquals(JunkActivity.class, quit.targetClass);
        assertEquals(app.getString(R.string.common_result_junk_description), ((TextView) quit.findViewById(R.id.quit_card_text)).getText().toString());

        // With nothing due, No goes back to the main screen and Yes leaves.
        DynamiteLoader.recordUpdateTime(app, ApkFeatureType.JUNK);
        DynamiteLoader.recordUpdateTime(app, ApkFeatureType.FILE_SCAN);
        quit = Robolectric.buildActivity(QuitActivity.class).setup().get();
        // With nothing due, the left button turns into Yes.
        assertEquals(app.getString(R.string.Yes), ((TextView) quit.findViewById(R.id.quit_btn_left)).getText().toString());
        quit.findViewById(R.id.quit_btn_right).performClick();
        assertTrue(quit.isFinishing());
        // The right button, No here, returns to the main screen.
        assertOpens(MainActivity.class, null);
        quit = Robolectric.buildActivity(QuitActivity.class).setup().get();
        quit.findViewById(R.id.quit_btn_left).performClick();
        assertTrue(quit.isFinishing());
        assertFalse(QuitActivity.quitPending);
        // Yes leaves: the prompt finishes, quitPending is cleared and no screen is started.
        assertNull(next());
    }

    @Test
    public void ratePageOpensOnceTwoFeaturesWereUsedAndNotOnceRated() {
        // One feature's flag is stored before the main screen is built.
        Analytics.put(app, "fl_fc_u_s", "k_fc_j", true, false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // A full stop and restart cycle is a return to the main screen; one used feature does not
        // open the rate page.
        controller.pause().stop().restart().start().resume();
        assertNull(next());

        // The second feature's flag is read on the next start, so the return after it counts two.
        Analytics.put(app, "fl_fc_u_s", "k_fc_lf", true, false);
        controller.pause().stop().restart().start().resume();
        assertNull(next());
        controller.pause().stop().restart().start().resume();
        assertOpens(RateActivity.class, null);
        // Once shown, the rate page does not open again on later returns.
        controller.pause().stop().restart().start().resume();
        assertNull(next());

        // A rating given on a result page also keeps the page away.
        Analytics.put(app, "fl_fc_u_s", "k_r_h_b_p", false, false);
        // rateShown is reset, so only hasRated keeps the page from opening on this return.
        AppState.rateShown = false;
        AppState.hasRated = true;
        controller.pause().stop().restart().start().resume();
        assertNull(next());
    }
}
