/*
 * Runs a full antivirus scan and shows its outcome. onCreate builds the result page and scan
 * summary, starts a FullScanThread that is given a ScanProgressHandler, and may start a background
 * virus library update. The public methods hideBodyAndScan, showSafeState, setNumber and
 * startColorAnimation swap the screen from the scanning body to a risk summary or a clean result.
 * A package listener and onResume both redraw a shown result from RiskCounter's current state.
 * isIdle, hasResult and resultPage.animating together decide what the back key does, and onExit
 * removes the listener and sets the thread's finished flag.
 */
package com.code.activity;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import app.ads.InterstitialManager;
import app.ads.NativeAdManager;
import app.antivirus.update.RiskCounter;
import app.antivirus.update.FullScanThread;
import app.antivirus.update.ScanProgressHandler;
import app.antivirus.update.UpdateCheckHandler;
import app.antivirus.update.UpdateCheckThread;
import app.handlers.AntivirusColorListener;
import app.handlers.BaseReturnActivity;
import app.handlers.SwitchClickListener;
import app.result.ResultPage;
import app.result.ScanSummary;
import app.util.AppUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.code.app.MainApplication;

import notifier.ModuleNotifier;

import prefs.AdPreferences;

import mine.lib.receivers.AppReceiver;

import analytics.Analytics;

import feature.ApkFeatureType;

import ui.StatusBarHelper;

import java.util.Objects;

public class AntivirusActivity extends BaseReturnActivity implements View.OnClickListener {
    /**
     * Started once in onCreate; onExit only sets its finished flag and does not interrupt or join
     * it.
     */
    public FullScanThread fullScanThread;
    /**
     * Static flags outlive this instance, so onExit resets both to false before the next launch.
     */
    public static boolean isActive = false;
    /**
     * While true, the clean-result redraw in onPackageRemoved and onResume is skipped.
     */
    public static boolean isStopped = false;
    public View rootView;
    public View bodyView;
    public LottieAnimationView animationView;
    public TextView numberText;
    /**
     * True from onCreate until hideBodyAndScan or showSafeState replaces the scanning body;
     * handleBack shows the pause prompt only while it is true.
     */
    public boolean isIdle = true;
    /**
     * Read by handleBack, the package listener, onResume and the whitelist button; none of them
     * act on RiskCounter's state until it is true.
     */
    public boolean hasResult = false;
    public View pauseLayout;
    public ResultPage resultPage;
    public ValueAnimator colorAnimator;
    public ScanSummary scanSummary;

    public boolean isFirstResume = true;
    // Whether the last scan ended without risks; set when the result is chosen.
    public boolean isSafe;

    @Override
    public final void onBackPressed() {
        handleBack();
    }

