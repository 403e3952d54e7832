/*
 * A RecyclerView adapter for background app entries that copies the given list when it is built.
 * selectedPaths holds the paths the user has toggled, and it is shared with SelectToggleListener,
 * which edits it and the row's mark without a rebind. The mapping is inverted: a path in
 * selectedPaths shows the unselected mark. getUnselectedPaths returns the paths of items that are
 * not in selectedPaths, in list order.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import com.bumptech.glide.Glide;

import battery.BatteryItem;

import java.util.ArrayList;
import java.util.List;

public final class BackgroundAppsAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * A copy of the caller's list, so later changes to that list are not seen here.
     */
    public ArrayList<BatteryItem> items = new ArrayList();
    public ArrayList<String> selectedPaths = new ArrayList();

    /**
     * Set from outside; while it is null, toggles change only the marks. SelectToggleListener
     * casts it to BatteryActivityCallback.
     */
    public SelectionListener listener;

    public BackgroundAppsAdapter(Context context, List<BatteryItem> result) {
        items.addAll(result);
        this.context = context;
    }

    /**
     * Items with the same path appear once for each occurrence. Each item costs a linear scan of
     * selectedPaths.
     */
    public final List<String> getUnselectedPaths() {
        ArrayList temp = new ArrayList();
        if (items != null) {
            for (BatteryItem item : items) {
                String path = item.path;
                if (selectedPaths.contains(path)) {
                    continue;
                }
                temp.add(path);
            }
        }
        return temp;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BackgroundViewHolder holder = (BackgroundViewHolder) viewHolder;
        BatteryItem item = items.get(position);

        holder.title.setText(item.title);
        Glide.with(context)
                .load(item.icon)
                .into(holder.icon);
        // A path in selectedPaths gets the unselected drawable and any other path gets the
        // selected one, the same mapping SelectToggleListener uses.
        if (selectedPaths.contains(item.path)) {
            Glide.with(context).load(R.drawable.item_large_file_unselected).into(holder.selectIcon);
        } else {
            Glide.with(context).load(R.drawable.item_large_file_selected).into(holder.selectIcon);
        }
        // A new listener is bound each time so it refers to this holder and this position's item
        // after recycling.
        holder.itemView.setOnClickListener(new SelectToggleListener(this, item, holder));
        // Only the last row hides its divider; the else branch resets recycled rows.
        if (position == items.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the stored field.
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new BackgroundViewHolder(layoutInflater.inflate(R.layout.background_apps_list_item, parent, false));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public interface SelectionListener {
    }

    public final static class BackgroundViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public ImageView selectIcon;
        public View divider;

        public BackgroundViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.appIcon);
            title = (TextView) itemView.findViewById(R.id.appName);
            selectIcon = (ImageView) itemView.findViewById(R.id.appSelected);
            divider = itemView.findViewById(R.id.line);
        }
    }
}
