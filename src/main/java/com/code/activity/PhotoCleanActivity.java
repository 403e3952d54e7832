/*
 * Shows a photo-cleaning summary screen: once storage access is confirmed it starts a ScanThread,
 * which is given a ScanHandler bound to this activity, while a loading layout covers the content.
 * updateThumbnails reads the shared static lists ScanData.screenshots and ScanData.photos and
 * skips String entries. For each group it fills up to four thumbnails, an overflow count and a
 * total size. Tapping a group opens PhotoCleanDetailActivity with KeyImageSrc 1 or 2. On Android
 * 11 and later, access means all-files access, requested through UsageActivity and rechecked in
 * onResume; earlier versions use the runtime WRITE_EXTERNAL_STORAGE request. onExit stops the scan
 * and empties both shared lists, and onRestart reloads ScanData and redraws the thumbnails.
 */
package com.code.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import app.ads.InterstitialManager;
import app.ads.NativeAdManager;
import app.handlers.BaseReturnActivity;

import photoclean.MediaItem;
import photoclean.ScanData;
import photoclean.ScanHandler;
import photoclean.ScanThread;

import com.airbnb.lottie.LottieAnimationView;

import app.permission.PermissionChecker;

import request.PermissionRequester;

import java.util.Objects;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import analytics.Analytics;

import feature.ApkFeatureType;
import types.ApkPermissionType;

import ui.StatusBarHelper;

import app.util.AppUtils;

