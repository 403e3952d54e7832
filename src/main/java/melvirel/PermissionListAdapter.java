/*
 * Binds a list of scanned apps into RecyclerView rows that show each app's name, its icon, and how
 * many of its requested permissions are keys in SensitivePermissions.permissionInfo. Each row's
 * check item opens the detail screen through PermissionItemClickListener. The adapter keeps the
 * caller's list itself, not a copy, so changes to that list appear after the adapter is notified
 * of them. The activity is held only weakly.
 */
package melvirel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import apps.AppInfo;

import com.code.activity.MelviRelActivity;

import java.lang.ref.WeakReference;
import java.util.List;

public final class PermissionListAdapter extends RecyclerView.Adapter<PermissionListAdapter.PermissionViewHolder> {
    public final List<AppInfo> items;
    /**
     * Held weakly so the adapter does not keep the activity alive; get() returns null once the
     * activity has been collected.
     */
    public final WeakReference<MelviRelActivity> activityRef;

    public PermissionListAdapter(MelviRelActivity activity, List<AppInfo> items) {
        this.items = items;
        this.activityRef = new WeakReference<>(activity);
    }

    @NonNull
    @Override
    public PermissionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sensitive_permission, parent, false);
        return new PermissionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull PermissionViewHolder holder, int position) {
        final MelviRelActivity activity = activityRef.get();
        final AppInfo appInfo = items.get(position);
        String appName = appInfo.appName;
        holder.titleView.setText(appName);
        holder.icon.setImageDrawable(appInfo.icon);
        int count = 0;
        String[] permissions = appInfo.permissions;
        if (permissions != null && permissions.length > 0) {
            holder.descriptionView.setText(permissions.length + "");
            // Counts only the permissions that are keys of the sensitive table. For example,
            // [CAMERA, INTERNET, SEND_SMS] gives 2, because INTERNET has no entry.
            for (int i = 0; i < permissions.length; i++) {
                if (SensitivePermissions.permissionInfo.containsKey(permissions[i])) {
                    count++;
                }
            }
            holder.descriptionView.setText(activity.getString(R.string.sensitivepermissions, count));
        } else {
            // Apps with no permission array, or an empty one, show the same string with a count of
            // 0.
            holder.descriptionView.setText(activity.getString(R.string.sensitivepermissions, count));
        }
        holder.checkItem.setOnClickListener(new PermissionItemClickListener(activity, appName));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the row's views once when the holder is created, so binding does not repeat
     * findViewById.
     */
    public final class PermissionViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView titleView;
        public TextView descriptionView;
        public View checkItem;

        public PermissionViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.sensitive_permission_item_icon);
            titleView = itemView.findViewById(R.id.sensitive_permission_item_title);
            descriptionView = itemView.findViewById(R.id.sensitive_permission_item_des);
            checkItem = itemView.findViewById(R.id.check_item);
        }
    }
}
