/*
 * Runs the launch screen. It shows a privacy policy switch and a start button until the policy is
 * agreed, then animates a progress bar and moves to the next screen. onCreate reads the agreed
 * flag from AdPreferences, logs the entry source and calls checkAndProceed. That method runs
 * StartupChecker and then chooses a short first-launch animation, a configured longer one, or an
 * immediate move. animateProgressTo lets the bar finish early. enterNextScreen cancels the
 * animator and opens NotificationActivity or MainActivity before finishing, and back presses are
 * ignored throughout.
 */
package com.code.activity;

import startup.StartupChecker;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import app.ads.InterstitialManager;
import app.ads.NativeAdManager;
import app.util.AppUtils;

import com.code.app.MainApplication;

import app.activation.ActivationHelper;

import tasks.ScreenTaskRunner;

import prefs.AdPreferences;

import app.handlers.SplashProgressListener;

import device.DeviceState;

import analytics.Analytics;

import device.DeviceUtil;

import ui.StatusBarHelper;

public class SplashActivity extends Activity implements View.OnClickListener {
    public ProgressBar progressBar;
    public ImageView policySwitch;
    public TextView policyText;
    public Button startButton;
    public View policyArea;
    public ObjectAnimator progressAnimator;

    /**
     * Static, so it outlives this activity. enterNextScreen sets it to true when
     * DeviceUtil.hasPermission holds and never clears it here.
     */
    public static boolean returnedFromSettings = false;

