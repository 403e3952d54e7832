/*
 * Lists large files found on shared storage under six types (all, image, video, audio, document,
 * other) and lets the user select and delete them. The file lists are static, so they outlive any
 * single instance of this activity. onCreate builds the views in init, then passes a task to
 * runWithStoragePermission, which checks all-files access on Android 11 and later and the legacy
 * storage permission before that. startScan shows the loading animation and starts a
 * FileScanThread that reports to scanHandler. setupAdapters, refreshView, updateListState and
 * switchAdapter keep the shown adapter and the empty-state views in step with currentType and
 * selectedCount.
 */
package com.code.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import app.adapter.LargeFileAdapter;
import app.adapter.TypeListAdapter;
import app.ads.InterstitialManager;
import app.ads.NativeAdManager;
import app.handlers.AttributionListener;
import app.handlers.BaseReturnActivity;
import app.handlers.LargeFileEventListener;
import app.handlers.LargeFileSelectListener;
import app.handlers.LargeFileToggleListener;
import app.handlers.LargeFileTouchListener;
import app.handlers.MultiCallbackHandler;
import app.handlers.TypeSelectListener;
import app.result.ResultPage;
import feature.ApkFeatureType;
import types.ApkPermissionType;
import ui.StatusBarHelper;
import app.util.AppUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.exoplayer2.a.AllFilesToggleListener;
import com.applovin.exoplayer2.a.ScanTask;
import com.applovin.exoplayer2.ui.FileDeleteOrScanTask;

import largefile.scan.FileDeleteThread;
import largefile.scan.FileScanThread;
import largefile.scan.LargeFileItem;
import largefile.scan.ScanHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;

public class LargeFileActivity extends BaseReturnActivity implements View.OnClickListener {
    /**
     * One adapter per list, all null until setupAdapters runs. The index order 0 all, 1 image, 2
     * video, 3 audio, 4 document, 5 other matches typeNames and the cases in switchAdapter and
     * updateListState.
     */
    public LargeFileAdapter allAdapter, imageAdapter, videoAdapter, audioAdapter, documentAdapter, otherAdapter;
    public RecyclerView fileList, typeList;
    public Button deleteButton;
    public View typePanel, noFileView, loadingView, listHead, bodyView, cleanLottieLayout, cleanAnimLayout, pauseLayout, deleteLayout, largeFileLayout, titleBar;
    public LottieAnimationView loadingAnim, cleanCircle;
    /**
     * permissions[0] is the only one checked before Android 11, but both are requested together
     * with request code 222.
     */
    public String[] typeNames, permissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    /**
     * currentType is the index of the shown list, from 0 to 5, and starts at 0. selectedCount is
     * the number of checked items: above zero it gives the delete button its enabled background,
     * and it must be at least 1 to open the delete dialog.
     */
    public int currentType, selectedCount;
    /**
     * Static like the lists below; onExit resets it to 0.
     */
    public static long totalSize;
    /**
     * Raw ArrayLists, so every read casts to LargeFileItem. onRestart matches items in the typed
     * lists to allFiles entries by id.
     */
    public static ArrayList imageFiles = new ArrayList();
    public static ArrayList videoFiles = new ArrayList();
    public static ArrayList audioFiles = new ArrayList();
    public static ArrayList documentFiles = new ArrayList();
    public static ArrayList otherFiles = new ArrayList();
    public static ArrayList allFiles = new ArrayList();
    /**
     * Created in init and handed to each FileScanThread; onExit clears its queue before dropping
     * it.
     */
    public ScanHandler scanHandler;
    public FileDeleteThread deleteThread;
    /**
     * Set by startScan. On Android 11 and later, onRestart uses it to tell whether access was
     * granted outside this screen before any scan began.
     */
    public boolean scanStarted = false;
    /**
     * While non-null, back is ignored as long as resultPage.animating is true.
     */
    public ResultPage resultPage;
    /**
     * While true, back opens the pause dialog instead of leaving.
     */
    public boolean deleting = false;

