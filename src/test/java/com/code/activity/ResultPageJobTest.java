/*
 * Robolectric tests of the pages shown after a job and of the forms that post to a FeedbackServer.
 * setUp starts a fresh server and hands its URL to the app through the app.feedback.url system
 * property, and tearDown stops it and clears the property. The static AppState fields usedFeatures
 * and hasRated outlive each activity, so each test clears them first. residualResult opens
 * PkgActivity and waits for its result page; cardTitled and assertStarsShow inspect that page,
 * next reads started intents, and await waits for posts answered on another thread.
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
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieTask;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import analytics.Analytics;
import antivirus.clean.phone.security.virus.cleaner.booster.R;
import app.state.AppState;
import host.FeedbackServer;

/**
 * The result page with its recommend and rate cards, the rate page, the feedback
 * and user-rights posts to the local server stand-in, and the policy pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ResultPageJobTest {
    Application app;
    FeedbackServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Pool threads of an earlier test can fix the storage root to its folder: each test takes its own.
        ShadowEnvironment.setExternalStorageDirectory(RuntimeEnvironment.getTempDirectory().createIfNotExists("external-cache"));
        // Pins the clock the app reads, so anything it decides from the current time is the same
        // on every run.
        SystemClock.setCurrentTimeMillis(1_750_000_000_000L);
        // Compositions load on the calling thread, so the animations can run under the test clock.
        LottieTask.EXECUTOR = Runnable::run;
        AppState.usedFeatures.clear();
        // With hasRated false the result page offers the rate card, which the rate test relies on.
        AppState.hasRated = false;
        server = new FeedbackServer();
        // Set before any activity is built, so posts from this test's activities go to this
        // server.
        System.setProperty("app.feedback.url", server.url());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("app.feedback.url");
    }

    static Intent next() {
        // Each call removes the oldest started intent, so successive calls read intents in the
        // order they were started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Background work (the HTTP post) ends on another thread and comes back through the main
     * looper, so this runs the looper until the condition holds or ten seconds pass.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Each pass sleeps real time so the worker thread can progress, then advances the looper
        // clock by 100 ms to run what it posted; the loop stops as soon as done holds.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The residual remover, opened as its notification does, runs to its result page. */
    PkgActivity residualResult() {
        // The user has granted all-files access (the check reads the first external dir).
        ShadowEnvironment.addExternalDir("storage");
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        Intent intent = new Intent(app, PkgActivity.class).putExtra("KeySrcActivity", 2);
        PkgActivity pkg = Robolectric.buildActivity(PkgActivity.class, intent).setup().get();
        // Ten seconds of looper time let the clean's delayed steps run out before the result page
        // is checked.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, pkg.findViewById(R.id.common_result).getVisibility());
        return pkg;
    }

    static View cardTitled(Activity host, String title) {
        ViewGroup list = host.findViewById(R.id.common_result_recommend_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.common_result_func_title);
            // contentEquals compares against the CharSequence the view holds, which need not be a
            // String; children without a title view are skipped.
            if (name != null && title.contentEquals(name.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no card " + title);
    }

    /** Each of the five stars shows before one is tapped. */
    static void assertStarsShow(Activity host) {
        for (int star : new int[]{R.id.rate_star_1, R.id.rate_star_2, R.id.rate_star_3, R.id.rate_star_4, R.id.rate_star_5}) {
            // A non-null drawable shows the star image was set before any tap.
            assertNotNull(((ImageView) host.findViewById(star)).getDrawable());
        }
    }

    @Test
    public void resultPageRecommendsTheDueJobsAndACardOpensIt() {
        PkgActivity pkg = residualResult();
        // cardTitled throws when a card is absent, so this loop asserts that all four cards are
        // shown.
        for (int title : new int[]{R.string.PhotoCleaner, R.string.Large_File_Cleaner, R.string.file_scan, R.string.Antivirus}) {
            cardTitled(pkg, app.getString(title));
        }
        View junk = cardTitled(pkg, app.getString(R.string.Cleaner));
        assertEquals(app.getString(R.string.common_result_junk_description), ((TextView) junk.findViewById(R.id.recommend_card_text)).getText().toString());
        junk.findViewById(R.id.recommend_card_btn).performClick();
        Intent intent = next();
        assertEquals(JunkActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Value_Enter_From_Result", intent.getStringExtra("Key_Enter_From"));
        // The card starts JunkActivity tagged as entered from the result page and finishes the
        // result page.
        assertTrue(pkg.isFinishing());
    }

    @Test
    public void rateCardStarsLeadToTheStoreOrFeedbackAndThenStayAway() {
        PkgActivity pkg = residualResult();
        assertStarsShow(pkg);
        pkg.findViewById(R.id.rate_card_btn).performClick();
        // Without a chosen star the button only shows a toast.
        assertEquals(app.getString(R.string.please_select_stars_first), ShadowToast.getTextOfLatestToast());
        pkg.findViewById(R.id.rate_star_5).performClick();
        pkg.findViewById(R.id.rate_card_btn).performClick();
        // Five stars start two activities in order, MainActivity first and then the store's
        // details page for this package, and set hasRated.
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("market://details?id=" + app.getPackageName(), next().getDataString());
        assertTrue(pkg.isFinishing());
        assertTrue(AppState.hasRated);

        pkg = residualResult();
        // Once rated, the next result page has no rate card.
        assertNull(pkg.findViewById(R.id.rate_card_btn));
        // Storing false under this key brings the rate card back on the next result page, although
        // hasRated is still true from the five-star tap.
        Analytics.put(app, "fl_fc_u_s", "k_r_h_b_s", false, false);
        pkg = residualResult();
        pkg.findViewById(R.id.rate_star_2).performClick();
        pkg.findViewById(R.id.rate_card_btn).performClick();
        // Two stars follow the same order, MainActivity first, but then open FeedbackActivity
        // instead of the store.
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        Intent feedback = next();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("Value_Enter_From_Result", feedback.getStringExtra("Key_Enter_From"));
    }

    @Test
    public void ratePageSendsHighStarsToTheStoreAndLowStarsToFeedback() {
        RateActivity rate = Robolectric.buildActivity(RateActivity.class).setup().get();
        assertStarsShow(rate);
        rate.findViewById(R.id.rate_submit).performClick();
        assertEquals(app.getString(R.string.please_select_stars_first), ShadowToast.getTextOfLatestToast());
        assertFalse(rate.isFinishing());
        rate.findViewById(R.id.rate_star_3).performClick();
        rate.findViewById(R.id.rate_submit).performClick();
        Intent feedback = next();
        // Three stars count as low here and lead to feedback, tagged as entered from the rate
        // page.
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals("Value_Enter_From_Rate", feedback.getStringExtra("Key_Enter_From"));
        assertTrue(rate.isFinishing());
        assertTrue(AppState.hasRated);
        // The rate page stores true under the same key that brought the rate card back in the
        // result-page test.
        assertTrue(Analytics.get(app, "fl_fc_u_s", "k_r_h_b_s", false));

        rate = Robolectric.buildActivity(RateActivity.class).setup().get();
        rate.findViewById(R.id.rate_star_5).performClick();
        rate.findViewById(R.id.rate_submit).performClick();
        // Five stars on the rate page start the store intent directly, with no MainActivity before
        // it as on the result card.
        assertEquals("market://details?id=" + app.getPackageName(), next().getDataString());
    }

    @Test
    public void feedbackPostsEachTextAsJsonAndAnEmptyOneOnlyWarns() throws Exception {
        Intent intent = new Intent(app, FeedbackActivity.class).putExtra("Key_Enter_From", "Value_Enter_From_Setting");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        EditText text = feedback.findViewById(R.id.feedback_content);
        feedback.findViewById(R.id.feedback_button).performClick();
        // An empty text only toasts; the body count below shows nothing was posted for it.
        assertEquals(app.getString(R.string.content_error_message), ShadowToast.getTextOfLatestToast());
        for (String said : new String[]{"First note", "Second note"}) {
            text.setText(said);
            // Resetting the toast keeps the wait from being satisfied by the previous send's
            // success message.
            ShadowToast.reset();
            feedback.findViewById(R.id.feedback_button).performClick();
            await(() -> app.getString(R.string.send_success).equals(ShadowToast.getTextOfLatestToast()));
        }
        // One body per send, in send order, with the text under the ctky field.
        assertEquals(2, server.bodies.size());
        assertEquals("First note", new JSONObject(server.bodies.get(0)).getString("ctky"));
        assertEquals("Second note", new JSONObject(server.bodies.get(1)).getString("ctky"));
    }

    @Test
    public void privacyMenuOpensThePolicyPageAndSendsARightsRequest() throws Exception {
        PrivacyPolicyAndUserRightsActivity menu = Robolectric.buildActivity(PrivacyPolicyAndUserRightsActivity.class).setup().get();
        menu.findViewById(R.id.privacy_policy_content).performClick();
        Intent policy = next();
        assertEquals(PolicyActivity.class.getName(), policy.getComponent().getClassName());
        // The policy item starts PolicyActivity, whose WebView loads the privacy page.
        PolicyActivity page = Robolectric.buildActivity(PolicyActivity.class, policy).setup().get();
        WebView web = page.findViewById(R.id.policy_web);
        assertEquals("https://www.app-policy.example/privacy.html", shadowOf(web).getLastLoadedUrl());

        menu.findViewById(R.id.user_rights_content).performClick();
        Intent rights = next();
        UserRightsActivity form = (UserRightsActivity) Robolectric.buildActivity(UserRightsActivity.class, rights).setup().get();
        form.findViewById(R.id.feedback_button).performClick();
        // The rights form rejects an empty text the same way the feedback page does.
        assertEquals(app.getString(R.string.content_error_message), ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.feedback_content)).setText("Delete my data");
        ShadowToast.reset();
        form.findViewById(R.id.feedback_button).performClick();
        await(() -> app.getString(R.string.send_success).equals(ShadowToast.getTextOfLatestToast()));
        // Only the non-empty request reached the server, posted in the same JSON shape as
        // feedback.
        assertEquals(1, server.bodies.size());
        assertEquals("Delete my data", new JSONObject(server.bodies.get(0)).getString("ctky"));
    }
}
