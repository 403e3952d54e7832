/*
 * Shows app entries as list rows with icon, name, a days-unused line, size, a selection mark and a
 * divider. Rows are reused through a holder kept in the view tag, as in the APK list. getView sets
 * no click handling, so selection must be changed elsewhere.
 */
package app.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import app.util.AppUtils;

import apps.AppInfo;

import java.util.List;

public final class AppListAdapter extends BaseAdapter {
    public final Context context;
    public final List<AppInfo> items;

    public AppListAdapter(Context context, List<AppInfo> result) {
        this.context = context;
        this.items = result;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Returns null for positions past the end instead of throwing from the list.
        if (position >= getCount()) {
            return null;
        }

        AppViewHolder holder;
        View view;

        // The holder goes into the tag only when the row is first inflated; reused rows read it
        // back from there.
        if (convertView == null) {
            holder = new AppViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.apps_list_item, parent, false);
            holder.icon = (ImageView) view.findViewById(R.id.apps_list_item_icon);
            holder.title = (TextView) view.findViewById(R.id.apps_list_item_title);
            holder.description = (TextView) view.findViewById(R.id.apps_list_item_des);
            holder.space = (TextView) view.findViewById(R.id.apps_list_item_space);
            holder.selectIcon = (ImageView) view.findViewById(R.id.apps_list_item_select);
            holder.divider = view.findViewById(R.id.line);
            view.setTag(holder);
        } else {
            holder = (AppViewHolder) convertView.getTag();
            view = convertView;
        }

        AppInfo appInfo = items.get(position);
        // Elapsed milliseconds are divided by 86,400,000, which still fits in an int, and the
        // result is truncated to whole days. For example, 36 hours since last use gives 1. A
        // last-used time in the future gives a negative count.
        long lastTime = (System.currentTimeMillis() - appInfo.lastUsedTime) / (1000 * 60 * 60 * 24);
        holder.icon.setImageDrawable(appInfo.icon);
        holder.title.setText(appInfo.appName);
        // The days line needs API 22 or higher and a count that is not negative; otherwise it is
        // hidden, so no negative count is ever shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && lastTime >= 0) {
            holder.description.setText(context.getString(R.string.days_unused, lastTime));
            holder.description.setVisibility(View.VISIBLE);
        } else {
            holder.description.setVisibility(View.GONE);
        }
        // A size of zero hides the size text. Both branches set visibility because the row may be
        // recycled.
        if (appInfo.size == 0) {
            holder.space.setVisibility(View.GONE);
        } else {
            holder.space.setVisibility(View.VISIBLE);
            holder.space.setText(AppUtils.formatFileSize(appInfo.size, true));
        }
        holder.selectIcon.setImageResource(appInfo.selected ? R.drawable.item_large_file_selected : R.drawable.item_large_file_unselected);
        // The last row hides its divider and every other row shows one, which resets recycled
        // rows.
        if (items.size() - 1 == position) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        return view;
    }

    public final static class AppViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView description;
        public TextView space;
        public ImageView selectIcon;
        public View divider;
    }
}
