/*
 * Opens the permission detail screen for one app when its row is clicked. The app name is passed
 * to MelviRelDetailActivity as the KeyAppName extra.
 */
package melvirel;

import android.content.Intent;
import android.view.View;

import com.code.activity.MelviRelActivity;
import com.code.activity.MelviRelDetailActivity;

public final class PermissionItemClickListener implements View.OnClickListener {
    public final MelviRelActivity activity;
    public final String appName;
    public PermissionItemClickListener(MelviRelActivity activity, String appName) {
        this.activity = activity;
        this.appName = appName;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MelviRelDetailActivity.class);
        intent.putExtra("KeyAppName", appName);
        activity.startActivity(intent);
    }
}
