/*
 * Lists installed apps so the user can sort them by name, size or date and uninstall the selected
 * ones. onCreate wires the views and starts loading through one of two tasks, chosen by Android
 * version and usage access. updateUi then shows either the list or the empty view, recounts the
 * selection and re-sorts appList by sortMode. Clicking the list head opens a sort panel whose
 * cards set sortMode and call updateUi, which hides the panel again. Entries leave appList only
 * when the receiver reports a removed package, and onExit clears the list and detaches that
 * receiver.
 */
package com.code.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;

import app.adapter.AppListAdapter;
import app.handlers.AppItemClickListener;
import app.handlers.AppLoadTask;
import app.handlers.BackgroundTask;
import app.handlers.BaseReturnActivity;

import app.util.AppUtils;

import apps.AppInfo;
import apps.AppInfoProvider;
import apps.AppSortComparator;

import mine.lib.receivers.AppReceiver;

import permission.PermissionUtil;

import analytics.Analytics;

import ui.StatusBarHelper;

public class AppsActivity extends BaseReturnActivity implements View.OnClickListener{

    /**
     * Tab index that getTabIndex falls back to when the intent carries no KeyViewpagerPosition
     * extra.
     */
    public static final int DEFAULT_INDEX = 0;

    public View listHeadView, emptyView, loadingView,sortPanel;
    public TextView sortLabel;
    public MaterialCardView sizeCard, dateCard, nameCard;
    public LottieAnimationView loadingAnim;
    public ArrayList<AppInfo> appList;
    public Button uninstallButton;
    public ListView appListView;
    public AppListAdapter adapter;
    // 1 = name, 2 = size, 3 = date
    public int sortMode = 2;
    /**
     * Cached count of selected apps, refreshed only by updateUi; the button's look and the
     * uninstall click both read it, so it reflects the selection as of the last updateUi call.
     */
    public int selectedCount = 0;
    public final AppItemClickListener loader = new AppItemClickListener(this);
    /**
     * Stores viewIndex under the key getTabIndex reads and from under the key onCreate reads to
     * pick its event; for example from "Value_Enter_From_Toolkit" leads onCreate to log PM_A.
     */
    public static void start(Context context, int viewIndex, String from) {
        Intent intent = new Intent(context, AppsActivity.class);
        intent.putExtra("KeyViewpagerPosition", viewIndex);
        intent.putExtra("Key_Enter_From", from);
        context.startActivity(intent);
    }
    @Override
    public final void onExit() {
        // The null check lets onExit run more than once; afterwards appList is null, so
        // countSelected, updateUi and the receiver must not run again.
        if (appList!=null) {
            appList.clear();
            appList = null;
        }
        // Detaching the listener stops onPackageRemoved from reaching the released list.
        AppReceiver.removeListener(receiver);
    }

