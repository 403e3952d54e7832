/*
 * Lists one media group, screenshots or photos chosen by KeyImageSrc, in a four-column grid backed
 * by the matching shared ScanData list, and lets the user select and delete items. Selection lives
 * on the MediaItem objects. ScanData.selectionState() and selectedSize() summarize it, and
 * refreshSelectionUi reads them to set the select-all text and the delete button. The delete
 * button first opens a confirmation layout. Confirming creates a ResultPage for the selected size,
 * submits a DeleteTask to AppExecutor, switches to the cleaning view and plays the Lottie
 * animation. While the result page is loading, back shows a pause layout instead of leaving;
 * onExit clears the selection, stops the animation and cancels the pending delete.
 */
package com.code.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import app.ads.NativeAdManager;
import app.handlers.BaseReturnActivity;
import base.CleanAnimationListener;
import app.handlers.NoOpPhotoClickListener;
import app.handlers.SwitchClickListener;
import app.result.ResultPage;

import photoclean.DeleteTask;
import photoclean.MediaItem;
import photoclean.PhotoAdapter;
import photoclean.ScanData;

import com.airbnb.lottie.LottieAnimationView;

import java.util.List;
import java.util.concurrent.Future;

import feature.ApkFeatureType;

import ui.StatusBarHelper;

import app.util.AppUtils;

import executor.AppExecutor;

