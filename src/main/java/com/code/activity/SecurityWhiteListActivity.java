/*
 * Lists whitelisted apps and files from the static maps in RiskCounter and lets the user select
 * entries and delete them. onCreate wraps each app entry and each file entry in a WhiteListAppInfo
 * and puts them in one list shared with WhiteListAdapter. The select-all area toggles every item
 * based on getSelectionState. Delete removes selected items from the list and from the matching
 * RiskCounter map, and passes each removal to CacheCleaner. After either change the adapter
 * redraws the whole list.
 */
package com.code.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import com.code.app.MainApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import app.handlers.BaseReturnActivity;

import app.util.AppUtils;

import app.antivirus.update.RiskCounter;
import app.antivirus.update.AppInfoItem;
import app.antivirus.update.WhiteListAdapter;
import app.antivirus.update.WhiteListAppInfo;
import app.antivirus.update.ScanAppInfo;

import app.cleaner.CacheCleaner;

import ui.StatusBarHelper;

public class SecurityWhiteListActivity extends BaseReturnActivity implements View.OnClickListener {
    public RecyclerView listView;
    public ImageView selectAllIcon;
    public View selectAllArea;
    public WhiteListAdapter adapter;
    /**
     * The same list instance the adapter draws from, so edits here appear after
     * notifyDataSetChanged.
     */
    public ArrayList<WhiteListAppInfo> items;

    // 10001: no list, 10011: empty list, 10111: not all selected, 11111: all selected
    public final int getSelectionState() {
        // The null check comes before the size check. A single unselected item is enough to return
        // the partial state.
        if (items == null) {
            return 10001;
        }
        if (items.size() == 0) {
            return 10011;
        }
        for (WhiteListAppInfo item : items) {
            if (!item.selected) {
                return 10111;
            }
        }
        return 11111;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public final void updateSelectAllIcon(boolean selected) {
        // Does nothing when the icon view is null.
        if (selectAllIcon == null) {
            return;
        }
        if (selected) {
            selectAllIcon.setImageDrawable(getResources().getDrawable(R.drawable.item_large_file_selected));
        } else {
            selectAllIcon.setImageDrawable(getResources().getDrawable(R.drawable.item_large_file_unselected));
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // The list is cleared after the base back handling runs.
        if (items != null) {
            items.clear();
        }
    }

    @Override
    @SuppressLint({"NonConstantResourceId", "UseCompatLoadingForDrawables", "NotifyDataSetChanged"})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_back:
                onBackPressed();
                break;
            case R.id.security_white_list_selectall_click_area:
                // Null or empty lists do nothing. Partial selection selects everything and full
                // selection clears everything, so repeated taps toggle.
                if (getSelectionState() != 10001 && getSelectionState() != 10011) {
                    if (getSelectionState() == 10111) {
                        for (WhiteListAppInfo item : items) {
                            item.selected = true;
                        }
                        updateSelectAllIcon(true);
                        adapter.notifyDataSetChanged();
                    } else if (getSelectionState() == 11111) {
                        for (WhiteListAppInfo item : items) {
                            item.selected = false;
                        }
                        updateSelectAllIcon(false);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.security_white_list_delete_btn:
                // The i-- after remove steps back, so the element that shifted into slot i is
                // checked next; for example, with three selected items at the front, index 0 is
                // visited three times.
                for (int i = 0; i < items.size(); i++) {
                    WhiteListAppInfo item = items.get(i);
                    if (item.selected) {
                        items.remove(i--);
                        // Installed entries are removed by package name and other entries by file
                        // path, both from the RiskCounter map and through CacheCleaner.
                        if (item.isInstalled) {
                            String pkg = item.packageName;
                            RiskCounter.whiteApps.remove(pkg);
                            CacheCleaner.removeWhiteApp(MainApplication.instance, pkg);
                        } else {
                            String fpath = item.path;
                            RiskCounter.whiteFiles.remove(fpath);
                            CacheCleaner.removeWhiteFile(MainApplication.instance, fpath);
                        }
                    }
                }
                // The icon shows selected only when items remain and all of them are selected; an
                // emptied list gives the unselected icon.
                if (getSelectionState() == 11111) {
                    updateSelectAllIcon(true);
                } else {
                    updateSelectAllIcon(false);
                }
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_white);
        StatusBarHelper.setupStatusBar(this, false);
        ((TextView) findViewById(R.id.common_title_name)).setText(R.string.SecurityWhiteList);
        findViewById(R.id.common_title_back).setOnClickListener(this);
        listView = findViewById(R.id.security_white_list);
        selectAllIcon = findViewById(R.id.security_white_list_select_all);
        selectAllArea = findViewById(R.id.security_white_list_selectall_click_area);
        selectAllArea.setOnClickListener(this);
        findViewById(R.id.security_white_list_delete_btn).setOnClickListener(this);

        Intent intent = getIntent();
        if (intent != null) {
            String entryFrom = intent.getStringExtra("Key_Enter_From");
            // Logs which result screen led here; other sources log nothing.
            if (Objects.equals(entryFrom, "Value_Enter_From_Antivirus_Result")) {
                AppUtils.logEvent(this, "SW_AN", null);
            } else if (Objects.equals(entryFrom, "Value_Enter_From_Result")) {
                AppUtils.logEvent(this, "SW_FS", null);
            }
        }

        // Apps are added first, then files; order within each group follows HashMap iteration,
        // which has no fixed order.
        items = new ArrayList<>();
        HashMap<String, AppInfoItem> whiteApps = RiskCounter.whiteApps;
        HashMap<String, ScanAppInfo> whiteFiles = RiskCounter.whiteFiles;

        for (AppInfoItem item : whiteApps.values()) {
            WhiteListAppInfo whiteListAppInfo = new WhiteListAppInfo(item);
            items.add(whiteListAppInfo);
        }

        for (ScanAppInfo info : whiteFiles.values()) {
            WhiteListAppInfo whiteListAppInfo = new WhiteListAppInfo(info);
            items.add(whiteListAppInfo);
        }

        adapter = new WhiteListAdapter(this, items);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
    }

    @Override
    public final void onExit() {

    }

    @Override
    public final boolean shouldReturnToMain() {
        return false;
    }
}
