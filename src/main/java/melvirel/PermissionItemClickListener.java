package melvirel;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.code.activity.MelviRelActivity;
import com.code.activity.MelviRelDetailActivity;

/**
 * Opens the detail screen for one app.
 */
public final class PermissionItemClickListener implements View.OnClickListener {
    public final MelviRelActivity activity;
    public final String appName;
    public PermissionItemClickListener(MelviRelActivity activity, String appName) {
        this.activity = activity;
        this.appName = appName;
    }

    @Override
    public void onClick(View v) {
        Context context = activity;
        String appName = this.appName;
        Intent intent = new Intent(context, MelviRelDetailActivity.class);
        // The detail activity has to read this same key. The value is the app's display name, not
        // its package name.
        intent.putExtra("KeyAppName", appName);
        context.startActivity(intent);
    }
}
