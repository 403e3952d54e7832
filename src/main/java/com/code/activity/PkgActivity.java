/*
 * Runs a clean-up screen for one of two sources, picked by the integer srcType extra: 1 for the
 * APK path and 2 for the residual path. onCreate reads the extras, wires the title, pause overlay
 * and buttons, then gates the work through runWithStoragePermission. That check uses all-files
 * access on Android 11 and above, and the legacy runtime storage permission below it. startClean,
 * called once that permission is granted, plays a Lottie animation whose start launches the clean
 * work and whose end swaps in the result page. The static apkDataPath is shared across instances
 * and cleared on exit, and back presses show a pause overlay while the result is not ready.
 */
package com.code.activity;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import com.airbnb.lottie.LottieAnimationView;

import app.result.ResultPage;

import app.receiver.PackageEventHandler;

import handlers.ApkCleanTask;

import app.handlers.BaseReturnActivity;

import app.handlers.MultiRunnable;

import app.handlers.NoOpPkgClickListener;

import handlers.ResidualCleanTask;

import app.ads.InterstitialManager;

import app.ads.NativeAdManager;

import feature.ApkFeatureType;

import types.ApkPermissionType;

import app.permission.PermissionChecker;

import request.PermissionRequester;

import ui.StatusBarHelper;

import apk.ApkIconCache;

import executor.AppExecutor;

import app.util.AppUtils;

import notifier.ModuleNotifier;

import java.util.Objects;

public class PkgActivity extends BaseReturnActivity implements View.OnClickListener {

    /**
     * Static, so it outlives one instance; onCreate fills it only when it is null, and it is
     * cleared in onExit or once its icon cache entry is removed.
     */
    public static String apkDataPath;
    public View pageLottie;
    public View resultRoot;
    public View pauseLayout;
    public LottieAnimationView cleanCircle;
    public ResultPage resultPage;
    /**
     * 1 selects the APK clean path and 2 the residual clean path; it is set once from the intent
     * in onCreate.
     */
    public int srcType;
    /**
     * Guards startClean, so the animation listener is added and playback started at most once per
     * instance.
     */
    public boolean started;
    /**
     * Both entries are requested together, but before Android 11 only the first entry is checked.
     */
    public String[] storagePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Static entry point; the caller picks the source type and may pass an APK path, which
     * onCreate copies into the static field only if none is already set.
     */
    public static void launch(Context context, int srcActivity, String apkDataPath) {
        Intent intent = new Intent(context, PkgActivity.class);
        intent.putExtra("KeySrcActivity", srcActivity);
        intent.putExtra("KeyApkDataPath", apkDataPath);
        context.startActivity(intent);
    }

    @Override
    public final void onExit() {
        // Clearing the static path keeps a later launch from reusing it, since onCreate keeps any
        // existing value.
        PkgActivity.apkDataPath = null;
        NativeAdManager.destroyNativeAd(false);
    }

