/*
 * Feeds the whitelist screen's RecyclerView with one row per WhiteListAppInfo. A row shows either
 * an installed app or a scanned APK file, plus a check mark drawn from the item's selected flag.
 * Each bind attaches a fresh WhiteListItemClickListener, which flips that flag and redraws the
 * mark in place. Because the flag lives on the item, a recycled row is redrawn correctly from it.
 */
package app.antivirus.update;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import com.code.activity.SecurityWhiteListActivity;
import com.code.app.MainApplication;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import apk.ApkIconCache;

public final class WhiteListAdapter extends RecyclerView.Adapter {
    public final WeakReference<SecurityWhiteListActivity> activityRef;

    /**
     * The list is kept by reference, not copied: the caller must notify the adapter after changing
     * it, or positions and counts go stale.
     */
    public final List<WhiteListAppInfo> items;

    public WhiteListAdapter(SecurityWhiteListActivity activity, List<WhiteListAppInfo> items) {
        this.activityRef = new WeakReference<>(activity);
        this.items = items;
    }

    /**
     * Looks up the row's views once per inflated layout, so binds skip findViewById; taps land on
     * clickArea, not on checkIcon.
     */
    public final class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public ImageView checkIcon;
        public ImageView apkTagIcon;
        public View clickArea;

        public ItemViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.security_white_list_icon);
            title = itemView.findViewById(R.id.security_white_list_item_title);
            checkIcon = itemView.findViewById(R.id.security_white_list_item_img);
            clickArea = itemView.findViewById(R.id.security_white_list_item_img_click_area);
            apkTagIcon = itemView.findViewById(R.id.security_white_list_apk_tag);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.security_white_list_item, parent, false);
        return new ItemViewHolder(itemView);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // If the activity is gone, finishing or destroyed, the row keeps what it showed before and
        // gets no new listener.
        SecurityWhiteListActivity activity = activityRef.get();

        if (activity == null) return;
        if (activity.isFinishing()) return;
        if (activity.isDestroyed()) return;

        WhiteListAppInfo item = items.get(position);
        // Rows that are not installed come from the scan constructor, so they have a path but no
        // package name, icon or label.
        if (!item.isInstalled) {
            Drawable iconDrawable = ApkIconCache.loadIcon(activity, item.path);
            // Falls back to a bundled danger icon when the cache returns no icon for this file.
            if (iconDrawable == null)
                iconDrawable = MainApplication.appContext.getDrawable(R.drawable.common_danger_apk_default_icon);
            itemHolder.icon.setImageDrawable(iconDrawable);
            // Shows only the file name; e.g. the path "/sdcard/Download/game.apk " becomes
            // "game.apk" after the trim.
            String fileName = new File(item.path.trim()).getName();
            itemHolder.title.setText(fileName);
            itemHolder.apkTagIcon.setVisibility(View.VISIBLE);
        }
        else {
            itemHolder.icon.setImageDrawable(item.icon);
            itemHolder.title.setText(item.label);
            itemHolder.apkTagIcon.setVisibility(View.GONE);
        }
        // The tag is the package name, which is null for scanned files.
        itemHolder.checkIcon.setTag(item.packageName);
        itemHolder.clickArea.setOnClickListener(
                new WhiteListItemClickListener(itemHolder, item, activity));

        int checkIcon = item.selected
                ? R.drawable.item_large_file_selected
                : R.drawable.item_large_file_unselected;

        itemHolder.checkIcon.setImageDrawable(
                activity.getDrawable(checkIcon));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
