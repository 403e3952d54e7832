package listener;

import com.applovin.exoplayer2.a.g0_2;
import com.code.activity.NotificationActivity;

/**
 * The second action of a notification row (its remove button): the row is dropped without opening
 * the notification.
 */
public final class ItemActionHandler {
    public final NotificationActivity activity;
    public final g0_2 action;

    public ItemActionHandler(NotificationActivity activity, g0_2 action) {
        this.activity = activity;
        this.action = action;
    }

    public final void onAction(int position) {
        action.accept(position);
    }
}