public class PhotoCleanDetailActivity extends BaseReturnActivity
        implements View.OnClickListener {

    public static final int INITIAL_VALUE = 0;

    /**
     * These are the keys dispatched by refreshSelectionUi; USER_SELECT is the only public one.
     */
    private static final int REFRESH_BUTTON_TEXT = 101010;
    private static final int USER_DELETE_BUTTON_CLICK_NO_SELECTION = 101011;
    private static final int REFRESH_SELECT_ALL_BUTTON_TEXT = 101012;
    public static final int USER_SELECT = 101013;
    private static final int REFRESH_PAGE_SELECTION_BEFORE = 101014;
    private static final int REFRESH_PAGE_SELECTION_AFTER = 101015;

    public String title;
    public PhotoAdapter photoAdapter;
    /**
     * Bytes selected at the moment of confirmation, read before the task runs and passed to
     * ResultPage.
     */
    public long selectedSize;
    public ResultPage resultPage;
    /**
     * Once true, onRestart stops reloading the list, so returning mid-deletion does not rebuild
     * it.
     */
    public boolean deleteStarted = false;

    public RecyclerView recyclerView;

    public LottieAnimationView cleanCircle;


    public View pageCleanView;

    public View waitView;
    public View bodyView;
    public TextView selectAllBtn;
    public Button deleteButton;

    public View deleteLayout;
    public View pauseLayout;

    /**
     * Kept so onExit can cancel the delete with interruption.
     */
    public Future<?> pendingDelete;

    @SuppressLint({"NonConstantResourceId", "NotifyDataSetChanged"})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                onBackPressed();
                break;
            case R.id.photo_clean_detail_select_all: {
                // Under state 1111 the tap clears every selection. In any other state every
                // MediaItem in ScanData.allItems() is marked selected, and other entries are left
                // alone.
                if (ScanData.selectionState() == 1111) {
                    ScanData.clearSelection();
                } else {
                    List<Object> list = ScanData.allItems();
                    for (int i = 0; i < list.size(); i++) {
                        Object item = list.get(i);
                        if (item instanceof MediaItem) {
                            MediaItem mediaItem = (MediaItem) item;
                            if (!mediaItem.selected) {
                                mediaItem.selected = true;
                            }
                        }
                    }
                }
                // The whole adapter is refreshed because any item may have changed; USER_SELECT
                // then updates the select-all text and the delete button label.
                photoAdapter.notifyDataSetChanged();
                refreshSelectionUi(USER_SELECT);
                break;
            }
            case R.id.photo_clean_detail_btn:
                // Under state 1101 the tap goes to the warning path instead of the confirmation;
                // every other state opens the confirmation layout.
                if (ScanData.selectionState() == 1101) {
                    refreshSelectionUi(USER_DELETE_BUTTON_CLICK_NO_SELECTION);
                } else {
                    setDeleteLayoutVisible(true);
                }
                break;
            case R.id.delete_btn: {
                setDeleteLayoutVisible(false);
                // Read before the task starts, while the selection still reflects what will be
                // deleted.
                selectedSize = ScanData.selectedSize();
                deleteStarted = true;

                DeleteTask task = new DeleteTask(PhotoCleanDetailActivity.this);
                // Created before the task is submitted, so onBackPressed switches to its
                // result-page rules as soon as deletion begins.
                resultPage = new ResultPage(PhotoCleanDetailActivity.this,
                        ApkFeatureType.PHOTO_CLEANER, selectedSize);

                pauseLayout.setVisibility(View.INVISIBLE);
                bodyView.setVisibility(View.GONE);
                selectAllBtn.setVisibility(View.INVISIBLE);
                pageCleanView.setVisibility(View.VISIBLE);


                // The task runs on the shared executor off the UI thread; its Future is kept for
                // cancellation in onExit.
                pendingDelete = AppExecutor.Holder.INSTANCE.submit(task);

                cleanCircle.addAnimatorListener(new CleanAnimationListener());
                cleanCircle.playAnimation();
            }
            break;
            case R.id.delete_cancel_btn:
                setDeleteLayoutVisible(false);
                break;
            case R.id.pause_keep_btn:
                pauseLayout.setVisibility(View.INVISIBLE);
                break;
            case R.id.pause_stop_btn:
                // Calls the parent directly, bypassing this class's override, which would show the
                // pause layout again while loading.
                super.onBackPressed();
                break;
        }
    }

    @SuppressLint({"UseCompatLoadingForDrawables", "NotifyDataSetChanged"})
    public final void refreshSelectionUi(int key) {
        switch (key) {
            case REFRESH_PAGE_SELECTION_BEFORE:
                if (ScanData.selectionState() == 1100) {
                    selectAllBtn.setVisibility(View.GONE);
                }
                break;
            case REFRESH_PAGE_SELECTION_AFTER:
                if (ScanData.selectionState() == 1100) {
                    selectAllBtn.setVisibility(View.GONE);
                    bodyView.setVisibility(View.GONE);
                    waitView.setVisibility(View.VISIBLE);
                } else {
                    refreshSelectionUi(REFRESH_BUTTON_TEXT);
                    refreshSelectionUi(REFRESH_SELECT_ALL_BUTTON_TEXT);
                    refreshSelectionUi(REFRESH_PAGE_SELECTION_BEFORE);
                }
                break;
            case USER_SELECT:
                refreshSelectionUi(REFRESH_SELECT_ALL_BUTTON_TEXT);
                refreshSelectionUi(REFRESH_BUTTON_TEXT);
                break;
            case REFRESH_SELECT_ALL_BUTTON_TEXT: {
                int selection = ScanData.selectionState();
                switch (selection) {
                    case 1100:
                        selectAllBtn.setVisibility(View.INVISIBLE);
                        break;
                    case 1101:
                    case 1110:
                        selectAllBtn.setText(getResources().getString(R.string.select_all));
                        break;
                    case 1111:
                        selectAllBtn.setText(getResources().getString(R.string.unselect_all));
                        break;
                }
                break;
            }
            case REFRESH_BUTTON_TEXT: {
                long size = ScanData.selectedSize();
                // Only the background changes at zero bytes; the click listener stays set, and the
                // click handler decides what happens.
                if (size == 0) {
                    deleteButton.setBackgroundResource(R.drawable.common_btn_bg_disable);
                } else {
                    deleteButton.setBackgroundResource(R.drawable.common_btn_bg_enable);
                }
                String s = AppUtils.formatFileSize(size, false);
                deleteButton.setText(getResources().getString(R.string.delete_plus, s));
                break;
            }
            case USER_DELETE_BUTTON_CLICK_NO_SELECTION: {
                long size = ScanData.selectedSize();
                // The warning toast appears only when the selected size really is zero; otherwise
                // only the label is rewritten.
                if (size == 0) {
                    deleteButton.setBackgroundResource(R.drawable.common_btn_bg_disable);
                    Toast.makeText(PhotoCleanDetailActivity.this,
                            R.string.photo_clean_btn_no_select_warning, Toast.LENGTH_SHORT).show();
                }
                String s = AppUtils.formatFileSize(size, false);
                deleteButton.setText(getResources().getString(R.string.delete_plus, s));

                break;
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void onBackPressed() {
        // Before a delete starts resultPage is null and back leaves normally. While loading, the
        // pause layout is shown; while animating, back does nothing; after both, it leaves.
        if (resultPage == null) {
            super.onBackPressed();
        } else {
            if (resultPage.loading) {
                pauseLayout.setVisibility(View.VISIBLE);
            } else if (!resultPage.animating) {
                super.onBackPressed();
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public final void onRestart() {
        super.onRestart();
        // The reload is skipped once deletion has begun.
        if (!deleteStarted) {
            ScanData.reload();
            photoAdapter.notifyDataSetChanged();
            refreshSelectionUi(REFRESH_PAGE_SELECTION_AFTER);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_clean_detail);
        Intent intent = getIntent();
        int key = intent.getIntExtra("KeyImageSrc", -1);
        // 1 means screenshots and 2 means photos; any other value, including the default -1 when
        // the extra is missing, calls finish(). Each branch sets ScanData.title and appContext for
        // the chosen group.
        if (1 == key) {
            title = getResources().getString(R.string.Screenshots);
            ScanData.title = title;
            ScanData.appContext = getApplicationContext();
            photoAdapter = new PhotoAdapter(this, ScanData.screenshots);
            // Stable ids are set before the adapter is attached to the RecyclerView below, which
            // RecyclerView requires.
            photoAdapter.setHasStableIds(true);
        } else if (2 == key) {
            title = getResources().getString(R.string.photos);
            ScanData.title = title;
            ScanData.appContext = getApplicationContext();
            photoAdapter = new PhotoAdapter(this, ScanData.photos);
            photoAdapter.setHasStableIds(true);
        } else {
            finish();
        }

        StatusBarHelper.setStatusBar(this, false);

        TextView t = findViewById(R.id.common_title_name);
        t.setText(title);
        ImageView b = findViewById(R.id.common_title_back);
        b.setOnClickListener(this);
        selectAllBtn = findViewById(R.id.photo_clean_detail_select_all);
        selectAllBtn.setOnClickListener(this);

        waitView = findViewById(R.id.wait_for_load);
        bodyView = findViewById(R.id.photo_clean_detail_body);

        recyclerView = findViewById(R.id.photo_clean_detail_recycler_view);

        GridLayoutManager layoutManager = new GridLayoutManager(PhotoCleanDetailActivity.this, 4);
        // The lookup's span count of 4 matches the grid's four columns.
        layoutManager.setSpanSizeLookup(new PhotoAdapter.HeaderSpanLookup(photoAdapter, 4));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(photoAdapter);


        deleteButton = findViewById(R.id.photo_clean_detail_btn);
        deleteButton.setOnClickListener(this);

        // The button starts with the disabled background, and the label shows the current selected
        // size.
        deleteButton.setBackgroundResource(R.drawable.common_btn_bg_disable);
        String s = AppUtils.formatFileSize(ScanData.selectedSize(), false);
        deleteButton.setText(getResources().getString(R.string.delete_plus, s));

        deleteLayout = findViewById(R.id.delete_layout);
        deleteLayout.setVisibility(View.GONE);
        // Because the overlay has a click listener, taps on it are consumed there instead of
        // reaching the views underneath.
        deleteLayout.setOnClickListener(NoOpPhotoClickListener.INSTANCE);
        findViewById(R.id.delete_btn).setOnClickListener(this);
        findViewById(R.id.delete_cancel_btn).setOnClickListener(this);

        pauseLayout = findViewById(R.id.pause_layout);
        pauseLayout.setVisibility(View.GONE);
        findViewById(R.id.pause_keep_btn).setOnClickListener(this);
        findViewById(R.id.pause_stop_btn).setOnClickListener(this);


        // Same as the delete overlay: taps on the pause layout do not fall through to the list.
        pauseLayout.setOnClickListener(SwitchClickListener.OTHER_CLICK);

        cleanCircle = findViewById(R.id.clean_circle);

        pageCleanView = findViewById(R.id.page_clean);

        // Same check as REFRESH_PAGE_SELECTION_AFTER, applied at startup.
        if (ScanData.selectionState() == 1100) {
            selectAllBtn.setVisibility(View.GONE);
            bodyView.setVisibility(View.GONE);
            waitView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public final boolean shouldReturnToMain() {
        return false;
    }

    @Override
    public final void onExit() {
        // Selection flags are cleared so they do not carry into the next visit; the lists
        // themselves remain.
        ScanData.clearSelection();
        if (cleanCircle != null) {
            cleanCircle.removeAllAnimatorListeners();
            cleanCircle.cancelAnimation();
            cleanCircle.clearAnimation();
            cleanCircle = null;
        }
        if (pendingDelete != null) {
            // cancel(true) interrupts the task if it is running; ScanData.scanCancelled is also
            // set on the shared state.
            pendingDelete.cancel(true);
            ScanData.scanCancelled = true;
            pendingDelete = null;
        }
        NativeAdManager.destroyNativeAd(false);
    }

    public final void setDeleteLayoutVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
        deleteLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