    @Override
    public final void onExit() {
        // Passing null removes every pending message and callback, so queued scan results are not
        // delivered after exit.
        if (this.scanHandler != null) {
            this.scanHandler.removeCallbacksAndMessages(null);
            this.scanHandler = null;
        }
        this.deleteThread = null;
        totalSize = 0;
        NativeAdManager.destroyNativeAd(false);
    }

    @Override
    public final boolean shouldReturnToMain() {
        return true;
    }

    /**
     * Runs callback at once when access is already held; otherwise it starts a request and does
     * not run callback here. On Android 11 and later the request goes to UsageActivity with this
     * class name; before that the answer arrives in onRequestPermissionsResult, which calls
     * startScan directly.
     */
    public final void runWithStoragePermission(Runnable callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                callback.run();
            } else {
                UsageActivity.start(this, LargeFileActivity.class.getName(), ApkPermissionType.ACCESS_FILE, ApkFeatureType.LARGE_FILE);
            }
        } else if (ContextCompat.checkSelfPermission(this, this.permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            callback.run();
        } else {
            // The request code is not checked in onRequestPermissionsResult; only the grant result
            // decides.
            ActivityCompat.requestPermissions(this, this.permissions, 222);
        }
    }

    /**
     * For a type from 1 to 5 whose list is empty, the empty view replaces the list and the delete
     * button. Index 0 is never treated as empty here, because refreshView handles an empty
     * allFiles before calling this. The button background is updated in both branches.
     */
    public final void updateListState(int index) {
        this.listHead.setVisibility(View.VISIBLE);
        if ((index == 1 && imageFiles.size() == 0) || ((index == 2 && videoFiles.size() == 0) || ((index == 3 && audioFiles.size() == 0) || ((index == 4 && documentFiles.size() == 0) || (index == 5 && otherFiles.size() == 0))))) {
            this.noFileView.setVisibility(View.VISIBLE);
            this.fileList.setVisibility(View.GONE);
            this.deleteButton.setVisibility(View.GONE);
        } else {
            this.noFileView.setVisibility(View.GONE);
            this.fileList.setVisibility(View.VISIBLE);
            this.deleteButton.setVisibility(View.VISIBLE);
        }
        this.deleteButton.setBackgroundResource(this.selectedCount > 0 ? R.drawable.common_btn_bg_enable : R.drawable.common_btn_bg_disable);
    }

    /**
     * Ends the loading state and attaches allAdapter right away. The other five adapters are built
     * but only attached later by switchAdapter. Each adapter gets its own listener object bound to
     * this activity.
     */
    public final void setupAdapters() {
        this.loadingAnim.cancelAnimation();
        this.loadingView.setVisibility(View.GONE);
        this.allAdapter = new LargeFileAdapter(allFiles);
        this.allAdapter.listener = new AllFilesToggleListener(this);
        this.fileList.setAdapter(this.allAdapter);
        this.imageAdapter = new LargeFileAdapter(imageFiles);
        this.imageAdapter.listener = new AttributionListener(this);
        this.videoAdapter = new LargeFileAdapter(videoFiles);
        this.videoAdapter.listener = new LargeFileEventListener(this);
        this.audioAdapter = new LargeFileAdapter(audioFiles);
        this.audioAdapter.listener = new LargeFileSelectListener(this);
        this.documentAdapter = new LargeFileAdapter(documentFiles);
        this.documentAdapter.listener = new MultiCallbackHandler(this);
        this.otherAdapter = new LargeFileAdapter(otherFiles);
        this.otherAdapter.listener = new LargeFileToggleListener(this);
        refreshView();
    }

    // Swaps in the adapter of the chosen type, or only refreshes it when the type is unchanged.
    @SuppressLint({"NotifyDataSetChanged"})
    public final void switchAdapter(int type) {
        // updated is true when the type changes, which swaps the adapter in. On the same type, the
        // current adapter is only notified, for example after onRestart removes items. Example:
        // currentType 0 and type 3 give fileList the audioAdapter.
        boolean updated = currentType != type;
        this.currentType = type;
        // Before setupAdapters has attached anything, only currentType is stored. A type outside 0
        // to 5 does nothing.
        if (this.fileList.getAdapter() != null) {
            if (type != 0) {
                if (type != 1) {
                    if (type != 2) {
                        if (type != 3) {
                            if (type != 4) {
                                if (type == 5) {
                                    if (updated) {
                                        this.fileList.setAdapter(this.otherAdapter);
                                        return;
                                    } else {
                                        this.otherAdapter.notifyDataSetChanged();
                                        return;
                                    }
                                } else {
                                    return;
                                }
                            } else if (updated) {
                                this.fileList.setAdapter(this.documentAdapter);
                                return;
                            } else {
                                this.documentAdapter.notifyDataSetChanged();
                                return;
                            }
                        } else if (updated) {
                            this.fileList.setAdapter(this.audioAdapter);
                            return;
                        } else {
                            this.audioAdapter.notifyDataSetChanged();
                            return;
                        }
                    } else if (updated) {
                        this.fileList.setAdapter(this.videoAdapter);
                        return;
                    } else {
                        this.videoAdapter.notifyDataSetChanged();
                        return;
                    }
                } else if (updated) {
                    this.fileList.setAdapter(this.imageAdapter);
                    return;
                } else {
                    this.imageAdapter.notifyDataSetChanged();
                    return;
                }
            } else if (updated) {
                this.fileList.setAdapter(this.allAdapter);
            } else {
                this.allAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Sets up views and listeners only; it neither touches the file lists nor starts a scan. It
     * must run after setContentView, because every lookup uses findViewById.
     */
    public final void init() {
        this.typeNames = new String[]{getString(R.string.All_Types), getString(R.string.Image), getString(R.string.Video), getString(R.string.Audio), getString(R.string.Document), getString(R.string.Other_Types)};
        this.scanHandler = new ScanHandler(this);
        Intent intent = getIntent();
        if (intent != null) {
            // Logs one event code for each known Key_Enter_From value; any other value, or a
            // missing one, logs nothing.
            if (Objects.equals(intent.getStringExtra("Key_Enter_From"), "Value_Enter_From_Toolkit")) {
                AppUtils.logEvent(this, "LF_T", null);
            } else if (Objects.equals(intent.getStringExtra("Key_Enter_From"), "Value_Enter_From_Result")) {
                AppUtils.logEvent(this, "LF_R", null);
            } else if (Objects.equals(intent.getStringExtra("Key_Enter_From"), "Value_Enter_From_Main")) {
                AppUtils.logEvent(this, "LF_M", null);
            } else if (Objects.equals(intent.getStringExtra("Key_Enter_From"), "Value_Enter_From_Toggle")) {
                AppUtils.logEvent(this, "LF_TG", null);
            }
        }
        StatusBarHelper.setStatusBar(this, false);
        this.titleBar = findViewById(R.id.title_bar);
        this.titleBar.setBackgroundColor(getResources().getColor(R.color.jc_blue));
        this.titleBar.findViewById(R.id.common_title_more).setVisibility(View.GONE);
        this.titleBar.findViewById(R.id.common_title_back).setOnClickListener(this);
        ((TextView) this.titleBar.findViewById(R.id.common_title_name)).setText(getString(R.string.Large_File_Cleaner));
        this.listHead = findViewById(R.id.large_file_list_head);
        this.listHead.setOnClickListener(this);
        this.typePanel = findViewById(R.id.large_file_type_panel);
        this.typePanel.setOnClickListener(this);
        StatusBarHelper.adjustForStatusBar(this, this.typePanel);
        // Clips the pop-up's children to the outline of its background.
        findViewById(R.id.large_file_type_pop).setClipToOutline(true);
        this.typeList = (RecyclerView) findViewById(R.id.large_file_type_recyclerview);
        this.typeList.setLayoutManager(new LinearLayoutManager(this));
        // Gets the same typeNames array whose order defines the type indices used elsewhere.
        TypeListAdapter typeAdapter = new TypeListAdapter(this.typeNames);
        typeAdapter.listener = new TypeSelectListener(this);
        this.typeList.setAdapter(typeAdapter);
        this.deleteButton = (Button) findViewById(R.id.large_file_delete_btn);
        this.deleteButton.setOnClickListener(this);
        this.noFileView = findViewById(R.id.default_no_file);
        this.bodyView = findViewById(R.id.large_file_body);
        this.fileList = (RecyclerView) findViewById(R.id.recyclerview_large_file_list);
        this.fileList.setLayoutManager(new LinearLayoutManager(this));
        this.loadingAnim = findViewById(R.id.loading_anim);
        this.loadingView = findViewById(R.id.common_loading);
        this.loadingView.setBackgroundColor(getResources().getColor(R.color.white));
        this.cleanCircle = findViewById(R.id.clean_circle);
        this.cleanLottieLayout = findViewById(R.id.clean_lottie_layout);
        this.cleanAnimLayout = findViewById(R.id.large_file_body_clean_anim_layout);
        this.deleteLayout = findViewById(R.id.delete_layout);
        // Both dialogs start hidden. deleteLayout is made clickable so taps on it are consumed
        // rather than reaching views beneath.
        this.deleteLayout.setVisibility(View.GONE);
        this.deleteLayout.setClickable(true);
        findViewById(R.id.delete_btn).setOnClickListener(this);
        findViewById(R.id.delete_cancel_btn).setOnClickListener(this);
        this.largeFileLayout = findViewById(R.id.large_file_layout);
        this.pauseLayout = findViewById(R.id.pause_layout);
        // Hidden with GONE here, but later hidden with INVISIBLE by setPauseLayoutVisible; both
        // keep it off screen.
        this.pauseLayout.setVisibility(View.GONE);
        findViewById(R.id.pause_keep_btn).setOnClickListener(this);
        findViewById(R.id.pause_stop_btn).setOnClickListener(this);
        this.pauseLayout.setOnTouchListener(LargeFileTouchListener.instance);
    }

    /**
     * scanStarted is set before the thread starts, so onRestart will not launch another scan. Ads
     * are loaded while the scan runs.
     */
    public final void startScan() {
        this.loadingView.setVisibility(View.VISIBLE);
        this.loadingAnim.playAnimation();
        this.scanStarted = true;
        new FileScanThread(this, this.scanHandler).start();
        InterstitialManager.loadAd(this);
        NativeAdManager.loadNativeAd(this);
    }

    /**
     * With no files at all, the empty view shows and the list head is hidden too, so the type
     * panel cannot be opened. Otherwise updateListState decides per type. switchAdapter runs in
     * both cases so the shown adapter matches currentType.
     */
    public final void refreshView() {
        if (allFiles.size() == 0) {
            this.noFileView.setVisibility(View.VISIBLE);
            this.listHead.setVisibility(View.GONE);
            this.fileList.setVisibility(View.GONE);
            this.deleteButton.setVisibility(View.GONE);
        } else {
            updateListState(this.currentType);
        }
        switchAdapter(this.currentType);
    }

    @Override
    public final void onBackPressed() {
        // While deleting, back only asks whether to stop. With a result page present, back is
        // ignored until its animation ends. Otherwise back leaves normally.
        if (this.deleting || this.resultPage != null) {
            if (this.deleting) {
                setPauseLayoutVisible(true);
            } else if (!this.resultPage.animating) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    @SuppressLint({"NonConstantResourceId"})
    public void onClick(View view) {
        int viewId = view.getId();
        // Confirming hides both dialogs and runs FileDeleteOrScanTask with argument 1 behind the
        // same access check used for the scan.
        if (viewId == R.id.delete_btn) {
            setDeleteLayoutVisible(false);
            setPauseLayoutVisible(false);
            runWithStoragePermission(new FileDeleteOrScanTask(this, 1));
        } else if (viewId == R.id.delete_cancel_btn) {
            setDeleteLayoutVisible(false);
        } else if (viewId == R.id.common_title_back) {
            onBackPressed();
        } else if (viewId == R.id.large_file_list_head) {
            this.typePanel.setVisibility(View.VISIBLE);
        } else if (viewId == R.id.large_file_type_panel) {
            this.typePanel.setVisibility(View.GONE);
        } else if (viewId == R.id.pause_stop_btn) {
            if (this.deleteThread != null) {
                this.deleteThread.cancelled = true;
            }
            super.onBackPressed();
        } else if (viewId == R.id.large_file_delete_btn) {
            if (this.selectedCount >= 1) {
                setDeleteLayoutVisible(true);
            }
        } else if (viewId == R.id.pause_keep_btn) {
            setPauseLayoutVisible(false);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_large_file);
        init();
        // If access is missing, the request flow takes over and this task does not run here.
        runWithStoragePermission(new ScanTask(this, 1));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so onResume reads its CANCEL_PERMISSION_REQUEST extra instead of
        // the old one.
        setIntent(intent);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result, for WRITE_EXTERNAL_STORAGE, is read. An empty array, as from an
        // interrupted request, counts as denied and leaves the screen.
        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            onBackPressed();
        } else {
            startScan();
        }
    }

    // Drops entries whose files no longer exist, then refreshes the lists.
    @Override
    public final void onRestart() {
        super.onRestart();
        // Access was granted elsewhere on Android 11 and later but no scan has run yet: run the
        // task now and skip the pruning below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !this.scanStarted && Environment.isExternalStorageManager()) {
            runWithStoragePermission(new ScanTask(this, 1));
            return;
        }
        // Pruning needs storage access; on Android 11 and later without it, nothing is done.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || Environment.isExternalStorageManager()) {
            HashSet removedIds = new HashSet();
            // Walks backwards so removing index i does not shift entries not yet visited. A
            // removed item that was selected lowers selectedCount, keeping the delete button state
            // correct.
            for (int i = allFiles.size() - 1; i >= 0; i--) {
                if (!new File(((LargeFileItem) allFiles.get(i)).path).exists()) {
                    if (((LargeFileItem) allFiles.get(i)).selected) {
                        this.selectedCount--;
                    }
                    removedIds.add(((LargeFileItem) allFiles.get(i)).id);
                    allFiles.remove(i);
                }
            }
            // The typed lists are pruned by the collected ids instead of testing paths again, so
            // each allFiles path is checked only once.
            for (int i = imageFiles.size() - 1; i >= 0; i--) {
                if (removedIds.contains(((LargeFileItem) imageFiles.get(i)).id)) {
                    imageFiles.remove(i);
                }
            }
            for (int i = videoFiles.size() - 1; i >= 0; i--) {
                if (removedIds.contains(((LargeFileItem) videoFiles.get(i)).id)) {
                    videoFiles.remove(i);
                }
            }
            for (int i = audioFiles.size() - 1; i >= 0; i--) {
                if (removedIds.contains(((LargeFileItem) audioFiles.get(i)).id)) {
                    audioFiles.remove(i);
                }
            }
            for (int i = documentFiles.size() - 1; i >= 0; i--) {
                if (removedIds.contains(((LargeFileItem) documentFiles.get(i)).id)) {
                    documentFiles.remove(i);
                }
            }
            for (int i = otherFiles.size() - 1; i >= 0; i--) {
                if (removedIds.contains(((LargeFileItem) otherFiles.get(i)).id)) {
                    otherFiles.remove(i);
                }
            }
            removedIds.clear();
            // currentType is unchanged, so switchAdapter only notifies the current adapter.
            refreshView();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The presence of this extra, with any value, makes the screen leave at once.
        if (getIntent().getStringExtra("CANCEL_PERMISSION_REQUEST") != null) {
            this.loadingAnim.setVisibility(View.GONE);
            onBackPressed();
        }
    }

    public final void setDeleteLayoutVisible(boolean visible) {
        this.deleteLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setPauseLayoutVisible(boolean visible) {
        // INVISIBLE hides the layout but keeps its space in the parent.
        this.pauseLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
