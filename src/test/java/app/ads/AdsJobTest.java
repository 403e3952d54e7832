package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.airbnb.lottie.LottieTask;
import com.code.activity.MainActivity;
import com.code.activity.PkgActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import antivirus.clean.phone.security.virus.cleaner.booster.R;
import app.activation.ActivationHelper;
import prefs.AdPreferences;

/**
 * With the ad stand-in no interstitial or native ad ever fills, so each screen goes on
 * through the code's own no-ad path, and app events reach the app-events logger.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsJobTest {
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Pool threads of an earlier test can fix the storage root to its folder: each test takes its own.
        ShadowEnvironment.setExternalStorageDirectory(RuntimeEnvironment.getTempDirectory().createIfNotExists("external-cache"));
        LottieTask.EXECUTOR = Runnable::run;
        // The ad state is static and outlives a test, so each test starts from no ad at all.
        InterstitialManager.currentAd = null;
        NativeAdManager.destroyNativeAd(true);
        NativeAdManager.nativeAd = null;
    }

    @Test
    public void noAdFillsAndTheResultPageShowsWithoutOne() {
        ActivationHelper.activate(app);
        // All-files access granted (the check reads the first external folder).
        ShadowEnvironment.addExternalDir("storage");
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        Intent intent = new Intent(app, PkgActivity.class).putExtra("KeySrcActivity", 2);
        PkgActivity pkg = Robolectric.buildActivity(PkgActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);

        assertEquals(1, InterstitialManager.currentAd.state);
        assertNull(InterstitialManager.currentAd.interstitialAd);
        assertFalse(InterstitialManager.isAdReady());
        assertEquals(1, NativeAdManager.state);
        assertNull(NativeAdManager.nativeLoader);
        assertEquals(View.VISIBLE, pkg.findViewById(R.id.common_result).getVisibility());
        assertEquals(View.VISIBLE, pkg.findViewById(R.id.common_result_recommend_list).getVisibility());
        assertNotEquals(View.VISIBLE, pkg.findViewById(R.id.common_native_ad_holder).getVisibility());
    }

    @Test
    public void loadsWaitForConsentAndRunOneAtATime() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        InterstitialManager.loadAd(main);
        NativeAdManager.loadNativeAd(main);
        assertNull(InterstitialManager.currentAd);
        assertEquals(1, NativeAdManager.state);

        ActivationHelper.activate(app);
        int request = NativeAdManager.requestId;
        InterstitialManager.loadAd(main);
        NativeAdManager.loadNativeAd(main);
        InterstitialSlot loading = InterstitialManager.currentAd;
        assertEquals(2, loading.state);
        assertEquals(2, NativeAdManager.state);
        // A second call while a load runs leaves that load alone.
        InterstitialManager.loadAd(main);
        NativeAdManager.loadNativeAd(main);
        assertSame(loading, InterstitialManager.currentAd);
        assertEquals(request + 1, NativeAdManager.requestId);

        ShadowLooper.idleMainLooper();
        assertEquals(1, loading.state);
        assertEquals(1, NativeAdManager.state);
        assertNull(NativeAdManager.nativeLoader);
        // Back at idle, the next screen asks again.
        InterstitialManager.loadAd(main);
        assertNotSame(loading, InterstitialManager.currentAd);
        assertEquals(2, InterstitialManager.currentAd.state);

        // A closing screen starts no load.
        InterstitialManager.currentAd = null;
        controller.pause().stop().destroy();
        InterstitialManager.loadAd(main);
        assertNull(InterstitialManager.currentAd);
    }

    @Test
    public void adStepsGoOnAtOnceAndEventsReachTheLogger() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View overlay = main.findViewById(R.id.common_ad_loading);
        int[] runs = {0};
        AdVisibilityHelper.showWithDelay(main, 1, overlay, () -> runs[0]++);
        AdVisibilityHelper.showWithDelay(main, 2, null, () -> runs[0]++);
        assertEquals(2, runs[0]);
        assertNotEquals(View.VISIBLE, overlay.getVisibility());
        // Showing with no ready ad runs the not-ready step instead of the dismiss step.
        InterstitialManager.showAd(main, "II_LF", () -> runs[0] += 10, null);
        assertEquals(2, runs[0]);

        // The application's start sets up the app-events logger that AppUtils.logEvent hands events to.
        assertNotNull(AdPreferences.logger);
    }
}
