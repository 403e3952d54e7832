/*
 * Select-all control for a junk group. The group's current selection state, mapped through
 * StateMapping, decides whether every item in the group is set selected or cleared. The activity
 * and the adapter are then refreshed.
 */
package app.adapter;

import android.view.View;

import app.junk.JunkGroup;
import app.junk.JunkItem;

import mapping.StateMapping;

import java.util.Iterator;
import java.util.Objects;

public final class SelectAllListener implements View.OnClickListener {
    public final JunkAdapter host;
    public final JunkGroup group;

    public SelectAllListener(JunkAdapter host, JunkGroup group) {
        this.host = host;
        this.group = group;
    }

    @Override
    public final void onClick(View view) {
        JunkAdapter adapter = this.host;
        JunkGroup group = this.group;
        Objects.requireNonNull(adapter);
        // Acts only when the group state is 3 and the scan has finished. StateMapping codes
        // 1 and 2 select every item and code 3 clears every item. Other codes change nothing but
        // still refresh.
        if (group.state == 3 && adapter.scanFinished) {
            // The state is read before any item changes, so the result is decided by the selection
            // as it was before this click.
            int state = StateMapping.toState(group.getSelectionState());
            if (state == 1 || state == 2) {
                // The raw iterator is cast item by item, so any element that is not a JunkItem
                // would throw ClassCastException partway through.
                Iterator iterator = group.items.iterator();

                while (iterator.hasNext()) {
                    JunkItem item = (JunkItem) iterator.next();
                    item.selected = true;
                }
            } else if (state == 3) {
                Iterator iterator = group.items.iterator();

                while (iterator.hasNext()) {
                    JunkItem item = (JunkItem) iterator.next();
                    item.selected = false;
                }
            }

            // Refresh and summary run after all items change, so they see the whole group's new
            // state at once.
            adapter.activity.refresh();
            adapter.activity.updateSummary(true, "");
            adapter.notifyDataSetChanged();
        }
    }
}
