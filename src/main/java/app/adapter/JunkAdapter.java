package app.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import com.bumptech.glide.Glide;
import com.code.activity.JunkActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import apk.ApkIconCache;
import app.junk.JunkCategory;
import app.junk.JunkGroup;
import app.junk.JunkItem;
import app.util.AppUtils;

/**
 * The junk list: one group row per category, in the map's order, with its items as children.
 * Selecting is possible only once scanFinished is set, which JunkHandler does when every scan has
 * reported.
 */
public final class JunkAdapter extends BaseExpandableListAdapter {
    public final JunkActivity activity;
    public final LinkedHashMap<JunkCategory, JunkGroup> groups;
    public boolean scanFinished;

    public JunkAdapter(JunkActivity activity, LinkedHashMap<JunkCategory, JunkGroup> groups) {
        this.activity = activity;
        this.groups = groups;
    }

    /**
     * The groups in display order. The map is read each time, because the activity clears it when
     * it closes.
     */
    public final ArrayList<JunkGroup> groupList() {
        return new ArrayList<>(groups.values());
    }

    @Override
    public final int getGroupCount() {
        return groups.size();
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        return getGroup(groupPosition).items.size();
    }

    @Override
    public final JunkGroup getGroup(int groupPosition) {
        return groupList().get(groupPosition);
    }

    @Override
    public final JunkItem getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).items.get(childPosition);
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * A group shows a spinner while its scan runs (state 2); once done (state 3) a selectable
     * group with items shows its selection mark, which selects or clears the whole group.
     */
    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.item_junk_group, parent, false);
        JunkGroup group = getGroup(groupPosition);
        ((TextView) view.findViewById(R.id.junk_group_title)).setText(group.title);
        ((TextView) view.findViewById(R.id.junk_group_size)).setText(AppUtils.formatFileSize(group.totalSize, false));
        view.findViewById(R.id.junk_group_progress).setVisibility(group.state == 2 ? View.VISIBLE : View.GONE);
        ImageView select = view.findViewById(R.id.junk_group_select);
        boolean markable = group.state == 3 && group.selectable && !group.items.isEmpty();
        select.setVisibility(markable ? View.VISIBLE : View.GONE);
        // State 4 is "all selected"; none and some both offer to select the rest.
        select.setImageResource(group.getSelectionState() == 4
                ? R.drawable.item_large_file_selected : R.drawable.item_large_file_unselected);
        select.setOnClickListener(new SelectAllListener(this, group));
        return view;
    }

    /**
     * A tap on the row or its mark flips the item; a screenshot's picture opens in a viewer.
     */
    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.item_junk_child, parent, false);
        JunkGroup group = getGroup(groupPosition);
        JunkItem item = group.items.get(childPosition);
        ((TextView) view.findViewById(R.id.junk_item_title)).setText(item.title);
        ((TextView) view.findViewById(R.id.junk_item_size)).setText(AppUtils.formatFileSize(item.size, false));
        ImageView select = view.findViewById(R.id.junk_item_select);
        select.setImageResource(item.selected ? R.drawable.item_large_file_selected : R.drawable.item_large_file_unselected);
        select.setOnClickListener(new ItemToggleListener(this, group, item));
        view.setOnClickListener(new ItemSelectListener(this, item));
        ImageView icon = view.findViewById(R.id.junk_item_icon);
        if (item.category == JunkCategory.PHOTO) {
            Glide.with(activity).load(new File(item.path)).into(icon);
            icon.setOnClickListener(new ImageViewClickListener(this, new Intent(Intent.ACTION_VIEW), item));
        } else {
            // A recycled row may still wait for a screenshot; that load must not land here.
            Glide.with(activity).clear(icon);
            icon.setOnClickListener(null);
            icon.setClickable(false);
            if (item.category == JunkCategory.APK && item.cachedIcon == null) {
                item.cachedIcon = ApkIconCache.loadIcon(activity, item.path);
            }
            Drawable drawable = item.cachedIcon;
            if (drawable != null) {
                icon.setImageDrawable(drawable);
            } else {
                icon.setImageResource(item.category == JunkCategory.APK
                        ? R.drawable.large_file_apk_default : R.drawable.home_icon_junkcleaner);
            }
        }
        return view;
    }
}