    /**
     * Three outcomes: a finished, risk-free result that is not animating leaves at once; while
     * still idle the pause prompt appears instead of leaving; once a result has replaced the body,
     * the screen leaves only after the result page stops animating. Example: hasResult false,
     * isIdle true and resultPage set by onCreate lead to the second branch, so the pause layout
     * becomes visible.
     */
    public final void handleBack() {
        if (hasResult && !RiskCounter.hasRisks() && !resultPage.animating) {
            super.onBackPressed();
        } else if (!isIdle || resultPage != null || scanSummary != null) {
            if (isIdle) {
                pauseLayout.setVisibility(View.VISIBLE);
            } else {
                if (!resultPage.animating) {
                    super.onBackPressed();
                }
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Switches to the risk summary; clearing isIdle first means a later back press leaves, once
     * the result page is not animating, instead of showing the pause prompt.
     */
    public final void hideBodyAndScan() {
        isIdle = false;
        bodyView.setVisibility(View.GONE);
        scanSummary.show();
    }

    /**
     * Shows n in the number view, and does nothing if onCreate has not bound that view yet.
     */
    public final void setNumber(int n) {
        if (this.numberText != null) {
            this.numberText.setText(Integer.valueOf(n).toString());
        }
    }

    /**
     * Fades the background from jc_blue to tip_red over 500 ms; ArgbEvaluator blends the colour
     * components and each frame value goes to AntivirusColorListener. The animator is kept in
     * colorAnimator and nothing runs while rootView is unbound.
     */
    public final void startColorAnimation() {
        if (rootView != null) {
            int colorFrom = getResources().getColor(R.color.jc_blue);
            int colorTo = getResources().getColor(R.color.tip_red);
            colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
            colorAnimator.setDuration(500);
            colorAnimator.addUpdateListener(new AntivirusColorListener(this));
            colorAnimator.start();
        }
    }

    /**
     * Clean outcome: sets the blue background directly instead of animating, hides the scanning
     * body and passes true to resultPage.onScanFinished.
     */
    public final void showSafeState() {
        isIdle = false;
        rootView.setBackgroundColor(getResources().getColor(R.color.jc_blue));
        bodyView.setVisibility(View.GONE);
        resultPage.onScanFinished(true);
    }

    /**
     * Answers the base class's shouldReturnToMain query with true unconditionally.
     */
    @Override
    public final boolean shouldReturnToMain() {
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_antivirus);
        // Opening this screen marks both the on-demand and the real-time antivirus feature as
        // used.
        ModuleNotifier.markUsed(this, ApkFeatureType.ANTIVIRUS);
        ModuleNotifier.markUsed(this, ApkFeatureType.REALTIME_ANTIVIRUS);
        this.rootView = findViewById(R.id.antivirus_root);
        StatusBarHelper.applyStyle(this, false);
        ((TextView) findViewById(R.id.common_title_name)).setText(R.string.Antivirus);
        findViewById(R.id.common_title_back).setOnClickListener(this);
        this.bodyView = findViewById(R.id.antivirus_body);
        this.animationView = (LottieAnimationView) findViewById(R.id.antivirus_anim);
        this.numberText = (TextView) findViewById(R.id.antivirus_text_num);
        this.pauseLayout = findViewById(R.id.pause_layout);
        this.pauseLayout.setVisibility(View.GONE);
        findViewById(R.id.pause_keep_btn).setOnClickListener(this);
        findViewById(R.id.pause_stop_btn).setOnClickListener(this);
        pauseLayout.setOnClickListener(SwitchClickListener.ALL_CLICK);
        // Paired with removeListener in onExit; the listener redraws a shown result when a package
        // is removed.
        AppReceiver.addListener(receiver);

        // Each known Key_Enter_From value logs its own event code, for example
        // Value_Enter_From_Main logs AN_M; a missing or unknown value logs nothing, since
        // Objects.equals accepts null.
        Intent intent = getIntent();
        if (null != intent) {
            if (Objects.equals(intent.getStringExtra("Key_Enter_From"), "Value_Enter_From_Notification")) {
                AppUtils.logEvent(this, "AN_N", null);
            } else if (Objects.equals(intent.getStringExtra("Key_Enter_From"), "Value_Enter_From_Main")) {
                AppUtils.logEvent(this, "AN_M", null);
            } else if (Objects.equals(intent.getStringExtra("Key_Enter_From"), "Value_Enter_From_Main_Circle")) {
                AppUtils.logEvent(this, "AN_S", null);
            } else if (Objects.equals(intent.getStringExtra("Key_Enter_From"), "Value_Enter_From_Result")) {
                AppUtils.logEvent(this, "AN_R", null);
            } else if (Objects.equals(intent.getStringExtra("Key_Enter_From"), "Value_Enter_From_Quit_Pop")) {
                AppUtils.logEvent(this, "AN_E", null);
            } else if (Objects.equals(intent.getStringExtra("Key_Enter_From"), "Value_Enter_From_RealTime_Notification")) {
                AppUtils.logEvent(this, "RTA_N", null);
            } else if (Objects.equals(intent.getStringExtra("Key_Enter_From"), "Value_Enter_From_Toggle")) {
                AppUtils.logEvent(this, "AN_T", null);
            }
        }

        isIdle = true;
        animationView.playAnimation();
        // The summary starts with null risk lists and is rebuilt from RiskCounter's lists whenever
        // a result with risks is drawn.
        resultPage = new ResultPage(this, ApkFeatureType.ANTIVIRUS);
        scanSummary = new ScanSummary(this, ApkFeatureType.ANTIVIRUS, null, null);
        // The handler is built before the thread because the thread receives it at construction.
        progressHandler = new ScanProgressHandler(this);
        fullScanThread = new FullScanThread(getApplicationContext(), progressHandler);
        fullScanThread.start();

        // Auto-update the virus library at most once a week, and only on Wi-Fi
        if (Analytics.get(this, "fl_st", "o_yw_uv", Boolean.TRUE)) {
            long now = System.currentTimeMillis();
            boolean updateDue;
            // Seven days is 604,800,000 ms, which still fits in an int. Example: a saved time
            // three days old gives a difference of 259,200,000, so updateDue becomes false.
            if (now - AdPreferences.getSavedTime(this) > 1000 * 60 * 60 * 24 * 7) {
                updateDue = true;
            } else {
                updateDue = false;
            }
            long lastUpdateCheck = Analytics.get(this, "fl_as_sc_n", "kl_avl_up", 0L);
            if (now - lastUpdateCheck > 1000 * 60 * 60 * 24 * 7) {
                // ANDing with true keeps updateDue unchanged, so this second check can only veto
                // the update. Both stored times must be over seven days old.
                updateDue = updateDue & true;
            } else {
                updateDue = false;
            }
            WifiManager wifiManager = (WifiManager) MainApplication.instance.getSystemService(Context.WIFI_SERVICE);
            // The update starts only if both times are stale, a WifiManager exists and Wi-Fi is
            // switched on; it checks that Wi-Fi is enabled, not that it is connected.
            if (updateDue && null != wifiManager && wifiManager.isWifiEnabled()) {
                UpdateCheckHandler updateCheckHandler = new UpdateCheckHandler(this, true);
                UpdateCheckThread listVirusUpdateCheckThread = new UpdateCheckThread(updateCheckHandler);
                listVirusUpdateCheckThread.start();
                // Stamping kl_avl_up right after starting the thread makes any onCreate within the
                // next seven days skip the update, whatever the thread's outcome.
                Analytics.put(this, "fl_as_sc_n", "kl_avl_up", System.currentTimeMillis(), 0L);
            }
        }

        InterstitialManager.loadAd(this);
        NativeAdManager.loadNativeAd(this);
    }

    /**
     * Added and replaced packages are ignored; only a removal triggers a redraw.
     */
    public final AppReceiver.PackageListener receiver = new AppReceiver.PackageListener() {
        @Override
        public final void onPackageReplaced(Context context, String packageName) {

        }

        @Override
        public final void onPackageAdded(Context context, String packageName) {

        }

        @Override
        public final void onPackageRemoved(Context context, String packageName) {
            // Nothing happens before a result exists. With risks left, the red summary is rebuilt
            // from RiskCounter's current apps and files instead of reusing the old one.
            if (hasResult) {
                if (RiskCounter.hasRisks()) {
                    rootView.setBackgroundColor(getResources().getColor(R.color.tip_red));
                    resultPage.hide();
                    scanSummary = new ScanSummary(AntivirusActivity.this, ApkFeatureType.ANTIVIRUS, RiskCounter.getRiskApps(), RiskCounter.getRiskFiles());
                    scanSummary.show();
                } else {
                    // The clean result is drawn only when resultPage exists and has not shown it
                    // yet (isStopped), as FileScanActivity does.
                    if (resultPage != null && !isStopped) {
                        rootView.setBackgroundColor(getResources().getColor(R.color.jc_blue));
                        if (scanSummary != null) {
                            scanSummary.hide();
                        }
                        resultPage.reset();
                        resultPage.onScanFinished(true);
                    }
                }
            }
        }
    };

    @Override
    public final void onResume() {
        super.onResume();
        // Repeats the package listener's choice, so each time the activity resumes the screen is
        // redrawn to match RiskCounter.
        if (hasResult) {
            if (RiskCounter.hasRisks()) {
                rootView.setBackgroundColor(getResources().getColor(R.color.tip_red));
                resultPage.hide();
                scanSummary = new ScanSummary(AntivirusActivity.this, ApkFeatureType.ANTIVIRUS, RiskCounter.getRiskApps(), RiskCounter.getRiskFiles());
                scanSummary.show();
            } else {
                // Same isStopped guard as in the package listener.
                if (resultPage != null && !isStopped) {
                    rootView.setBackgroundColor(getResources().getColor(R.color.jc_blue));
                    if (scanSummary != null) {
                        scanSummary.hide();
                    }
                    resultPage.reset();
                    resultPage.onScanFinished(true);
                }
            }
        }
    }

    @Override
    public final void onExit() {
        // Reset here because, being static, they would otherwise carry into the next instance.
        isActive = false;
        isStopped = false;
        AppReceiver.removeListener(receiver);
        if (fullScanThread != null) {
            fullScanThread.finished = true;
        }
        NativeAdManager.destroyNativeAd(false);
    }

    public ScanProgressHandler progressHandler;

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_back:
                handleBack();
                break;

            case R.id.common_title_more:
                // The whitelist opens only after a result exists; earlier taps do nothing.
                if (hasResult) {
                    Intent intent = new Intent(this, SecurityWhiteListActivity.class);
                    intent.putExtra("Key_Enter_From", "Value_Enter_From_Antivirus_Result");
                    startActivity(intent);
                }
                break;

            case R.id.pause_keep_btn:
                this.pauseLayout.setVisibility(View.GONE);
                break;

            case R.id.pause_stop_btn:
                // Calls the base back handling directly, because handleBack would show this same
                // pause prompt again while the screen is idle.
                super.onBackPressed();
                break;

            // Both file-scan buttons open the same screen and differ only in the entry value they
            // pass, safe result or risk result.
            case R.id.common_file_scan_btn: {
                Intent intent = new Intent(this, FileScanActivity.class);
                intent.putExtra("Key_Enter_From", "Value_Enter_From_Antivirus_Safe_Result");
                startActivity(intent);
                break;
            }

            case R.id.common_danger_file_scan_btn: {
                Intent intent = new Intent(this, FileScanActivity.class);
                intent.putExtra("Key_Enter_From", "Value_Enter_From_Antivirus_Result");
                startActivity(intent);
                break;
            }
        }
    }
}
