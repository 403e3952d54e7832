package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import java.util.ArrayList;

import apps.AppInfo;

/**
 * Rows of the notification white list: an app's icon and name and whether its notifications are
 * collected (checked) or left alone.
 */
public final class WhiteListAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList<AppInfo> apps;

    public WhiteListAdapter(Context context, ArrayList<AppInfo> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public final int getCount() {
        return apps == null ? 0 : apps.size();
    }

    @Override
    public final Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * Also called with the row on screen to show a toggled check at once, so the given view is
     * reused as it is.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.item_notification_white_list, parent, false);
        }
        AppInfo info = apps.get(position);
        ((ImageView) row.findViewById(R.id.white_list_item_icon)).setImageDrawable(info.icon);
        ((TextView) row.findViewById(R.id.white_list_item_title)).setText(info.appName);
        ((ImageView) row.findViewById(R.id.white_list_item_check)).setImageResource(
                info.selected ? R.drawable.item_large_file_selected : R.drawable.item_large_file_unselected);
        return row;
    }
}
