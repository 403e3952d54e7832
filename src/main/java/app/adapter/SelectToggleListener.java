/*
 * Toggles one background app's path in the adapter's shared selectedPaths and swaps its mark right
 * away, with no rebind. The marks are inverted, as in the adapter: adding a path shows the
 * unselected drawable. When the adapter has a listener, the optimize button's background then
 * reflects whether every item's path is now in selectedPaths.
 */
package app.adapter;

import android.view.View;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import com.bumptech.glide.Glide;

import app.handlers.BatteryActivityCallback;

import battery.BatteryItem;

public final class SelectToggleListener implements View.OnClickListener {

    public final BackgroundAppsAdapter adapter;
    public final BatteryItem item;
    public final BackgroundAppsAdapter.BackgroundViewHolder holder;

    public SelectToggleListener(BackgroundAppsAdapter adapter, BatteryItem item, BackgroundAppsAdapter.BackgroundViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Membership is by path, so items that share a path toggle together.
        String path = item.path;
        if (adapter.selectedPaths.contains(path)) {
            adapter.selectedPaths.remove(path);
            Glide.with(adapter.context).load(R.drawable.item_large_file_selected).into(holder.selectIcon);
        } else {
            adapter.selectedPaths.add(path);
            Glide.with(adapter.context).load(R.drawable.item_large_file_unselected).into(holder.selectIcon);
        }
        // The listener must be a BatteryActivityCallback, because the cast below throws for any
        // other type.
        if (adapter.listener != null) {
            // Only the counts are compared. For example, 3 items and 3 stored paths give the
            // disabled background, and any other count gives the enabled one. Only the background
            // resource changes, not the button's enabled state.
            if (adapter.selectedPaths.size() == adapter.items.size()) {
                ((BatteryActivityCallback) adapter.listener).activity.optimizeButton.setBackgroundResource(R.drawable.common_btn_bg_disable);
            } else {
                ((BatteryActivityCallback) adapter.listener).activity.optimizeButton.setBackgroundResource(R.drawable.common_btn_bg_enable);
            }
        }
    }
}
