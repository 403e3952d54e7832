package app.handlers;

import android.view.View;

import com.code.activity.ApkActivity;
import com.code.activity.NotificationActivity;

public final class NotificationClickListener implements View.OnClickListener {

    /**
     * Shared instances. Kind 0 or 1 selects the branch.
     */
    public static final NotificationClickListener ALL_CLICK = new NotificationClickListener(0);

    public static final NotificationClickListener OTHER_CLICK = new NotificationClickListener(1);

    public final int kind;

    public NotificationClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Both branches only read a static field and return. A click changes no state.
        switch (this.kind) {
            case 0: {
                int flag = ApkActivity.UNUSED_FLAG;
                return;
            }
            default: {
                int count = NotificationActivity.notificationCount;
                return;
            }
        }
    }
}