    /**
     * Walks the whole list and counts the selected flags, so three apps with one selected give 1;
     * appList must be non-null.
     */
    public final int countSelected() {
        int count = 0;
        for (AppInfo app : appList) {
            if (app.selected) {
                count++;
            }
        }
        return count;
    }
    /**
     * Rebuilds the screen from appList: a non-empty list shows the list, head and uninstall
     * button, an empty one shows only emptyView. It also hides the sort panel, which is why every
     * sort card's click ends here.
     */
    public final void updateUi() {
        if (appList.size() > 0) {
            appListView.setVisibility(View.VISIBLE);
            uninstallButton.setVisibility(View.VISIBLE);
            listHeadView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            appListView.setVisibility(View.GONE);
            uninstallButton.setVisibility(View.GONE);
            listHeadView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        selectedCount = countSelected();
        // With selectedCount 0 the button only gets the disabled background and stays clickable;
        // the click handler then shows a toast instead of uninstalling.
        uninstallButton.setBackgroundResource(selectedCount > 0 ? R.drawable.common_btn_bg_enable : R.drawable.common_btn_bg_disable);
        sortPanel.setVisibility(View.GONE);
        StatusBarHelper.setStatusBar(this, false);
        // Sorting before notifying the adapter means each new sortMode, for example 3 after
        // picking date, reorders the rows the adapter shows.
        Collections.sort(appList, new AppSortComparator(sortMode));
        adapter.notifyDataSetChanged();
    }

    /**
     * Only package removal changes this screen; additions and replacements are received but
     * ignored.
     */
    public final AppReceiver.Listener receiver = new AppReceiver.Listener() {
        @Override
        public void onPackageRemoved(Context context, String packageName) {
            // Only the first entry whose packageName matches is removed, and the iterator's remove
            // keeps the loop valid while deleting.
            for (Iterator<AppInfo> it = appList.iterator(); it.hasNext(); ) {
                AppInfo app = it.next();
                if (packageName.equals(app.packageName)) {
                    it.remove();
                    break;
                }
            }
            adapter.notifyDataSetChanged();
            // updateUi re-sorts and may switch to the empty view, for example when the last listed
            // app was removed.
            updateUi();
        }

        @Override
        public void onPackageAdded(Context context, String packageName) {

        }

        @Override
        public void onPackageReplaced(Context context, String packageName) {

        }
    };
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                // onBackPressed already returns to MainActivity, since shouldReturnToMain is true.
                onBackPressed();
                break;
            case R.id.apps_sort_panel:
                sortPanel.setVisibility(View.GONE);
                StatusBarHelper.setStatusBar(this, false);
                break;
            case R.id.apps_uninstall_btn:
                // selectedCount comes from the last updateUi, not from a fresh count.
                if (selectedCount < 1) {
                    Toast.makeText(AppsActivity.this, getString(R.string.no_app_selected), Toast.LENGTH_SHORT).show();
                    break;
                }
                // Each selected app gets its own uninstall request; the list is left as it is
                // here, and entries disappear only through onPackageRemoved.
                for (AppInfo app : appList) {
                    if (app.selected) {
                        AppInfoProvider.uninstall(AppsActivity.this, app.packageName);
                    }
                }
                break;
            case R.id.apps_list_head:
                // Opening the panel repaints all three sort cards so only the one matching
                // sortMode is highlighted: with sortMode 3 the date card turns light blue with its
                // check shown, while size and name stay white with checks hidden.
                StatusBarHelper.adjustForStatusBar(this, sortPanel);
                sortPanel.setVisibility(View.VISIBLE);
                if (sortMode == 2) {
                    sizeCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.apps_blue_light));
                    ((TextView) findViewById(R.id.apps_sort_size_title)).setTextColor(ContextCompat.getColor(this, R.color.apps_blue));
                    findViewById(R.id.apps_sort_size_check).setVisibility(View.VISIBLE);
                } else {
                    sizeCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));
                    ((TextView) findViewById(R.id.apps_sort_size_title)).setTextColor(ContextCompat.getColor(this, R.color.apps_sort_item_unselected));
                    findViewById(R.id.apps_sort_size_check).setVisibility(View.GONE);
                }
                if (sortMode == 3) {
                    dateCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.apps_blue_light));
                    ((TextView) findViewById(R.id.apps_sort_date_title)).setTextColor(ContextCompat.getColor(this, R.color.apps_blue));
                    findViewById(R.id.apps_sort_date_check).setVisibility(View.VISIBLE);
                } else {
                    dateCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));
                    ((TextView) findViewById(R.id.apps_sort_date_title)).setTextColor(ContextCompat.getColor(this, R.color.apps_sort_item_unselected));
                    findViewById(R.id.apps_sort_date_check).setVisibility(View.GONE);
                }
                if (sortMode == 1) {
                    nameCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.apps_blue_light));
                    ((TextView) findViewById(R.id.apps_sort_name_title)).setTextColor(ContextCompat.getColor(this, R.color.apps_blue));
                    findViewById(R.id.apps_sort_name_check).setVisibility(View.VISIBLE);
                } else {
                    nameCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white));
                    ((TextView) findViewById(R.id.apps_sort_name_title)).setTextColor(ContextCompat.getColor(this, R.color.apps_sort_item_unselected));
                    findViewById(R.id.apps_sort_name_check).setVisibility(View.GONE);
                }
                break;
            // Each sort card stores its mode, relabels the list head and calls updateUi, which
            // re-sorts the list and hides the panel.
            case R.id.apps_sort_size:
                sortMode = 2;
                sortLabel.setText(R.string.size);
                updateUi();
                break;
            case R.id.apps_sort_date:
                sortMode = 3;
                sortLabel.setText(R.string.date);
                updateUi();
                break;
            case R.id.apps_sort_name:
                sortMode = 1;
                sortLabel.setText(R.string.Name);
                updateUi();
                break;

        }
    }
    @Override
    public final boolean shouldReturnToMain() {
        return true;
    }

    /**
     * Back reselects the tab that opened this screen, as start() stored it.
     */
    @Override
    public final int getTabIndex() {
        return getIntent().getIntExtra("KeyViewpagerPosition", DEFAULT_INDEX);
    }

    /**
     * Keeps the newest intent, so onResume sees the CANCEL_PERMISSION_REQUEST that UsageActivity
     * sends back to this instance.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public final void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.activity_apps);
        Intent intent = getIntent();
        if (intent != null) {
            // The entry source only picks which event is logged; a missing or unknown source logs
            // nothing.
            if (Objects.equals(intent.getStringExtra("Key_Enter_From"), "Value_Enter_From_Main")) {
                AppUtils.logEvent(this, "PM_M", null);
            } else if (Objects.equals(intent.getStringExtra("Key_Enter_From"), "Value_Enter_From_Toolkit")) {
                AppUtils.logEvent(this, "PM_A", null);
            } else if (Objects.equals(intent.getStringExtra("Key_Enter_From"), "Value_Enter_From_Toggle")) {
                AppUtils.logEvent(this, "PM_T", null);
            }
        }

        Analytics.put(this, "fl_r_do", "j_ju_a_m_k", Boolean.TRUE, Boolean.FALSE);
        StatusBarHelper.setStatusBar(this, false);
        ((TextView) findViewById(R.id.common_title_name)).setText(R.string.AppManager);
        findViewById(R.id.common_title_back).setOnClickListener(this);
        listHeadView = findViewById(R.id.apps_list_head);
        listHeadView.setOnClickListener(this);
        sortLabel = (TextView) findViewById(R.id.apps_list_head_text);
        emptyView = findViewById(R.id.default_no_file);
        uninstallButton = (Button) findViewById(R.id.apps_uninstall_btn);
        uninstallButton.setText(R.string.Uninstall);
        uninstallButton.setOnClickListener(this);
        findViewById(R.id.apps_sort_pop).setClipToOutline(true);
        sortPanel = findViewById(R.id.apps_sort_panel);
        sortPanel.setOnClickListener(this);
        sizeCard = (MaterialCardView) findViewById(R.id.apps_sort_size);
        sizeCard.setOnClickListener(this);
        dateCard = (MaterialCardView) findViewById(R.id.apps_sort_date);
        dateCard.setOnClickListener(this);
        nameCard = (MaterialCardView) findViewById(R.id.apps_sort_name);
        nameCard.setOnClickListener(this);
        loadingAnim = (LottieAnimationView) findViewById(R.id.loading_anim);
        loadingView = findViewById(R.id.common_loading);
        loadingView.setBackgroundColor(getResources().getColor(R.color.white));
        appListView = (ListView) findViewById(R.id.apps_list);
        loadingAnim.playAnimation();
        // Both tasks are constructed up front, but exactly one of them is run below.
        AppLoadTask task = new AppLoadTask(this, 0);
        BackgroundTask bgTask = new BackgroundTask(this, 0);
        // From Android O on, loading needs the permission checked by PermissionUtil
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || PermissionUtil.hasUsageAccess(this)) {
            task.run();
        } else {
            bgTask.run();
        }
    }
    @Override
    public final void onResume() {
        super.onResume();
        // A CANCEL_PERMISSION_REQUEST extra closes this screen through the normal back path, which
        // returns to MainActivity.
        if(getIntent().getStringExtra("CANCEL_PERMISSION_REQUEST") != null){
            onBackPressed();
        }
    }
}
