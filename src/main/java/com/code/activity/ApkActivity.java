/*
 * Lists APK files found on device storage, lets the user sort them, select them and delete the
 * selection on a background job. onCreate wires every view and then calls runWithStoragePermission
 * with an ApkRunnable. The same call is retried from onResume on Android 11+, and a granted
 * runtime permission goes straight to startScan. startScan clears apkItems and submits the
 * scanner's ScanRunnable to the shared AppExecutor. The flags deleting, scanStarted and resultPage
 * steer back handling, and onExit cancels the handler's messages, the delete job and the scan.
 */
package com.code.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;

import app.adapter.ApkListAdapter;
import app.ads.InterstitialManager;
import app.ads.NativeAdManager;
import app.handlers.ApkClickListener;
import app.handlers.ApkComparator;
import app.handlers.ApkRunnable;
import app.handlers.AscendingValueComparator;
import app.handlers.BaseReturnActivity;
import app.handlers.DescendingValueComparator;
import app.handlers.MultiRunnable;
import app.handlers.NotificationClickListener;
import app.result.ResultPage;

import scan.ApkHandler;
import app.apk.ApkItem;
import scan.ApkScanner;
import scan.ScanRunnable;
import scan.ScanState;
import executor.AppExecutor;
import feature.ApkFeatureType;
import types.ApkPermissionType;
import ui.StatusBarHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.Future;

public class ApkActivity extends BaseReturnActivity implements View.OnClickListener {

    /**
     * Task code handed to MultiRunnable when the user confirms deletion.
     */
    public static final int DELETE_TASK = 0;
    public MaterialCardView sortSizeCard;
    public MaterialCardView sortDateCard;
    public MaterialCardView sortNameCard;
    public ResultPage resultPage;
    public View contentView;
    public View titleBar;
    public View alreadyCleanView;
    public TextView sortHeadText;
    public ArrayList<ApkItem> apkItems = new ArrayList<>();
    public ListView apkList;
    public LottieAnimationView loadingAnim;
    public ApkListAdapter apkAdapter;
    /**
     * Sort choice set by the sort cards: 1 is name, 2 is date, 3 is size. Starting at 3 makes the
     * size card the highlighted one the first time the panel opens.
     */
    public int sortMode = 3;
    public View deleteLayout;
    public TextView selectAllText;
    public Button deleteButton;
    /**
     * Flipped by the select-all control, whose label then offers the opposite action.
     */
    public boolean allSelected;
    public View sortHead;
    public ApkHandler handler;
    public ApkScanner scanner;
    public View pauseLayout;
    public View loadingView;
    public View sortPanel;
    public LottieAnimationView cleanAnim;
    public View cleanAnimView;
    public View cleanAnimContainer;
    public View resultRoot;
    /**
     * Only the first entry is checked before asking, but the whole array is passed to
     * requestPermissions.
     */
    public String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    /**
     * Despite its name this holds the future of the delete job submitted from the confirm button,
     * so onExit can cancel it with interrupt.
     */
    public Future<?> scanFuture;
    public long scanStartTime;
    /**
     * Set only by the pause dialog's stop button, just before the screen is left.
     */
    public boolean stopRequested = false;
    /**
     * Set by startScan; onResume reads it so that coming back to the screen does not start a
     * second scan.
     */
    public boolean scanStarted = false;
    /**
     * Once set, the back key shows the pause dialog instead of leaving the screen.
     */
    public boolean deleting = false;
    /**
     * The bytes of the selected files, summed by the delete job for the result page.
     */
    public long deletedSize;

