/*
 * Runs a storage junk scan and clean screen. onCreate clears this feature's notifications and
 * calls init, which builds six category groups in a fixed order, hands them to the list adapter
 * and creates the handler and scan controller. Once storage access is held, scanning or an empty
 * clean starts. Selection lives in each JunkItem's selected flag inside junkGroups, and the button
 * and status text read it through getSelectedItems and getSelectedSize. stopTasks and onExit
 * cancel the animators, executor futures and batch scanners that startScan and startClean leave on
 * fields.
 */
package com.code.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import com.airbnb.lottie.LottieAnimationView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import app.adapter.JunkAdapter;

import app.ads.InterstitialManager;
import app.ads.NativeAdManager;

import analytics.Analytics;

import app.handlers.BaseReturnActivity;
import app.handlers.DispatchRunnable;
import app.handlers.JunkAnimatorListener;
import app.handlers.NoOpClickListener;

import app.dynamite.DynamiteLoader;

import executor.AppExecutor;

import app.junk.BatchScanner;
import app.junk.JunkCategory;
import app.junk.JunkGroup;
import app.junk.JunkHandler;
import app.junk.JunkItem;
import app.junk.ScanController;
import app.junk.ScanSession;
import app.junk.ScanRunner;

import notifier.ModuleNotifier;

import permission.PermissionUtil;

import app.result.ResultPage;

import locale.RtlUtils;

import ui.StatusBarHelper;

import feature.ApkFeatureType;
import types.ApkPermissionType;

import app.util.AppUtils;

public class JunkActivity extends BaseReturnActivity implements View.OnClickListener {
    /**
     * Static, so it outlives this instance; init sets it to null unless the entry source is one of
     * the two removal notifications.
     */
    public static String changedPackageName;
    /**
     * LinkedHashMap keeps the insertion order used in init, so the selection walks and the adapter
     * see categories in that order.
     */
    public LinkedHashMap<JunkCategory, JunkGroup> junkGroups = new LinkedHashMap();
    public JunkHandler handler;
    public JunkAdapter adapter;
    public ScanController junkScanner;
    public ScanSession cleanTask;
    public ResultPage cleanResult;
    public ObjectAnimator translationAnimator;
    public ObjectAnimator alphaAnimator;
    public View junkFade;
    public View pauseLayout;
    public View resultPage;
    public View lottiePage;
    public View scanPage;
    /**
     * Only checked and requested below Android 11; newer versions go through the all-files access
     * check in onCreate.
     */
    public String[] storagePermissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Running sum of every amount passed to updateSizeDisplay; init resets it to zero before the
     * first display.
     */
    public long totalCleaned = 0L;
    /**
     * Set by init for the notification entry sources; it makes startScan run a full scan even when
     * no update is due.
     */
    public boolean fromNotification;
    public Button junkButton;
    public TextView junkSize;
    public TextView junkUnit;
    public TextView junkPath;
    public LottieAnimationView cleanCircle;

