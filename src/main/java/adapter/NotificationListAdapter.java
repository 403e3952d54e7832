/*
 * Adapts a shared list of collapsed notifications to list rows. A row is inflated only when none
 * is handed in for reuse, and every field is rebound on each call. A tap on the row goes to the
 * single click listener passed in. Each remove button calls the action handler with its row's
 * position, so the owner of the list decides what removal does.
 */
package adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import java.util.ArrayList;

import apps.AppInfoProvider;
import listener.ItemActionHandler;
import mine.lib.notification.CollapseNotification;

/**
 * Rows of the notification cleaner: the posting app's icon, the title, the text and the time. A tap
 * on the row opens the notification; the remove button only drops it.
 */
public final class NotificationListAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList<CollapseNotification> notifications;
    public final ItemActionHandler actionHandler;
    public final View.OnClickListener clickListener;

    public NotificationListAdapter(Context context, ArrayList<CollapseNotification> notifications,
                                   ItemActionHandler actionHandler, View.OnClickListener clickListener) {
        this.context = context;
        this.notifications = notifications;
        this.actionHandler = actionHandler;
        this.clickListener = clickListener;
    }

    @Override
    public final int getCount() {
        // A null list reports zero rows, so the list never asks getItem or getView for any
        // position.
        return notifications == null ? 0 : notifications.size();
    }

    @Override
    public final Object getItem(int position) {
        return notifications.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids shift when an earlier entry is removed.
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A recycled row already has the item_notification layout, so only a missing one is
        // inflated. Every field below is set again because a reused row still shows its previous
        // item.
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.item_notification, parent, false);
        }
        CollapseNotification item = notifications.get(position);
        ((ImageView) row.findViewById(R.id.notification_item_icon))
                .setImageDrawable(AppInfoProvider.getIcon(context, item.packageName));
        ((TextView) row.findViewById(R.id.notification_item_title)).setText(item.title);
        ((TextView) row.findViewById(R.id.notification_item_content)).setText(item.content);
        ((TextView) row.findViewById(R.id.notification_item_time)).setText(
                DateUtils.formatDateTime(context, item.time, DateUtils.FORMAT_SHOW_TIME));
        // The listener finds the position from the row view itself.
        row.setOnClickListener(clickListener);
        // The lambda captures this call's position, and a row that is bound again gets a new
        // listener. A tap therefore reports the position the row last showed.
        row.findViewById(R.id.notification_item_remove)
                .setOnClickListener(v -> actionHandler.onAction(position));
        return row;
    }
}
