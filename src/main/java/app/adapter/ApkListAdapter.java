/*
 * Binds a list of APK entries to list rows, each showing an icon, title, date, size, a selection
 * mark and a divider. getView inflates a row or reuses one, keeping its child views in an
 * ApkViewHolder stored as the view's tag, then fills them from the item at that position. The icon
 * is looked up once through ApkIconCache and stored back on the item, so later binds reuse it.
 * Each row's container gets a new MultiClickListener built from this adapter and the row's item.
 * The constructor casts its context to ApkActivity, so it must be given one.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.code.activity.ApkActivity;

import app.util.AppUtils;

import app.handlers.MultiClickListener;

import apk.ApkIconCache;

import app.apk.ApkItem;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class ApkListAdapter extends BaseAdapter {
    public final Context context;
    public final List<ApkItem> items;
    public ApkActivity activity;
    public static final int DEFAULT_TYPE = 0;

    /**
     * Gives a three-letter month, a two-digit day, then a comma with no space before the
     * four-digit year. The pattern is read on every bind, so a change here shows on rows bound
     * after it.
     */
    public String datePattern = "MMM dd,yyyy";

    public ApkListAdapter(Context context, List<ApkItem> result) {
        this.context = context;
        this.items = result;
        // The reference is taken out of the WeakReference at once, so the field holds the activity
        // directly. A context that is not an ApkActivity throws ClassCastException here.
        activity = new WeakReference<>((ApkActivity) context).get();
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
        // The id is the position itself, so an id follows the slot and not the item when the list
        // changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A position past the end yields null instead of an IndexOutOfBoundsException from the
        // list.
        if (position >= getCount()) {
            return null;
        }

        View view;
        ApkViewHolder holder;
        // New rows store their holder as the tag so that a reused convertView skips the
        // findViewById lookups; the else branch depends on that tag being set.
        if (convertView == null) {
            holder = new ApkViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.apk_list_item, parent, false);
            holder.icon = view.findViewById(R.id.apk_list_item_icon);
            holder.title = view.findViewById(R.id.apk_list_item_title);
            holder.time = view.findViewById(R.id.apk_list_item_time);
            holder.space = view.findViewById(R.id.apk_list_item_space);
            holder.selectIcon = view.findViewById(R.id.apk_list_item_select);
            holder.container = view.findViewById(R.id.apk_list_item);
            holder.divider = view.findViewById(R.id.apk_item_divider);
            view.setTag(holder);
        } else {
            holder = (ApkViewHolder) convertView.getTag();
            view = convertView;
        }

        ApkItem item = (ApkItem) getItem(position);
        // The first bind of an item pays for the cache lookup and then stores the drawable on the
        // item, so every later bind takes the else branch.
        if (item.icon == null) {
            Drawable drawable = ApkIconCache.loadIcon(activity, item.path);
            Glide.with(activity).load(drawable).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.large_file_apk_default).into(holder.icon);
            item.icon = drawable;
        } else {
            Glide.with(activity).load(item.icon).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.large_file_apk_default).into(holder.icon);
        }
        holder.title.setText(item.title);
        DateFormat sdf = new SimpleDateFormat(datePattern, Locale.ENGLISH);
        // item.time is taken as seconds and multiplied into milliseconds. The long literal keeps
        // the product in long arithmetic: 1,600,000,000 seconds becomes 1,600,000,000,000 ms,
        // which is past the int range.
        String timeStr = sdf.format(new Date(item.time * 1000L));
        holder.time.setText(timeStr);
        holder.time.setVisibility(View.VISIBLE);
        // Both branches set visibility, because a recycled row may still carry the state of its
        // previous item.
        if (item.size == 0) {
            holder.space.setVisibility(View.GONE);
        } else {
            holder.space.setVisibility(View.VISIBLE);
            holder.space.setText(AppUtils.formatFileSize(item.size, true));
        }
        holder.selectIcon.setImageResource(item.selected ? R.drawable.item_large_file_selected : R.drawable.item_large_file_unselected);

        // Only the last row hides its divider; the else branch restores it on rows recycled from
        // the last slot.
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // The listener is replaced on each bind so that a recycled row acts on its current item
        // and not on the one it showed before.
        holder.container.setOnClickListener(new MultiClickListener(this, item, 1));
        return view;
    }

    /**
     * Caches a row's child views so they are looked up once per inflated row.
     */
    public final static class ApkViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView time;
        public TextView space;
        public ImageView selectIcon;
        public LinearLayout container;
        public View divider;
    }
}