    @Override
    public final void onExit() {
        // Listeners are removed before each cancel, so the cancel and end callbacks never reach
        // this closing activity.
        if (cleanCircle != null) {
            cleanCircle.removeAllAnimatorListeners();
            cleanCircle.cancelAnimation();
            cleanCircle.clearAnimation();
            cleanCircle = null;
        }

        if (translationAnimator != null) {
            translationAnimator.removeAllListeners();
            translationAnimator.cancel();
            translationAnimator = null;
        }

        if (alphaAnimator != null) {
            alphaAnimator.removeAllListeners();
            alphaAnimator.cancel();
            alphaAnimator = null;
        }

        // After this the map is null; getSelectedItems checks for that and returns an empty list.
        if (junkGroups != null) {
            junkGroups.clear();
            junkGroups = null;
        }

        if (handler != null) {
            // The null token drops every pending message, including the delayed CLEAN_FINISHED
            // that startClean(true) posts.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        // Immediate mode hides the fade view at once and starts no fade-out animator on a closing
        // screen.
        stopTasks(true);

        if (cleanTask != null) {
            if (cleanTask.future != null) {
                cleanTask.future.cancel(true);
                cleanTask.future = null;
            }

            // The flag is set even when no future was stored, as on the empty clean path.
            cleanTask.cancelled = true;
        }

        NativeAdManager.destroyNativeAd(false);
    }

    /**
     * Both exits call super.onBackPressed, because onBackPressed is overridden to call this method
     * and would otherwise loop.
     */
    public final void handleBack() {
        if (PermissionUtil.isGranted(this)) {
            // With access held, back leaves only when a result page exists, has finished loading
            // and isn't animating; with no result page, or one still loading, the pause overlay is
            // shown instead.
            if (cleanResult != null && !cleanResult.loading) {
                if (!cleanResult.animating) {
                    super.onBackPressed();
                }
            } else {
                pauseLayout.setVisibility(View.VISIBLE);
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Collects items whose selected flag is set, in category order and then list order; the
     * returned list is new, so callers may keep it.
     */
    public final List<JunkItem> getSelectedItems() {
        ArrayList<JunkItem> selected = new ArrayList<>();
        if (junkGroups == null) return selected;
        Iterator<Map.Entry<JunkCategory, JunkGroup>> groupEntries = junkGroups.entrySet().iterator();

        while (groupEntries.hasNext()) {
            ArrayList<JunkItem> cur = groupEntries.next().getValue().items;
            Iterator<JunkItem> itemIterator = cur.iterator();

            while (itemIterator.hasNext()) {
                JunkItem item = itemIterator.next();
                if (item.selected) {
                    selected.add(item);
                }
            }
        }

        return selected;
    }

    /**
     * Sums size over the same selected items; for example, selected items of 300 and 724 bytes
     * give 1024.
     */
    public final long getSelectedSize() {
        long total = 0L;
        Iterator<Map.Entry<JunkCategory, JunkGroup>> groupEntries = junkGroups.entrySet().iterator();

        while (groupEntries.hasNext()) {
            ArrayList<JunkItem> cur = groupEntries.next().getValue().items;
            Iterator<JunkItem> itemIterator = cur.iterator();

            while (itemIterator.hasNext()) {
                JunkItem item = itemIterator.next();
                if (item.selected) {
                    total += item.size;
                }
            }
        }

        return total;
    }

    /**
     * With empty true no items are cleaned: the list stays empty and only the delayed CLEAN_FINISHED message
     * is sent, 8 s later. Otherwise the selected items are cleaned on the executor.
     */
    public final void startClean(boolean empty) {
        List<JunkItem> cur = new ArrayList();
        if (!empty) cur = getSelectedItems();
        // The size comes from the current selection even when empty is true, so the result page
        // gets that total while nothing is cleaned.
        cleanResult = new ResultPage(this, ApkFeatureType.JUNK, getSelectedSize());
        scanPage.setVisibility(View.GONE);
        lottiePage.setVisibility(View.VISIBLE);
        StatusBarHelper.adjustForStatusBar(this, lottiePage);
        cleanCircle.playAnimation();
        cleanTask = new ScanSession(this, handler, cur);

        if (empty) {
            handler.sendEmptyMessageDelayed(JunkHandler.CLEAN_FINISHED, 8000L);
        } else {
            cleanTask.handler.dispatch(4145, null);
            cleanTask.startedAt = System.currentTimeMillis();
            // The future is kept on the session so onExit can cancel it with interruption.
            cleanTask.future = AppExecutor.Holder.INSTANCE.submit(new DispatchRunnable(cleanTask, 2));
        }
    }

    public final void startScan() {
        // A full scan runs only when DynamiteLoader reports an update due or the screen was opened
        // from a notification; otherwise the empty clean runs instead.
        if (DynamiteLoader.isUpdateDue(this, ApkFeatureType.JUNK) || fromNotification) {
            Analytics.put(this, "fl_lu_f", "k_lu_jc", 0L, 0L);
            junkFade.setVisibility(View.VISIBLE);
            // With a 1080 px width the sweep goes from -1080 to 1080 left to right, and from 1080
            // to -1080 under RTL, crossing the whole screen each 2.5 s cycle.
            float width = RtlUtils.getScreenSize(this).width;
            float[] floats;

            if (RtlUtils.isRtl()) {
                floats = new float[]{width, -width};
            } else {
                floats = new float[]{-width, width};
            }

            translationAnimator = ObjectAnimator.ofFloat(junkFade, "translationX", floats);
            translationAnimator.setDuration(2500L);
            // It repeats forever; stopTasks() has to cancel it.
            translationAnimator.setRepeatCount(ValueAnimator.INFINITE);
            translationAnimator.start();
            // updateCleanButton reads state 2 as scanning, so the call below disables the button
            // and shows the Scanning label.
            junkScanner.state = 2;
            // Starts at once and repeats every second; the future is stored on the controller so
            // stopTasks can cancel it.
            junkScanner.scheduledTask = AppExecutor.Holder.INSTANCE.scheduleAtFixedRate(
                    new ScanRunner(junkScanner), 0L, 1L, TimeUnit.SECONDS);
            junkScanner.fileScanner.start();
            junkScanner.photoScanner.start();
            updateCleanButton();
        } else {
            startClean(true);
        }

        // Ads are loaded on both paths, whether a scan or an empty clean was started.
        InterstitialManager.loadAd(this);
        NativeAdManager.loadNativeAd(this);
        Analytics.put(this, "fl_lu_f", "k_le_jc", System.currentTimeMillis(), 0L);
    }

    public final void init() {
        totalCleaned = 0L;
        // Clearing first makes a repeated init start from the same six groups rather than adding
        // to old ones.
        junkGroups.clear();
        junkGroups.put(JunkCategory.SYS_CACHE, new JunkGroup(this, JunkCategory.SYS_CACHE, false));
        junkGroups.put(JunkCategory.APP_CACHE, new JunkGroup(this, JunkCategory.APP_CACHE, false));
        junkGroups.put(JunkCategory.APK, new JunkGroup(this, JunkCategory.APK, true));
        junkGroups.put(JunkCategory.PHOTO, new JunkGroup(this, JunkCategory.PHOTO, true));
        junkGroups.put(JunkCategory.FILE, new JunkGroup(this, JunkCategory.FILE, true));
        junkGroups.put(JunkCategory.LARGE_FILE, new JunkGroup(this, JunkCategory.LARGE_FILE, true));
        adapter = new JunkAdapter(this, junkGroups);
        // The handler must exist before the controller, which is given it.
        handler = new JunkHandler(this);
        junkScanner = new ScanController(this, handler);
        Intent intent = getIntent();

        // Every source in this chain except Value_Enter_From_Result resets MainActivity.entryState
        // to 0; an unknown or missing source changes nothing here.
        if (intent != null) {
            if (Objects.equals(intent.getStringExtra("Key_Enter_From"), "Value_Enter_From_Toggle")) {
                AppUtils.logEvent(this, "JC_T", null);
                MainActivity.entryState = 0;
            } else if (Objects.equals(intent.getStringExtra("Key_Enter_From"), "Value_Enter_From_Notification")) {
                fromNotification = true;
                AppUtils.logEvent(this, "JC_N", null);
                MainActivity.entryState = 0;
            } else if (Objects.equals(intent.getStringExtra("Key_Enter_From"), "Value_Enter_From_Main")) {
                AppUtils.logEvent(this, "JC_M", null);
                MainActivity.entryState = 0;
            } else if (Objects.equals(intent.getStringExtra("Key_Enter_From"), "Value_Enter_From_Result")) {
                AppUtils.logEvent(this, "JC_R", null);
            } else if (Objects.equals(intent.getStringExtra("Key_Enter_From"), "Value_Enter_From_Quit_Pop")) {
                AppUtils.logEvent(this, "JC_E", null);
                MainActivity.entryState = 0;
            }

            // Checked separately from the chain above, so changedPackageName is cleared for every
            // source except the two removal notifications.
            if (Objects.equals(intent.getStringExtra("Key_Enter_From"), "Value_Enter_From_Residual_Remove_Notification")) {
                fromNotification = true;
                AppUtils.logEvent(this, "R_R_JC_N", null);
                MainActivity.entryState = 0;
            } else if (Objects.equals(intent.getStringExtra("Key_Enter_From"), "Value_Enter_From_Apk_Remove_Notification")) {
                fromNotification = true;
                AppUtils.logEvent(this, "A_R_JC_N", null);
                MainActivity.entryState = 0;
            } else {
                changedPackageName = null;
            }
        }

        StatusBarHelper.setLightStatusBar(this, false);
        scanPage = findViewById(R.id.page_scan);
        ((TextView) scanPage.findViewById(R.id.common_title_name)).setText(R.string.Cleaner);
        scanPage.findViewById(R.id.common_title_back).setOnClickListener(this);
        pauseLayout = findViewById(R.id.pause_layout);
        findViewById(R.id.pause_stop_btn).setOnClickListener(this);
        findViewById(R.id.pause_keep_btn).setOnClickListener(this);
        // Giving the overlay a click listener makes it consume taps, so they don't reach the list
        // and buttons underneath.
        pauseLayout.setOnClickListener(NoOpClickListener.INSTANCE);
        lottiePage = findViewById(R.id.page_lottie);
        ((TextView) lottiePage.findViewById(R.id.common_title_name)).setText(R.string.Cleaner);
        lottiePage.findViewById(R.id.common_title_back).setOnClickListener(this);
        junkFade = findViewById(R.id.junk_fade);
        junkSize = findViewById(R.id.junk_size);
        junkUnit = findViewById(R.id.junk_unit);
        junkPath = findViewById(R.id.junk_path);
        junkButton = findViewById(R.id.junk_btn);
        cleanCircle = findViewById(R.id.clean_circle);
        junkButton.setOnClickListener(this);
        ExpandableListView listView = findViewById(R.id.junkListView);
        listView.setAdapter(adapter);
        // Starts on the scan page with the pause overlay and the animation page hidden; startClean
        // later swaps to the animation page.
        scanPage.setVisibility(View.VISIBLE);
        pauseLayout.setVisibility(View.GONE);
        lottiePage.setVisibility(View.GONE);
        junkPath.setGravity(Gravity.START);
        resultPage = findViewById(R.id.page_result);
        ((TextView) resultPage.findViewById(R.id.common_title_name)).setText(R.string.Cleaner);
        resultPage.findViewById(R.id.common_title_back).setOnClickListener(this);
        // Adding zero to the freshly reset total shows "0.00" and "B".
        updateSizeDisplay(0L);
    }

    /**
     * True cancels the sweep and hides the fade view at once; false fades the view's alpha from 1
     * to 0 over 300 ms and hands the end to JunkAnimatorListener. Both modes then cancel the
     * runner with interruption, stop each batch scanner and detach it from the controller.
     */
    public final void stopTasks(boolean immediate) {
        if (immediate) {
            if (translationAnimator != null) {
                translationAnimator.cancel();
                translationAnimator = null;
            }

            if (junkFade != null) {
                junkFade.setVisibility(View.GONE);
            }
        } else {
            alphaAnimator = ObjectAnimator.ofFloat(junkFade, "alpha", 1.0F, 0.0F);
            alphaAnimator.setDuration(300L);
            alphaAnimator.start();
            alphaAnimator.addListener(new JunkAnimatorListener(this));
        }

        if (junkScanner != null) {
            Future cur;
            if (junkScanner.scheduledTask != null) {
                cur = junkScanner.scheduledTask;
                cur.cancel(true);
                junkScanner.scheduledTask = null;
            }

            BatchScanner fileScanner;
            if (junkScanner.fileScanner != null) {
                fileScanner = junkScanner.fileScanner;
                fileScanner.startedAt = 0L;
                fileScanner.stopped = true;
                if (fileScanner.future != null) {
                    fileScanner.future.cancel(true);
                    fileScanner.future = null;
                }

                fileScanner.task = null;
                junkScanner.fileScanner = null;
            }

            if (junkScanner.photoScanner != null) {
                fileScanner = junkScanner.photoScanner;
                fileScanner.startedAt = 0L;
                fileScanner.stopped = true;
                if (fileScanner.future != null) {
                    fileScanner.future.cancel(true);
                    fileScanner.future = null;
                }

                fileScanner.task = null;
                junkScanner.photoScanner = null;
            }

            // State 3 is set even when the scanners were already gone, and any state other than 2
            // lets updateCleanButton treat scanning as over.
            junkScanner.state = 3;
        }
    }

    /**
     * The button is clickable only when no scan is running and at least one item is selected;
     * outside a scan it reads Clean even with nothing selected, but its background shows the
     * disabled look.
     */
    public final void updateCleanButton() {
        boolean scanning;
        if (junkScanner != null && junkScanner.state == 2) {
            scanning = true;
        } else {
            scanning = false;
        }

        boolean hasSelection;
        if (getSelectedItems().size() > 0) {
            hasSelection = true;
        } else {
            hasSelection = false;
        }

        junkButton.setClickable(!scanning && hasSelection);
        junkButton.setText(scanning ? R.string.Scanning : R.string.Clean);
        junkButton.setBackgroundResource(!scanning && hasSelection
                ? R.drawable.common_btn_bg_enable : R.drawable.common_btn_bg_disable);
    }

    // The list's listeners call the two updates above and below under these names.

    public final void refresh() {
        updateCleanButton();
    }

    public final void updateSummary(boolean finished, String path) {
        updateStatusText(finished, path);
    }

    /**
     * Once finished, the line is centred and shows the formatted selected total; init sets START
     * again for the next scan.
     */
    public final void updateStatusText(boolean finished, String path) {
        if (finished) {
            junkPath.setGravity(Gravity.CENTER_HORIZONTAL);
            junkPath.setText(getString(R.string.Selected, AppUtils.formatFileSize(getSelectedSize(), false)));
        } else {
            junkPath.setText(getString(R.string.ScanningPlus, path));
        }
    }

    /**
     * Example: a total of 1536 gives log10(1536)/log10(1024) ≈ 1.06, so unit index 1, and
     * 1536/1024 = 1.5 formats as "1.50" with SIZE_UNITS[1]. Totals of 1024^5 or more show a fixed
     * "999" "TB", and a total of zero or less shows "0.00" "B".
     */
    public final void updateSizeDisplay(long added) {
        totalCleaned += added;
        String sizeText;
        String unitText;
        if (totalCleaned <= 0L) {
            sizeText = "0.00";
            unitText = "B";
        } else {
            int unitIndex = (int) (Math.log10(totalCleaned) / Math.log10(1024.0D));
            if (unitIndex > 4) {
                sizeText = "999";
                unitText = "TB";
            } else {
                // The parameter is reused as a holding variable here; the addition to totalCleaned
                // has already happened above.
                added = totalCleaned;
                double value = added / Math.pow(1024.0D, unitIndex);
                DecimalFormat format = new DecimalFormat("#.00");
                sizeText = format.format(value);
                unitText = AppUtils.SIZE_UNITS[unitIndex];
            }
        }

        // The total is updated even when the views aren't bound; only the display is skipped.
        if (junkSize != null && junkUnit != null) {
            junkSize.setText(sizeText);
            junkUnit.setText(unitText);
        }

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                handleBack();
                break;
            case R.id.junk_btn:
                // The selection is checked again, so a click with nothing selected starts no
                // clean.
                if (getSelectedItems().size() != 0) {
                    startClean(false);
                }
                break;
            case R.id.pause_keep_btn:
                pauseLayout.setVisibility(View.GONE);
                break;
            case R.id.pause_stop_btn:
                // Leaves directly instead of through handleBack, which would show this pause
                // overlay again.
                super.onBackPressed();
                break;
        }

    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_junk);
        // Notifications for the junk, APK removal and residual removal features are all cleared on
        // entry.
        ModuleNotifier.clear(this, ApkFeatureType.JUNK);
        ModuleNotifier.clear(this, ApkFeatureType.APK_REMOVE);
        ModuleNotifier.clear(this, ApkFeatureType.RESIDUAL_REMOVE);
        init();
        // The runnable runs synchronously on this thread when access is already held.
        DispatchRunnable startRunnable = new DispatchRunnable(this, 0);
        // Android 11+ needs all-files access; older versions use the storage permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                startRunnable.run();
            } else {
                // Without all-files access, UsageActivity is launched for ACCESS_FILE with this
                // class's name, and no scan starts here.
                UsageActivity.start(this, JunkActivity.class.getName(), ApkPermissionType.ACCESS_FILE, ApkFeatureType.JUNK);
            }
        } else if (ContextCompat.checkSelfPermission(this, storagePermissions[0]) == PackageManager.PERMISSION_GRANTED) {
            startRunnable.run();
        } else {
            ActivityCompat.requestPermissions(this, storagePermissions, 20221);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent != null) {
            if (Objects.equals(intent.getStringExtra("Key_Enter_From"), "Value_Enter_From_Toggle")) {
                AppUtils.logEvent(this, "JC_T", null);
            }

        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // requestCode isn't checked; an empty result array, as from an interrupted request, counts
        // as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startScan();
        } else {
            // Denial goes through handleBack rather than leaving directly.
            onBackPressed();
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        // Any non-null value of this extra closes the screen, skipping the pause overlay; because
        // onNewIntent stores new intents, a later intent carrying the extra also triggers it.
        if (getIntent().getStringExtra("CANCEL_PERMISSION_REQUEST") != null) {
            super.onBackPressed();
        }

    }

    @Override
    public final boolean shouldReturnToMain() {
        return true;
    }

    @Override
    public final void onBackPressed() {
        handleBack();
    }
}
