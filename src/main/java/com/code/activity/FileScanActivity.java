/*
 * Runs a file scan screen. On creation it checks storage access: all-files access on Android 11
 * and later, the write permission before that. startScan then builds the result page, starts a
 * DirScanThread that reports through a ScanResultHandler, and requests ads. Progress shows as a
 * percent and a risky-file count, and startColorAnimation animates from blue to red while swapping
 * the two Lottie views. isPreparing decides whether back leaves or shows a pause prompt; on resume
 * or package removal, RiskCounter decides between a ScanSummary of risky apps and files and the
 * result page's loading state.
 */
package com.code.activity;

import android.Manifest;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import app.antivirus.update.DirScanThread;
import app.antivirus.update.RiskCounter;
import app.antivirus.update.ScanResultHandler;
import app.ads.InterstitialManager;
import app.ads.NativeAdManager;
import app.handlers.PermissionGrantedTask;
import app.handlers.BaseReturnActivity;
import app.handlers.NoOpClickListener;
import handlers.ColorUpdateListener;
import app.result.ResultPage;
import app.result.ScanSummary;
import app.util.AppUtils;

import com.airbnb.lottie.LottieAnimationView;

import app.permission.PermissionChecker;

import request.PermissionRequester;

import java.util.Objects;

import mine.lib.receivers.AppReceiver;

import feature.ApkFeatureType;
import types.ApkPermissionType;

import ui.StatusBarHelper;

public class FileScanActivity extends BaseReturnActivity implements View.OnClickListener {

    /**
     * Static, so both flags outlive this activity instance; onExit resets them to false.
     */
    public static boolean scanStarted = false;
    public static boolean scanCancelled = false;
    public View rootView;
    public View bodyView;
    public TextView percentText;
    public LottieAnimationView blueAnim;
    public LottieAnimationView redAnim;
    public View pauseLayout;
    public TextView riskyFilesText;
    public DirScanThread scanWorker;
    public ResultPage resultPage;
    /**
     * True from startScan until showScanningState or showScanSummary clears it. While it is true,
     * back shows the pause prompt instead of leaving.
     */
    public boolean isPreparing = true;

    /**
     * Before Android 11 only the first entry is checked, and the whole array is requested if it is
     * denied.
     */
    public String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    public boolean isActive = false;
    public ScanSummary scanSummary;

    /**
     * The worker is told to stop by setting its finished field rather than being interrupted;
     * removing the listener undoes the addListener call in onCreate.
     */
    @Override
    public void onExit() {
        scanStarted = false;
        scanCancelled = false;
        NativeAdManager.destroyNativeAd(false);
        AppReceiver.removeListener(this.scanReceiver);
        if (scanWorker != null) {
            scanWorker.finished = true;
        }
    }

    /**
     * Each press either leaves, shows the pause prompt, or is ignored. For example, while
     * isPreparing is true the pause layout becomes visible; once showScanningState clears it, back
     * leaves unless resultPage is still animating.
     */
    public void handleBack() {
        if (isActive && !RiskCounter.hasRisk() && !resultPage.animating) {
            // super.onBackPressed is used because this class's onBackPressed routes back here, so
            // calling it would loop.
            super.onBackPressed();
            return;
        }
        if (!isPreparing && resultPage == null && scanSummary == null) {
            super.onBackPressed();
        } else if (isPreparing) {
            if (pauseLayout != null) {
                pauseLayout.setVisibility(View.VISIBLE);
            }
        } else if (!resultPage.animating) {
            super.onBackPressed();
        }
    }

    /**
     * Skipped while percentText is unset, so a call before onCreate has found the view does
     * nothing.
     */
    public void setPercent(int percent) {
        if (percentText != null) {
            percentText.setText(Integer.valueOf(percent).toString());
        }
    }

    public ValueAnimator colorAnimator;

    /**
     * Each call builds a fresh 500 ms ARGB animator from jc_blue to tip_red, and
     * ColorUpdateListener receives every interpolated color. The red Lottie view replaces the blue
     * one as the fade starts, not when it ends.
     */
    public void startColorAnimation() {
        if (rootView != null) {
            int startColor = getResources().getColor(R.color.jc_blue);
            int endColor = getResources().getColor(R.color.tip_red);
            colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
            colorAnimator.setDuration(500);
            colorAnimator.addUpdateListener(new ColorUpdateListener(this));
            colorAnimator.start();
            blueAnim.setVisibility(View.GONE);
            redAnim.setVisibility(View.VISIBLE);
        }
    }