public class PhotoCleanActivity extends BaseReturnActivity
        implements View.OnClickListener {

    public static final int INITIAL_VALUE = 0;

    public LinearLayout screenshotArea;
    public LinearLayout photoArea;

    public ImageView screenshotImg1;
    public ImageView screenshotImg2;
    public ImageView screenshotImg3;
    public ImageView screenshotImg4;
    public TextView screenshotTotalSize;
    public TextView screenshotMoreNum;

    public ImageView photoImg1;
    public ImageView photoImg2;
    public ImageView photoImg3;
    public ImageView photoImg4;
    public TextView photoTotalSize;
    public TextView photoMoreNum;


    public FrameLayout loadingLayout;
    public LottieAnimationView loadingAnim;
    public LinearLayout photoCleanLayout;

    /**
     * Only index 0 is checked and requested, and only below Android 11.
     */
    public String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Set by proceedScanning; onResume checks it so that returning from the all-files settings
     * screen starts the scan once rather than on every resume.
     */
    public boolean scanStarted = false;


    /**
     * Both are kept so onExit can drop pending messages and flag the thread as cancelled.
     */
    public ScanHandler scanHandler;
    public ScanThread scanThread;

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.photo_clean_touch_front_area_1: {
                Intent intent = new Intent(this, PhotoCleanDetailActivity.class);
                // KeyImageSrc 1 makes PhotoCleanDetailActivity show the screenshot list; 2 below
                // makes it show photos.
                intent.putExtra("KeyImageSrc", 1);
                startActivity(intent);
                break;
            }
            case R.id.photo_clean_touch_front_area_2: {
                Intent intent = new Intent(this, PhotoCleanDetailActivity.class);
                intent.putExtra("KeyImageSrc", 2);
                startActivity(intent);
                break;
            }
            case R.id.common_title_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_clean);
        Intent intent = getIntent();
        if (intent != null) {
            // Only these three sources log an event; a missing or unknown extra logs nothing, and
            // Objects.equals tolerates the null.
            String enterFrom = intent.getStringExtra("Key_Enter_From");
            if (Objects.equals(enterFrom, "Value_Enter_From_Result")) {
                AppUtils.logEvent(this, "PC_R", null);
            } else if (Objects.equals(enterFrom, "Value_Enter_From_Toolkit")) {
                AppUtils.logEvent(this, "PC_T", null);
            } else if (Objects.equals(enterFrom, "Value_Enter_From_Main")) {
                AppUtils.logEvent(this, "PC_M", null);
            }
        }

        Analytics.put(this, "fl_r_do", "j_ph_cl_k", Boolean.TRUE, Boolean.FALSE);
        Analytics.put(this, "fl_r_do", "r_tk_co_k", Boolean.TRUE, Boolean.FALSE);
        StatusBarHelper.setStatusBar(this, false);

        TextView t = findViewById(R.id.common_title_name);
        t.setText(R.string.PhotoCleaner);
        ImageView b = findViewById(R.id.common_title_back);
        b.setOnClickListener(this);
        loadingLayout = findViewById(R.id.common_loading);
        photoCleanLayout = findViewById(R.id.photo_clean_layout);
        // The result area starts hidden behind the loading layout while the scan runs.
        photoCleanLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingLayout.setBackgroundColor(getResources().getColor(R.color.photo_clean_background_color));
        loadingAnim = findViewById(R.id.loading_anim);

        screenshotArea = findViewById(R.id.photo_clean_touch_front_area_1);
        photoArea = findViewById(R.id.photo_clean_touch_front_area_2);
        screenshotArea.setOnClickListener(this);
        photoArea.setOnClickListener(this);


        screenshotImg1 = findViewById(R.id.photo_clean_screenshot_img_1);
        screenshotImg2 = findViewById(R.id.photo_clean_screenshot_img_2);
        screenshotImg3 = findViewById(R.id.photo_clean_screenshot_img_3);
        screenshotImg4 = findViewById(R.id.photo_clean_screenshot_img_4);
        screenshotTotalSize = findViewById(R.id.photo_clean_screenshot_total_size);
        screenshotMoreNum = findViewById(R.id.photo_clean_screenshot_img_4_num);

        photoImg1 = findViewById(R.id.photo_clean_photo_img_1);
        photoImg2 = findViewById(R.id.photo_clean_photo_img_2);
        photoImg3 = findViewById(R.id.photo_clean_photo_img_3);
        photoImg4 = findViewById(R.id.photo_clean_photo_img_4);
        photoTotalSize = findViewById(R.id.photo_clean_photo_total_size);
        photoMoreNum = findViewById(R.id.photo_clean_photo_img_4_num);
        // If access is already held the scan starts at once; otherwise it starts from
        // onRequestPermissionsResult, or on Android 11+ from onResume.
        runWithStoragePermission(this::proceedScanning);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets onResume see the extras of the newest delivery, such as
        // CANCEL_PERMISSION_REQUEST, when this instance is reused.
        setIntent(intent);
    }

    @Override
    public final boolean shouldReturnToMain() {
        // Returns true, unlike the detail screen, which returns false.
        return true;
    }

    @Override
    public final void onExit() {
        if (scanHandler != null) {
            // A null token removes every pending callback and message, so nothing queued reaches
            // the views after exit.
            scanHandler.removeCallbacksAndMessages(null);
            scanHandler = null;
        }
        if (scanThread != null) {
            // Only a flag is set; the thread is neither interrupted nor joined.
            scanThread.cancelled = true;
            scanThread = null;
        }

        // The detail screen reads these same lists, so clearing them here means a later visit
        // starts empty.
        ScanData.photos.clear();
        ScanData.screenshots.clear();
    }


    /**
     * On Android 11+ it needs all-files access; without it, UsageActivity is opened with this
     * class name, the file-access type and the feature, and next is not run. Below 11 it requests
     * WRITE_EXTERNAL_STORAGE with code 100001 and continues in onRequestPermissionsResult.
     */
    public final void runWithStoragePermission(Runnable next) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                next.run();
            } else {
                UsageActivity.start(
                        PhotoCleanActivity.this,
                        PhotoCleanActivity.class.getName(),
                        ApkPermissionType.ACCESS_FILE,
                        ApkFeatureType.PHOTO_CLEANER
                );
            }
        } else {
            if (PermissionChecker.check(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                next.run();
            } else {
                PermissionRequester.requestPermissions(this, permissions, 100001);
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                 int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The request code is not compared. An empty grantResults, as when the request is
        // interrupted, counts as a denial and leaves the screen.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            proceedScanning();
        } else {
            onBackPressed();
        }
    }


    @Override
    public final void onResume() {
        super.onResume();

        Intent intent = getIntent();
        // Any non-null value of this extra counts, whatever its content.
        if (intent != null && (intent.getStringExtra("CANCEL_PERMISSION_REQUEST") != null)) {
            loadingAnim.setVisibility(View.INVISIBLE);
            onBackPressed();
        }

        // Below Android 11 the permission callback starts the scan, so this path covers only the
        // return from the all-files settings screen, guarded by scanStarted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !scanStarted
                && Environment.isExternalStorageManager()) {
            runWithStoragePermission(this::proceedScanning);
        }
    }


    public final void proceedScanning() {
        // Set before the thread starts so a resume during the scan does not start a second one.
        scanStarted = true;

        // Both lists are emptied before the new thread runs so results from an earlier scan do not
        // mix in.
        ScanData.photos.clear();
        ScanData.screenshots.clear();
        scanHandler = new ScanHandler(PhotoCleanActivity.this);
        scanThread = new ScanThread(PhotoCleanActivity.this, scanHandler);
        scanThread.start();
        InterstitialManager.loadAd(PhotoCleanActivity.this);
        NativeAdManager.loadNativeAd(PhotoCleanActivity.this);
    }

    public final void loadThumbnail(ImageView imageView, Uri uri) {
        Glide.with(this)
                .asDrawable()
                .load(uri)
                .transform(new MultiTransformation<>(new CenterCrop(),
                                new RoundedCorners((int) (6 * getResources().getDisplayMetrics().density + 0.5F))))
                .into(imageView);
        // Shown here because updateThumbnails hides all four slots before filling them.
        imageView.setVisibility(View.VISIBLE);
    }

    public final void initScanData() {
        // appContext is set before either call; reload then runs once with each title set,
        // screenshots first and photos second.
        ScanData.appContext = getApplicationContext();
        ScanData.title = getResources().getString(R.string.Screenshots);
        ScanData.reload();
        ScanData.title = getResources().getString(R.string.photos);
        ScanData.reload();
    }

    public final void updateThumbnails() {
        // All four slots are hidden first, so slots beyond the current item count stay empty after
        // items are deleted.
        screenshotImg1.setVisibility(View.INVISIBLE);
        screenshotImg2.setVisibility(View.INVISIBLE);
        screenshotImg3.setVisibility(View.INVISIBLE);
        screenshotImg4.setVisibility(View.INVISIBLE);

        int screenshotNum = 0;
        long screenshotSize = 0;
        for (int i = 0; i < ScanData.screenshots.size(); i++) {
            Object item = ScanData.screenshots.get(i);
            // String entries are skipped. Only MediaItem entries add to the size and take slots;
            // any other type would fail the cast.
            if (!(item instanceof String)) {
                MediaItem mediaItem = (MediaItem) item;
                screenshotSize = screenshotSize + mediaItem.size;
                if (screenshotNum == 0) {
                    loadThumbnail(screenshotImg1, mediaItem.uri);
                }
                if (screenshotNum == 1) {
                    loadThumbnail(screenshotImg2, mediaItem.uri);
                }
                if (screenshotNum == 2) {
                    loadThumbnail(screenshotImg3, mediaItem.uri);
                }
                if (screenshotNum == 3) {
                    loadThumbnail(screenshotImg4, mediaItem.uri);
                    // The fourth thumbnail gets a semi-transparent black overlay (alpha 0x99 of
                    // 0xFF) under the "+N" label.
                    screenshotImg4.setColorFilter(0x99000000, PorterDuff.Mode.SRC_ATOP);
                }
                screenshotNum++;
            }
        }
        // Only four thumbnails are shown, so the label gives the rest. With 7 items it receives 7
        // - 3 = 4; with three or fewer, as after a delete, it is cleared.
        if (screenshotNum > 3) {
            String s = getResources().getString(R.string.Num_plus, screenshotNum - 3);
            screenshotMoreNum.setText(s);
        } else {
            screenshotMoreNum.setText(null);
        }
        // The sum is in bytes, so an empty list shows a formatted zero.
        screenshotTotalSize.setText(AppUtils.formatFileSize(screenshotSize, false));

        photoImg1.setVisibility(View.INVISIBLE);
        photoImg2.setVisibility(View.INVISIBLE);
        photoImg3.setVisibility(View.INVISIBLE);
        photoImg4.setVisibility(View.INVISIBLE);

        int photoNum = 0;
        long photoSize = 0;
        for (int i = 0; i < ScanData.photos.size(); i++) {
            Object item = ScanData.photos.get(i);
            if (!(item instanceof String)) {
                MediaItem mediaItem = (MediaItem) item;
                photoSize = photoSize + mediaItem.size;
                if (photoNum == 0) {
                    loadThumbnail(photoImg1, mediaItem.uri);
                }
                if (photoNum == 1) {
                    loadThumbnail(photoImg2, mediaItem.uri);
                }
                if (photoNum == 2) {
                    loadThumbnail(photoImg3, mediaItem.uri);
                }
                if (photoNum == 3) {
                    loadThumbnail(photoImg4, mediaItem.uri);
                    photoImg4.setColorFilter(0x99000000, PorterDuff.Mode.SRC_ATOP);
                }
                photoNum++;
            }
        }
        // Same overflow rule as the screenshot label.
        if (photoNum > 3) {
            String s = getResources().getString(R.string.Num_plus, photoNum - 3);
            photoMoreNum.setText(s);
        } else {
            photoMoreNum.setText(null);
        }
        photoTotalSize.setText(AppUtils.formatFileSize(photoSize, false));
    }


    @Override
    public final void onRestart() {
        super.onRestart();
        // Runs on return, for example from the detail screen after a deletion; both lists are
        // rebuilt before the thumbnails are redrawn.
        initScanData();
        updateThumbnails();
    }

}