    /**
     * On Android 11 and later the callback runs only with all-files access; without it
     * UsageActivity is opened with this class name, ACCESS_FILE and APK_MANAGER, and onResume
     * retries once access is on. On older versions a missing grant triggers a request with code
     * 20221, whose answer arrives in onRequestPermissionsResult.
     */
    public final void runWithStoragePermission(Runnable callback) {
        // Android 11+ needs all-files access instead of the runtime permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                callback.run();
            } else {
                UsageActivity.start(this,
                        ApkActivity.class.getName(),
                        ApkPermissionType.ACCESS_FILE,
                        ApkFeatureType.APK_MANAGER);
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, storagePermissions[0])
                    == PackageManager.PERMISSION_GRANTED) {
                callback.run();
            } else {
                ActivityCompat.requestPermissions(this, storagePermissions, 20221);
            }
        }
    }

    /**
     * Linear pass over apkItems; an empty list gives 0.
     */
    public final int countSelected() {
        int count = 0;
        Iterator<ApkItem> it = apkItems.iterator();
        while (it.hasNext()) {
            if (it.next().selected) {
                count++;
            }
        }
        return count;
    }

    public final int getSelectedCount() {
        return countSelected();
    }

    /**
     * The panel is hidden first, then the list is sorted in place with the comparator for
     * sortMode. Any other mode leaves the order as it is, but the adapter is still notified.
     */
    public final void sortApkItems() {
        sortPanel.setVisibility(View.GONE);
        if (sortMode == 1) {
            Collections.sort(apkItems, ApkComparator.instance);
        } else if (sortMode == 2) {
            Collections.sort(apkItems, DescendingValueComparator.INSTANCE);
        } else if (sortMode == 3) {
            Collections.sort(apkItems, AscendingValueComparator.INSTANCE);
        }
        apkAdapter.notifyDataSetChanged();
    }

    /**
     * Hides the pause, delete and sort overlays so only the loading view shows during a scan.
     */
    public final void showLoading() {
        pauseLayout.setVisibility(View.GONE);
        deleteLayout.setVisibility(View.GONE);
        sortPanel.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * apkItems is cleared before the new run, so items from an earlier scan never mix with new
     * ones.
     */
    public final void startScan() {
        showLoading();
        scanStarted = true;
        apkItems.clear();
        // The scanner is used through its ScanState type, so the runnable, stop flag and future
        // live on the scanner itself.
        ScanState state = scanner;
        Objects.requireNonNull(state);
        state.runnable = new ScanRunnable(state, 0);
        // Resetting stopped lets a state that onExit flagged earlier run again. The stored future
        // is what onExit cancels.
        state.stopped = false;
        state.future = AppExecutor.Holder.INSTANCE.submit(state.runnable);
        InterstitialManager.loadAd(this);
        NativeAdManager.loadNativeAd(this);
    }

    /**
     * handler must exist before scanner, which receives it, and the adapter is built over
     * apkItems. The delete button starts with the disabled background. The permission check comes
     * last so every view field is assigned before any scan can start.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apk);
        handler = new ApkHandler(this);
        scanner = new ApkScanner(this, handler);
        apkAdapter = new ApkListAdapter(this, apkItems);
        allSelected = false;
        StatusBarHelper.setStatusBar(this, false);
        contentView = findViewById(R.id.apk_view);
        titleBar = findViewById(R.id.apk_title_bar);

        ((TextView) findViewById(R.id.common_title_name)).setText(R.string.ApkFiles);
        findViewById(R.id.common_title_back).setOnClickListener(this);
        selectAllText = (TextView) findViewById(R.id.apk_select_all);
        selectAllText.setOnClickListener(this);
        loadingView = findViewById(R.id.common_loading);
        loadingView.setVisibility(View.VISIBLE);
        loadingAnim = (LottieAnimationView) findViewById(R.id.loading_anim);
        alreadyCleanView = findViewById(R.id.already_clean);
        sortHead = findViewById(R.id.apk_head);
        sortHead.setOnClickListener(this);
        sortHeadText = (TextView) findViewById(R.id.apk_head_text);
        apkList = (ListView) findViewById(R.id.apk_list);
        apkList.setAdapter(apkAdapter);
        deleteButton = (Button) findViewById(R.id.apk_delete_btn);
        deleteButton.setText(R.string.Delete);
        deleteButton.setOnClickListener(this);
        deleteButton.setBackgroundResource(R.drawable.common_btn_bg_disable);
        // Clips the sort popup's content to its outline.
        findViewById(R.id.apk_sort_pop).setClipToOutline(true);
        sortPanel = findViewById(R.id.apk_sort_panel);
        sortPanel.setOnClickListener(this);
        sortSizeCard = (MaterialCardView) findViewById(R.id.apk_sort_size);
        sortSizeCard.setOnClickListener(this);
        sortDateCard = (MaterialCardView) findViewById(R.id.apk_sort_date);
        sortDateCard.setOnClickListener(this);
        sortNameCard = (MaterialCardView) findViewById(R.id.apk_sort_name);
        sortNameCard.setOnClickListener(this);
        deleteLayout = findViewById(R.id.delete_layout);
        deleteLayout.setVisibility(View.GONE);
        // Clicks on the delete dialog's backdrop go to a shared listener, not to this activity's
        // onClick.
        deleteLayout.setOnClickListener(ApkClickListener.instance);
        cleanAnimView = findViewById(R.id.apk_anim_view);
        cleanAnimView.setVisibility(View.GONE);
        cleanAnimContainer = findViewById(R.id.apk_clean_anim);
        cleanAnim = (LottieAnimationView) findViewById(R.id.clean_circle);
        resultRoot = findViewById(R.id.common_result_root);
        resultRoot.setVisibility(View.GONE);
        findViewById(R.id.delete_btn).setOnClickListener(this);
        findViewById(R.id.delete_cancel_btn).setOnClickListener(this);
        pauseLayout = findViewById(R.id.pause_layout);
        pauseLayout.setVisibility(View.GONE);
        findViewById(R.id.pause_keep_btn).setOnClickListener(this);
        findViewById(R.id.pause_stop_btn).setOnClickListener(this);
        pauseLayout.setOnClickListener(NotificationClickListener.ALL_CLICK);
        runWithStoragePermission(new ApkRunnable(this));
    }

    /**
     * Storing the new intent makes onResume read its extras, such as CANCEL_PERMISSION_REQUEST,
     * rather than the ones from the first launch.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * An empty grantResults, as when the request is cancelled, counts as a denial and leaves the
     * screen; a grant starts the scan.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            onBackPressed();
        } else {
            startScan();
        }
    }

    /**
     * Pending handler messages are dropped and the handler nulled so no callback reaches the
     * activity afterwards. The delete job is cancelled with interrupt, the scan state is flagged
     * stopped and its future cancelled, and the runnable reference is released.
     */
    @Override
    public final void onExit() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (scanFuture != null) {
            scanFuture.cancel(true);
            scanFuture = null;
        }
        ScanState state = scanner;
        state.stopped = true;
        Future<?> future = state.future;
        if (future != null) {
            future.cancel(true);
            state.future = null;
        }
        state.runnable = null;
        NativeAdManager.destroyNativeAd(false);
    }

    /**
     * Removes entries whose file is gone, for example after the user deleted or installed files
     * while away.
     */
    @Override
    public final void onRestart() {
        super.onRestart();
        // Drop entries whose APK file no longer exists
        int[] indices = new int[apkItems.size()];
        int count = 0;
        for(ApkItem item : apkItems) {
            if (!new File(item.path).exists()) {
                indices[count] = apkItems.indexOf(item);
                count++;
            }
        }
        int removed = 0;
        // Each earlier removal shifts later items down by one, so the offset is subtracted. With
        // missing items at indices 1 and 3, remove(1) runs first and then remove(3 - 1) =
        // remove(2), which is the old item 3.
        for(int i = 0; i < count; i++) {
            apkItems.remove(indices[i] - removed);
            removed++;
        }
        apkAdapter.notifyDataSetChanged();
    }

    /**
     * While deleting, back opens the pause dialog; while the result page is animating, back is
     * ignored; otherwise the screen is left normally.
     */
    @Override
    public final void onBackPressed() {
        if (deleting || resultPage != null) {
            if (deleting) {
                pauseLayout.setVisibility(View.VISIBLE);
            } else if (!resultPage.animating) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Intent intent = getIntent();
        if (intent != null) {
            // Set when the permission screen was cancelled: the loading animation is hidden and
            // the activity leaves.
            if (intent.getStringExtra("CANCEL_PERMISSION_REQUEST") != null) {
                loadingAnim.setVisibility(View.GONE);
                onBackPressed();
            }
            // Handles the return from the all-files settings screen. If access is now on and no
            // scan has run yet, the permission path is taken again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !scanStarted) {
                if (Environment.isExternalStorageManager()) {
                    runWithStoragePermission(new ApkRunnable(this));
                }
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // With nothing selected the button does nothing, which matches its disabled
            // background.
            case R.id.apk_delete_btn:
                if (countSelected() > 0) {
                    pauseLayout.setVisibility(View.GONE);
                    deleteLayout.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            // Opens the sort panel and marks the card that matches sortMode. With sortMode 2, the
            // size and name cards turn white with their check hidden, and the date card turns
            // light blue with its check shown.
            case R.id.apk_head:
                StatusBarHelper.adjustForStatusBar(this, sortPanel);
                pauseLayout.setVisibility(View.GONE);
                deleteLayout.setVisibility(View.GONE);
                sortPanel.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                sortHead.setVisibility(View.VISIBLE);
                apkList.setVisibility(View.VISIBLE);
                if (sortMode == 3) {
                    sortSizeCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.apk_blue_light));
                    ((TextView) findViewById(R.id.apk_sort_size_title)).setTextColor(ContextCompat.getColor(this, R.color.apk_blue));
                    findViewById(R.id.apk_sort_size_check).setVisibility(View.VISIBLE);
                } else {
                    sortSizeCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));
                    ((TextView) findViewById(R.id.apk_sort_size_title)).setTextColor(ContextCompat.getColor(this, R.color.apk_sort_item_unselected));
                    findViewById(R.id.apk_sort_size_check).setVisibility(View.GONE);
                }
                if (sortMode == 1) {
                    sortNameCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.apk_blue_light));
                    ((TextView) findViewById(R.id.apk_sort_name_title)).setTextColor(ContextCompat.getColor(this, R.color.apk_blue));
                    findViewById(R.id.apk_sort_name_check).setVisibility(View.VISIBLE);
                } else {
                    sortNameCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));
                    ((TextView) findViewById(R.id.apk_sort_name_title)).setTextColor(ContextCompat.getColor(this, R.color.apk_sort_item_unselected));
                    findViewById(R.id.apk_sort_name_check).setVisibility(View.GONE);
                }
                if (sortMode == 2) {
                    sortDateCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.apk_blue_light));
                    ((TextView) findViewById(R.id.apk_sort_date_title)).setTextColor(ContextCompat.getColor(this, R.color.apk_blue));
                    findViewById(R.id.apk_sort_date_check).setVisibility(View.VISIBLE);
                    return;
                }
                sortDateCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));
                ((TextView) findViewById(R.id.apk_sort_date_title)).setTextColor(ContextCompat.getColor(this, R.color.apk_sort_item_unselected));
                findViewById(R.id.apk_sort_date_check).setVisibility(View.GONE);
                return;
            // Every item takes the new state. The button background is then recomputed from
            // countSelected, so on an empty list it stays disabled even after selecting all.
            case R.id.apk_select_all:
                boolean newState = !allSelected;
                allSelected = newState;
                if (apkItems != null) {
                    Iterator<ApkItem> it = apkItems.iterator();
                    while (it.hasNext()) {
                        it.next().selected = newState;
                    }
                }
                if (newState) {
                    selectAllText.setText(R.string.unselect_all);
                } else {
                    selectAllText.setText(R.string.select_all);
                }
                apkAdapter.notifyDataSetChanged();
                deleteButton.setBackgroundResource(countSelected() > 0 ? R.drawable.common_btn_bg_enable : R.drawable.common_btn_bg_disable);
                return;
            case R.id.apk_sort_date:
                sortMode = 2;
                sortHeadText.setText(R.string.date);
                sortApkItems();
                return;
            case R.id.apk_sort_name:
                sortMode = 1;
                sortHeadText.setText(R.string.Name);
                sortApkItems();
                return;
            case R.id.apk_sort_panel:
                sortPanel.setVisibility(View.GONE);
                return;
            case R.id.apk_sort_size:
                sortMode = 3;
                sortHeadText.setText(R.string.size);
                sortApkItems();
                return;
            case R.id.common_title_back:
                onBackPressed();
                return;
            // Confirmed deletion: the overlays are hidden, the clean animation plays, and deleting
            // is set so back now opens the pause dialog. The job is then submitted with
            // DELETE_TASK, and its future is kept for onExit.
            case R.id.delete_btn:
                pauseLayout.setVisibility(View.GONE);
                deleteLayout.setVisibility(View.GONE);
                sortPanel.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                alreadyCleanView.setVisibility(View.GONE);
                cleanAnimView.setVisibility(View.VISIBLE);
                deleting = true;
                selectAllText.setVisibility(View.GONE);
                cleanAnim.playAnimation();
                scanFuture = AppExecutor.Holder.INSTANCE.submit(new MultiRunnable(this, DELETE_TASK));
                return;
            case R.id.delete_cancel_btn:
                deleteLayout.setVisibility(View.GONE);
                return;
            // Only hides the dialog; the running delete job continues.
            case R.id.pause_keep_btn:
                pauseLayout.setVisibility(View.INVISIBLE);
                return;
            // Calls the base back handling directly, because the overridden onBackPressed would
            // just reopen the pause dialog while deleting.
            case R.id.pause_stop_btn:
                stopRequested = true;
                super.onBackPressed();
                return;
            default:
        }
    }

    @Override
    public final boolean shouldReturnToMain() {
        return true;
    }
}
