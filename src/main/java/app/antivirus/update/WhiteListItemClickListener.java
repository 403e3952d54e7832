/*
 * Toggles one whitelist row's selection when its click area is tapped. It flips the item's
 * selected flag and swaps the row's check image directly, without rebinding. It then lets the
 * activity's selection state decide the select-all icon.
 */
package app.antivirus.update;

import android.view.View;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import com.code.activity.SecurityWhiteListActivity;

public final class WhiteListItemClickListener
        implements View.OnClickListener {
    public final WhiteListAdapter.ItemViewHolder holder;
    public final WhiteListAppInfo item;
    public final SecurityWhiteListActivity activity;

    public WhiteListItemClickListener(WhiteListAdapter.ItemViewHolder holder,
                               WhiteListAppInfo item,
                               SecurityWhiteListActivity activity) {
      this.holder = holder;
      this.item = item;
      this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        holder.checkIcon.getTag();
        if (!item.selected) {
            item.selected = true;
            holder.checkIcon.setImageDrawable(
                    activity.getDrawable(R.drawable.item_large_file_selected));
        }
        else {
            item.selected = false;
            holder.checkIcon.setImageDrawable(
                    activity.getDrawable(R.drawable.item_large_file_unselected));
        }
        // Only a selection state of exactly 11111 turns the select-all icon on; any other value
        // turns it off.
        if (activity.getSelectionState() == 11111) {
            activity.updateSelectAllIcon(true);
        } else {
            activity.updateSelectAllIcon(false);
        }
    }
}