    /**
     * Loaded from AdPreferences in onCreate and set by the start button; it decides between policy
     * mode and progress mode.
     */
    public boolean policyAgreed = false;
    /**
     * State of the policy switch. It starts checked, and the start button only shows a toast while
     * it is off.
     */
    public boolean policyChecked = true;
    public long animStartTime;
    public long animDuration;


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.splash_btn:
                if (!policyChecked) {
                    Toast.makeText(SplashActivity.this, getString(R.string.PrivacyCheck), Toast.LENGTH_LONG).show();
                    return;
                }
                // Agreeing switches the screen to progress mode: updatePolicyViews hides the
                // button and policy area and shows the bar, then checkAndProceed animates or moves
                // on.
                policyAgreed = true;
                Analytics.track(this, "fl_gb", "k_gb_py_ag", true, false);
                ActivationHelper.activate(this);
                Analytics.track(this, "fl_gb", "k_gb_lg_dt", System.currentTimeMillis(), 0L);
                updatePolicyViews(false);
                ScreenTaskRunner.start(this);
                checkAndProceed();
                break;
            case R.id.splash_policy_switch:
                // A tap only swaps the switch image; agreement is recorded only when the start
                // button is pressed.
                policyChecked = !policyChecked;
                updatePolicyViews(true);
                break;
            case R.id.splash_policy_text:
                startActivity(new Intent(this, PolicyActivity.class));
                break;

        }
    }

    /**
     * With switchOnly true, just the switch image is refreshed. With false, policyAgreed also
     * decides whether the button and policy area or the progress bar is shown. INVISIBLE is used
     * instead of GONE, so the hidden views keep their layout space.
     */
    public final void updatePolicyViews(boolean switchOnly) {
        if (switchOnly) {
            policySwitch.setImageResource(!policyChecked ? R.drawable.splash_switch_off : R.drawable.splash_switch_on);
            return;
        }
        startButton.setVisibility(!policyAgreed ? View.VISIBLE : View.INVISIBLE);
        policyArea.setVisibility(!policyAgreed ? View.VISIBLE : View.INVISIBLE);
        policySwitch.setImageResource(!policyChecked ? R.drawable.splash_switch_off : R.drawable.splash_switch_on);
        progressBar.setVisibility(!policyAgreed ? View.INVISIBLE : View.VISIBLE);
    }

    public final void checkAndProceed() {
        // Does nothing until the policy is agreed, so a first visit waits for the start button.
        if (policyAgreed) {
            StartupChecker.check(this, false);
            // A launch count of 0 gets the 2500 ms animation. Later launches with
            // DeviceUtil.hasPermission get the configured duration. Any other case skips the
            // animation and leaves at once.
            if (AdPreferences.getLaunchCount(this) == 0) {
                startProgressAnimation(true);
            } else if (DeviceUtil.hasPermission(this)) {
                startProgressAnimation(false);
            } else {
                enterNextScreen();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        policyAgreed = AdPreferences.isPolicyAgreed(this);
        Intent intent = getIntent();
        // Only entries tagged Value_Enter_From_Toggle under Key_Enter_From get the extra toggle
        // event and timestamp.
        if (intent != null && "Value_Enter_From_Toggle".equals(intent.getStringExtra("Key_Enter_From"))) {
            Analytics.track(this, "fl_lu_f", "k_lu_hp", System.currentTimeMillis(), 0L);
            AppUtils.logEvent(this, "TGL", null);
        }
        // MainApplication.initialized is consumed here: when set, it is cleared without logging;
        // otherwise HTS is logged.
        if (!MainApplication.initialized) {
            AppUtils.logEvent(this, "HTS", null);
        } else {
            MainApplication.initialized = false;
        }
        StatusBarHelper.setStatusBar(this, false);
        startButton = (Button) findViewById(R.id.splash_btn);
        policyArea = findViewById(R.id.splash_policy_area);
        policySwitch = (ImageView) findViewById(R.id.splash_policy_switch);
        policyText = (TextView) findViewById(R.id.splash_policy_text);
        progressBar = (ProgressBar) findViewById(R.id.splash_progressbar);
        startButton.setOnClickListener(this);
        policySwitch.setOnClickListener(this);
        policyText.setOnClickListener(this);
        policyText.setText(Html.fromHtml(getString(R.string.agree_privacy_policy)));
        updatePolicyViews(false);
        checkAndProceed();
        // The interstitial starts loading only when agreement was already stored before this
        // launch.
        if (AdPreferences.isPolicyAgreed(this)) {
            InterstitialManager.loadAd(this);
        }
    }





    public final void startProgressAnimation(boolean isFirstLaunch) {
        animStartTime = System.currentTimeMillis();
        progressBar.setProgress(0);
        progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", new int[]{0, 100});
        // The duration is 2500 ms on first launch. Otherwise it is the value under
        // fl_rm_cf/l_p_m_t_m, with 12000 ms as the default. The bar runs from 0 to 100.
        long duration = isFirstLaunch ? 2500L : Analytics.get(this, "fl_rm_cf", "l_p_m_t_m", 12000L);
        progressAnimator.setDuration(duration);
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        progressAnimator.addUpdateListener(new SplashProgressListener(this));
        progressAnimator.start();
    }





    public final void animateProgressTo(int targetProgress) {
        // Animator listeners are removed before cancel because cancel fires onAnimationEnd, which
        // could otherwise run enterNextScreen a second time.
        if (progressAnimator != null) {
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
        }

        // A target of 100 or more leaves at once. A lower one animates from there to 100 over the
        // configured time (667 ms default) and leaves when it ends; for example, 40 decelerates
        // from 40 to 100.
        if (targetProgress >= 100) {
            enterNextScreen();
        } else {
            progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", new int[]{targetProgress, 100});
            long duration = Analytics.get(this, "fl_rm_cf", "l_p_t_m", 667L);
            progressAnimator.setDuration(duration);
            progressAnimator.setInterpolator(new DecelerateInterpolator());
            progressAnimator.addListener(new Animator.AnimatorListener() {
                public void onAnimationStart(Animator animator) {
                }

                public void onAnimationEnd(Animator animator) {
                    enterNextScreen();
                }

                public void onAnimationCancel(Animator animator) {
                }

                public void onAnimationRepeat(Animator animator) {
                }
            });
            progressAnimator.start();
        }
    }






    public final void enterNextScreen() {
        // Same removal before cancel, so an animator still running cannot reach enterNextScreen
        // again through its end listener.
        if (progressAnimator != null) {
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
        }
        NativeAdManager.destroyNativeAd(false);
        if (DeviceUtil.hasPermission(this)) {
            returnedFromSettings = true;
        }
        Analytics.track(this, "fl_gb", "k_gb_lc_tm", AdPreferences.getLaunchCount(this) + 1, 0);
        int newLaunchCount = AdPreferences.getLaunchCount(this);
        // The notification screen is shown on the 2nd, 5th and every 8th launch after the 8th
        if ((newLaunchCount == 2 || newLaunchCount == 5 || (newLaunchCount > 8 && newLaunchCount % 8 == 0)) && DeviceState.canShowNotification(this) && !DeviceState.isDeviceLocked(this)) {
            startActivity(new Intent(this, NotificationActivity.class));
            finish();
            return;
        }
        MainActivity.entryState = 0;
        // finish after each start keeps the splash off the back stack.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public final void onBackPressed() {
    }
}
