/*
 * Toggles the selection of a tapped app in AppsActivity, then redraws that row and recounts the
 * selection. The uninstall button looks enabled only while at least one app is selected.
 */
package app.handlers;

import android.view.View;
import android.widget.AdapterView;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import com.code.activity.AppsActivity;

import apps.AppInfo;

public final class AppItemClickListener implements AdapterView.OnItemClickListener {
    public final AppsActivity activity;

    public AppItemClickListener(AppsActivity appsActivity) {
        this.activity = appsActivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long id) {
        // Positions outside the list, including negative ones, are ignored.
        if (i < this.activity.appList.size()) {
            if (i >= 0) {
                ((AppInfo) this.activity.appList.get(i)).selected = !((AppInfo) this.activity.appList.get(i)).selected;
                // Calling getView with the tapped view redraws the row in place.
                this.activity.adapter.getView(i, view, this.activity.appListView);
                this.activity.selectedCount = this.activity.countSelected();
                this.activity.uninstallButton.setBackgroundResource(this.activity.selectedCount > 0 ? R.drawable.common_btn_bg_enable : R.drawable.common_btn_bg_disable);
            }
        }
    }
}
