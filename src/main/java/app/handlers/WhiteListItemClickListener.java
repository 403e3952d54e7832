/*
 * Toggles an app in the notification white list when its row is tapped, but only while the white
 * list is enabled. It then saves the updated package set to preferences.
 */
package app.handlers;

import android.view.View;
import android.widget.AdapterView;

import com.code.activity.NotificationWhiteListActivity;

import java.util.HashSet;
import java.util.Set;

import analytics.Analytics;
import app.util.AppUtils;
import apps.AppInfo;

public final class WhiteListItemClickListener implements AdapterView.OnItemClickListener {
    public final NotificationWhiteListActivity activity;

    public WhiteListItemClickListener(NotificationWhiteListActivity notificationWhiteListActivity) {
        this.activity = notificationWhiteListActivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long id) {
        if (this.activity.whitelistEnabled) {
            AppInfo appInfo = (AppInfo) this.activity.appAdapter.getItem(i);
            appInfo.selected = !appInfo.selected;
            // The row is redrawn in place with its new check state.
            this.activity.appAdapter.getView(i, view, adapterView);
            String packageName = appInfo.packageName;
            // Unchecked apps go into the white list
            boolean whitelisted = !appInfo.selected;
            // The stored set is read on each tap, changed by one package and written back. Adding
            // a package already there, or removing one that is absent, leaves the set unchanged.
            Set stringSetPref = AppUtils.getStringSetPref(this.activity, new HashSet<>());
            if (whitelisted) {
                stringSetPref.add(packageName);
            } else {
                stringSetPref.remove(packageName);
            }
            // The Analytics value under fl_jn and k_jn_bl is removed on every toggle, before the
            // set is saved.
            Analytics.remove(this.activity, "fl_jn", "k_jn_bl");
            AppUtils.saveStringSetPref(this.activity, stringSetPref);
        }
    }
}