    /**
     * When true, both onResume and the package-removed listener leave the result page untouched in
     * the no-risk case.
     */
    public boolean isStopped;
    /**
     * Registered in onCreate and removed in onExit. Only package removal reacts, and it runs the
     * same risk check as onResume, so removing a flagged app refreshes the screen.
     */
    public final AppReceiver.Listener scanReceiver = new AppReceiver.Listener() {
        @Override
        public void onPackageAdded(Context context, String arg1) {
        }

        @Override
        public void onPackageReplaced(Context context, String arg1) {
        }

        @Override
        public void onPackageRemoved(Context context, String arg2) {
            if (isActive) {
                if (RiskCounter.hasRisk()) {
                    rootView.setBackgroundColor(getResources().getColor(R.color.tip_red));
                    resultPage.hideRoot();
                    // A new ScanSummary is built from the current risky apps and files each time,
                    // replacing any earlier one in the field.
                    scanSummary = new ScanSummary(FileScanActivity.this,
                            ApkFeatureType.FILE_SCAN,
                            RiskCounter.getRiskApps(),
                            RiskCounter.getRiskFiles());
                    scanSummary.start();
                } else if (resultPage != null && !FileScanActivity.this.isStopped) {
                    rootView.setBackgroundColor(getResources().getColor(R.color.jc_blue));
                    if (scanSummary != null) {
                        scanSummary.hide();
                    }
                    resultPage.showLoadingState();
                    resultPage.onScanFinished(true);
                }
            }
        }
    };

    /**
     * riskCount fills the format argument of ManyRiskyFilesFound; onCreate passes 0 so the text
     * starts at zero.
     */
    public void showRiskyCount(long riskCount) {
        if (riskyFilesText != null) {
            riskyFilesText.setText(getString(R.string.ManyRiskyFilesFound, riskCount));
        }
    }

    /**
     * Hides the scanning body and hands off to the result page on a blue background. resultPage is
     * used without a null check, so startScan must have run first.
     */
    public void showScanningState() {
        isPreparing = false;
        rootView.setBackgroundColor(getResources().getColor(R.color.jc_blue));
        bodyView.setVisibility(View.GONE);
        resultPage.onScanFinished(true);
    }

    /**
     * Expects scanSummary to be built already. Clearing isPreparing first means back no longer shows
     * the pause prompt.
     */
    public void showScanSummary() {
        isPreparing = false;
        bodyView.setVisibility(View.GONE);
        scanSummary.start();
    }

    /**
     * After this runs, resultPage is non-null, which the later back and resume paths
     * dereference. Ads are requested alongside the scan.
     */
    public void startScan() {
        // From here until a result arrives, back shows the pause prompt instead of leaving.
        isPreparing = true;
        blueAnim.playAnimation();
        redAnim.playAnimation();
        resultPage = new ResultPage(this, ApkFeatureType.FILE_SCAN);
        // The handler is given this activity, which is how scan results reach methods such as
        // showScanningState and setPercent.
        scanWorker = new DirScanThread(this, new ScanResultHandler(this));
        scanWorker.start();
        InterstitialManager.loadAd(this);
        NativeAdManager.loadNativeAd(FileScanActivity.this);
    }

