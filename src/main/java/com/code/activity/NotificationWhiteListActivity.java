/*
 * Lets the user switch NotificationWatcher.listenerEnabled on or off and shows the installed apps
 * that have a launcher entry, each with a checked state. onCreate reads the stored flag, keeps
 * only the apps from AppScanner.getApps whose package has a launcher activity, marks each app
 * checked unless its package is in a stored string set, and binds the list to WhiteListAdapter.
 * The toggle flips whitelistEnabled, copies it to the watcher and stores it, and updateToggleState
 * dims and locks the list while the flag is off.
 */
package com.code.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import com.code.services.NotificationWatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import app.handlers.BaseReturnActivity;
import app.handlers.WhiteListItemClickListener;

import adapter.WhiteListAdapter;

import apps.AppInfo;
import apps.AppScanner;
import analytics.Analytics;

import app.util.AppUtils;

import ui.StatusBarHelper;

public class NotificationWhiteListActivity extends BaseReturnActivity
        implements View.OnClickListener {

    public WhiteListAdapter appAdapter;
    public ImageView toggleImage;
    public ArrayList<AppInfo> appList;
    public ListView appListView;

    /**
     * Placeholder until onCreate replaces it with the stored value, which defaults to true when
     * nothing is stored.
     */
    public boolean whitelistEnabled = false;

    @Override
    public final void onExit() {
        if (appList != null) {
            appList.clear();
            appList = null;
        }
    }

    @Override
    public final boolean shouldReturnToMain() {
        return false;
    }

    /**
     * Keeps the switch image and the list in step with whitelistEnabled: on gives full opacity
     * with clickable, focusable rows, and off gives 0.6 alpha with clicks and item focus turned
     * off. It is called after setup and after each toggle.
     */
    public final void updateToggleState() {
        if (whitelistEnabled) {
            toggleImage.setImageResource(R.drawable.setting_switch_on);
            appListView.setAlpha(1.0f);
            appListView.setClickable(true);
            appListView.setItemsCanFocus(true);
        } else {
            toggleImage.setImageResource(R.drawable.setting_switch_off);
            appListView.setAlpha(0.6f);
            appListView.setClickable(false);
            appListView.setItemsCanFocus(false);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_back:
                onBackPressed();
                break;
            case R.id.junk_notification_whitelist_general_toggle:
                // The new value goes to NotificationWatcher.listenerEnabled at once and is stored
                // under the same key that onCreate reads, so it survives a restart.
                whitelistEnabled = !whitelistEnabled;
                NotificationWatcher.listenerEnabled = whitelistEnabled;

                Analytics.put(
                        this,
                        "fl_jn",
                        "k_jn_enabled",
                        whitelistEnabled,
                        whitelistEnabled
                );

                updateToggleState();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_notification_white_list);

        whitelistEnabled =
                Analytics.getBoolean(
                        this,
                        "fl_jn",
                        "k_jn_enabled",
                        true
                );

        appList = AppScanner.getApps();

        final ArrayList<String> allowedApps = new ArrayList<>();

        final PackageManager pm = this.getPackageManager();

        // Matches every activity that answers ACTION_MAIN with CATEGORY_LAUNCHER, which means apps
        // that show a launcher entry.
        final Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        final List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);

        // Sorting by display name changes only the order of allowedApps, and below that list is
        // used only for membership tests.
        try {
            Collections.sort(list, new ResolveInfo.DisplayNameComparator(pm));
        } catch (final Exception e) {
            Objects.requireNonNull(e.getMessage());
        }

        // An app with several launcher activities adds its package more than once, which does not
        // affect the contains test below.
        for (final ResolveInfo ri : list) {
            allowedApps.add(ri.activityInfo.packageName);
        }

        // Iterator.remove drops apps during the loop without a ConcurrentModificationException.
        // Example: an app that AppScanner lists but that has no launcher activity is removed here.
        for (final Iterator<AppInfo> iterator = appList.iterator(); iterator
                .hasNext(); ) {
            final AppInfo info = iterator.next();
            if (!allowedApps.contains(info.packageName)) {
                iterator.remove();
            }
        }

        // An empty set is the default, so when nothing is stored every app starts checked.
        Set<String> blacklist = AppUtils.getStringSetPref(
                this,
                new java.util.HashSet<>()
        );

        // apps whose package is in the stored set start unchecked
        for (AppInfo info : appList) {
            info.selected = !blacklist.contains(
                    info.packageName
            );
        }

        appAdapter = new WhiteListAdapter(this, appList);

        StatusBarHelper
                .setLightStatusBar(this, false);

        findViewById(R.id.common_title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.common_title_name))
                .setText(R.string.NotificationCleaner);

        toggleImage = findViewById(R.id.junk_notification_whitelist_general_toggle);
        appListView = findViewById(R.id.junk_notification_whitelist_list_view);

        toggleImage.setOnClickListener(this);

        appListView.setAdapter(appAdapter);
        appListView.setOnItemClickListener(new WhiteListItemClickListener(this));

        updateToggleState();
    }

}
