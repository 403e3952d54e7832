package app.adapter;

import android.view.View;

import app.junk.JunkItem;

public final class ItemSelectListener implements View.OnClickListener {

    public final JunkAdapter host;
    public final JunkItem item;

    public ItemSelectListener(JunkAdapter host, JunkItem item) {
        this.host = host;
        this.item = item;
    }

    /**
     * Ignored until the scan has finished. The item flips before refresh and updateSummary run, so both see
     * the new selection.
     */
    @Override
    public final void onClick(View view) {
        JunkAdapter host = this.host;
        JunkItem item = this.item;
        if (host.scanFinished) {
            item.selected = !item.selected;
            host.activity.refresh();
            host.activity.updateSummary(true, "");
            host.notifyDataSetChanged();
        }
    }
}
