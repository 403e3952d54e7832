/*
 * Runnable dispatched by kind. Kind 0 cancels the pending permission check and relaunches
 * PermissionSettingActivity. Kind 1 shows a send-success toast on the UserRightsCallback's
 * activity. Kind 2 shows the antivirus safe state. Any other kind calls a() on the target cast to
 * com.facebook.internal.m_2.a_2. The target must have the type its kind casts to.
 */
package app.handlers;

import android.widget.Toast;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import com.code.activity.AntivirusActivity;
import com.code.activity.PermissionSettingActivity;

import navigation.ActivityNavigator;

public final class DelayedActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedActionRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                PermissionSettingActivity permissionSettingActivity = (PermissionSettingActivity) this.target;
                // The check is cancelled with cancel(true) before the relaunch, as in
                // ActionRunnable kind 1.
                permissionSettingActivity.pendingCheck.cancel(true);
                ActivityNavigator.relaunch(permissionSettingActivity, PermissionSettingActivity.class);
                return;
            case 1:
                Toast.makeText(((UserRightsCallback) this.target).activity, R.string.send_success, Toast.LENGTH_SHORT).show();
                return;
            case 2:
                ((AntivirusActivity) this.target).showSafeState();
                return;
            default:
                com.facebook.internal.m_2.a_2 callback = (com.facebook.internal.m_2.a_2) this.target;
                callback.a();
                return;
        }
    }
}