    /**
     * The more button opens the white list only when isActive is true. pause_stop_btn leaves
     * through the superclass, skipping handleBack so the prompt cannot show again.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_back:
                handleBack();
                break;
            case R.id.common_title_more:
                if (isActive) {
                    Intent intent = new Intent(FileScanActivity.this, SecurityWhiteListActivity.class);
                    intent.putExtra("Key_Enter_From", "Value_Enter_From_Result");
                    startActivity(intent);
                }
                break;
            case R.id.pause_keep_btn:
                if (pauseLayout != null) {
                    pauseLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.pause_stop_btn:
                super.onBackPressed();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_scan);
        rootView = findViewById(R.id.file_scan_root);
        StatusBarHelper.setStatusBarLight(this, false);
        ((TextView) findViewById(R.id.common_title_name)).setText(R.string.file_scan);
        findViewById(R.id.common_title_back).setOnClickListener(this);
        findViewById(R.id.common_title_more).setVisibility(View.GONE);
        bodyView = findViewById(R.id.file_scan_body);
        blueAnim = findViewById(R.id.file_scan_anim_blue);
        redAnim = findViewById(R.id.file_scan_anim_red);
        redAnim.setVisibility(View.GONE);
        pauseLayout = findViewById(R.id.pause_layout);
        pauseLayout.setVisibility(View.GONE);
        percentText = findViewById(R.id.file_scan_percent_num);
        findViewById(R.id.pause_keep_btn).setOnClickListener(this);
        findViewById(R.id.pause_stop_btn).setOnClickListener(this);
        pauseLayout.setOnClickListener(NoOpClickListener.INSTANCE);
        riskyFilesText = findViewById(R.id.file_scan_text);
        showRiskyCount(0L);
        AppReceiver.addListener(this.scanReceiver);
        // The Key_Enter_From extra selects one analytics event per entry source; a missing or
        // unknown value logs nothing.
        Intent intent = getIntent();
        if (intent != null) {
            if (Objects.equals(intent.getStringExtra("Key_Enter_From"), "Value_Enter_From_Toolkit")) {
                AppUtils.logEvent(FileScanActivity.this, "FS_T", null);
            } else if (Objects.equals(intent.getStringExtra("Key_Enter_From"), "Value_Enter_From_Result")) {
                AppUtils.logEvent(FileScanActivity.this, "FS_R", null);
            } else if (Objects.equals(intent.getStringExtra("Key_Enter_From"), "Value_Enter_From_Quit_Pop")) {
                AppUtils.logEvent(FileScanActivity.this, "FS_E", null);
            } else if (Objects.equals(intent.getStringExtra("Key_Enter_From"), "Value_Enter_From_Antivirus_Result")) {
                AppUtils.logEvent(FileScanActivity.this, "FS_AR", null);
            } else if (Objects.equals(intent.getStringExtra("Key_Enter_From"), "Value_Enter_From_Antivirus_Safe_Result")) {
                AppUtils.logEvent(FileScanActivity.this, "FS_AS", null);
            }
        }
        PermissionGrantedTask grantedTask = new PermissionGrantedTask(this, 0);
        // On Android 11 (R) and later, a missing all-files grant sends the user to UsageActivity
        // for ACCESS_FILE. Earlier versions use the runtime permission flow, whose answer arrives
        // in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                grantedTask.run();
            } else {
                UsageActivity.start(this, FileScanActivity.class.getName(), ApkPermissionType.ACCESS_FILE, ApkFeatureType.FILE_SCAN);
            }
        } else {
            int permission = PermissionChecker.check(this, storagePermissions[0]);
            if (permission == PackageManager.PERMISSION_GRANTED) {
                grantedTask.run();
            } else {
                // The request code 100001 is not checked in onRequestPermissionsResult, so any
                // permission result gets the same handling there.
                PermissionRequester.requestPermissions(this, storagePermissions, 100001);
            }
        }
    }

    @Override
    public boolean shouldReturnToMain() {
        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, counts as a denial and leaves
        // the screen; a grant starts the scan.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startScan();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any non-null CANCEL_PERMISSION_REQUEST extra leaves the screen, but the rest of this
        // method still runs in the same call.
        if (getIntent().getStringExtra("CANCEL_PERMISSION_REQUEST") != null) {
            super.onBackPressed();
        }
        // Uses the same branches as the package-removed listener. With risk, the background turns
        // red and a fresh summary is shown; without risk, the background turns blue, any summary
        // is hidden, and the result page is reset to loading and finished again.
        if (isActive) {
            if (RiskCounter.hasRisk()) {
                rootView.setBackgroundColor(getResources().getColor(R.color.tip_red));
                resultPage.hideRoot();
                scanSummary = new ScanSummary(FileScanActivity.this,
                        ApkFeatureType.FILE_SCAN,
                        RiskCounter.getRiskApps(),
                        RiskCounter.getRiskFiles());
                scanSummary.start();
            } else if (resultPage != null && !isStopped) {
                rootView.setBackgroundColor(getResources().getColor(R.color.jc_blue));
                if (scanSummary != null) {
                    scanSummary.hide();
                }
                resultPage.showLoadingState();
                resultPage.onScanFinished(true);
            }
        }
    }

    /**
     * Hardware back goes through the same logic as the title bar's back button.
     */
    @Override
    public void onBackPressed() {
        handleBack();
    }
}
