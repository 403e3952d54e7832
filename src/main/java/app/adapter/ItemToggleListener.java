/*
 * Flips one junk item's selection, but only when its group's state is 3 and the scan has finished.
 * Then the activity refreshes and updates its summary, and the adapter redraws.
 */
package app.adapter;

import android.view.View;

import app.junk.JunkGroup;
import app.junk.JunkItem;

import java.util.Objects;

public final class ItemToggleListener implements View.OnClickListener {
    public final JunkAdapter host;
    public final JunkGroup group;
    public final JunkItem item;

    public ItemToggleListener(JunkAdapter host, JunkGroup group, JunkItem item) {
        this.host = host;
        this.group = group;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        JunkAdapter adapter = this.host;
        JunkGroup group = this.group;
        JunkItem item = this.item;
        // Throws NullPointerException at once if no host adapter was given.
        Objects.requireNonNull(adapter);
        if (group.state == 3 && adapter.scanFinished) {
            // The flip comes before refresh and updateSummary so both see the new selection;
            // notifyDataSetChanged runs last so the rows redraw from the updated state.
            item.selected = !item.selected;
            adapter.activity.refresh();
            adapter.activity.updateSummary(true, "");
            adapter.notifyDataSetChanged();
        }

    }
}