    public final void runWithStoragePermission(Runnable runnable) {
        // On Android 11 and above all-files access is required. Without it, the user is sent to
        // UsageActivity with the feature matching srcType and the runnable does not run now;
        // onRestart checks again on return.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                runnable.run();
            } else if (srcType == 1) {
                UsageActivity.start(this, PkgActivity.class.getName(), ApkPermissionType.ACCESS_FILE, ApkFeatureType.APK_REMOVE);
            } else if (srcType == 2) {
                UsageActivity.start(this, PkgActivity.class.getName(), ApkPermissionType.ACCESS_FILE, ApkFeatureType.RESIDUAL_REMOVE);
            }
        } else {
            // Below Android 11 the runtime permission is requested instead, and the answer arrives
            // in onRequestPermissionsResult, which either starts the clean or backs out.
            if (PermissionChecker.check(this, storagePermissions[0]) == PackageManager.PERMISSION_GRANTED) {
                runnable.run();
            } else {
                PermissionRequester.requestPermissions(this, storagePermissions, 222);
            }
        }
    }

    public final void startClean() {
        if (started) {
            return;
        }

        // Built before the animation so onAnimationEnd can use it; until it exists, onBackPressed
        // treats the screen as still loading. Any srcType other than 1 gets the residual feature
        // here.
        resultPage = new ResultPage(this,
                srcType == 1 ?
                        ApkFeatureType.APK_REMOVE :
                        ApkFeatureType.RESIDUAL_REMOVE,
                PackageEventHandler.residualSize);
        // The listener is attached before playAnimation, so onAnimationStart fires for this run.
        cleanCircle.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (srcType == 1) {
                    // When an APK path was given, only its cached icon entry is dropped. Otherwise
                    // an ApkCleanTask is queued, and only when JunkActivity holds a non-empty
                    // changed package name.
                    if (!TextUtils.isEmpty(apkDataPath)) {
                        ApkIconCache.remove(apkDataPath);
                        apkDataPath = null;
                    } else {
                        String packageName = JunkActivity.changedPackageName;
                        if (!TextUtils.isEmpty(packageName)) {
                            AppExecutor.Holder.INSTANCE.execute(new ApkCleanTask(PkgActivity.this, 0));
                        }
                    }
                } else if (srcType == 2) {
                    // The residual clean runs on the shared executor, off the main thread, while
                    // the animation plays.
                    AppExecutor.Holder.INSTANCE.execute(new ResidualCleanTask(PkgActivity.this, 0));
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Swapping views here means the result appears only after the whole animation,
                // however fast the background task finished.
                pageLottie.setVisibility(View.GONE);
                resultRoot.setVisibility(View.VISIBLE);
                StatusBarHelper.adjustForStatusBar(PkgActivity.this, resultRoot);
                resultPage.onScanFinished(true);
                // Reset after being handed to ResultPage, so the next run starts from zero.
                PackageEventHandler.residualSize = 0L;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        cleanCircle.playAnimation();

        started = true;
    }

    @Override
    public final void onBackPressed() {
        // While no result page exists or it is still loading, back shows the pause overlay instead
        // of leaving. While the result page is animating, back is ignored.
        if (resultPage == null || resultPage.loading) {
            setPauseLayoutVisible(true);
        } else if (!resultPage.animating) {
            super.onBackPressed();
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_back:
                onBackPressed();
                break;
            case R.id.pause_keep_btn:
                setPauseLayoutVisible(false);
                break;
            case R.id.pause_stop_btn:
                // Calls the superclass directly to skip this class's pause check and leave.
                super.onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pkg);
        final Intent intent = getIntent();
        if (intent != null) {
            srcType = intent.getIntExtra("KeySrcActivity", 0);
            // A path set by an earlier launch takes priority over the extra.
            if (apkDataPath == null) {
                apkDataPath = intent.getStringExtra("KeyApkDataPath");
            }
        }

        // Any type other than 1 or 2 closes the screen.
        if (srcType != 1 && srcType != 2) {
            finish();
        }

        if (intent != null) {
            // Entry from either notification is logged as an analytics event; other sources log
            // nothing.
            String entryFrom = intent.getStringExtra("Key_Enter_From");
            if (Objects.equals(entryFrom, "Value_Enter_From_Residual_Remove_Notification")) {
                AppUtils.logEvent(this, "RR_N", null);
            } else if (Objects.equals(entryFrom, "Value_Enter_From_Apk_Remove_Notification")) {
                AppUtils.logEvent(this, "AR_N", null);
            }
        }

        StatusBarHelper.setupStatusBar(this, false);
        TextView titleView = findViewById(R.id.common_title_name);
        // Defaults to the residual title; srcType 1 switches it to the APK title.
        int toolbarTitle = R.string.ResidualCleaner;
        if (srcType == 1) {
            toolbarTitle = R.string.APKCleaner;
        }
        titleView.setText(toolbarTitle);
        findViewById(R.id.common_title_back).setOnClickListener(this);
        pageLottie = findViewById(R.id.page_lottie);
        resultRoot = findViewById(R.id.common_result_root);
        cleanCircle = findViewById(R.id.clean_circle);
        pauseLayout = findViewById(R.id.pause_layout);

        setPauseLayoutVisible(false);
        findViewById(R.id.pause_keep_btn).setOnClickListener(this);
        findViewById(R.id.pause_stop_btn).setOnClickListener(this);
        // Giving the overlay a click listener makes it clickable, so taps on it stop there instead
        // of reaching the views below.
        pauseLayout.setOnClickListener(NoOpPkgClickListener.INSTANCE);
        // Cancels the module notification for the feature matching srcType.
        ModuleNotifier.cancel(this,
                srcType == 1 ? ApkFeatureType.APK_REMOVE : ApkFeatureType.RESIDUAL_REMOVE);
        runWithStoragePermission(new MultiRunnable(this, 1));
        InterstitialManager.loadAd(this);
        NativeAdManager.loadNativeAd(this);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets onResume see extras, such as CANCEL_PERMISSION_REQUEST,
        // on the newer intent.
        setIntent(intent);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array counts as a denial. Before startClean runs, resultPage is null, so
        // onBackPressed shows the pause layout rather than leaving.
        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            onBackPressed();
        } else {
            startClean();
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Coming back from the settings screen with all-files access granted retries the
        // permission path; otherwise nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) {
            runWithStoragePermission(new MultiRunnable(this, 1));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // An intent carrying this extra closes the screen directly, bypassing the pause check.
        if (getIntent().getStringExtra("CANCEL_PERMISSION_REQUEST") != null) {
            super.onBackPressed();
        }
    }

    @Override
    public final boolean shouldReturnToMain() {
        return true;
    }

    @Override
    public final int getTabIndex() {
        return 0;
    }

    public final void setPauseLayoutVisible(boolean visible) {
        // Uses INVISIBLE rather than GONE, so hiding the overlay does not shift the layout.
        pauseLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
