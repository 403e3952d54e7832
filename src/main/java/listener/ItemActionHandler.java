package listener;

import com.applovin.exoplayer2.a.NotificationRemoveAction;
import com.code.activity.NotificationActivity;

/**
 * The second action of a notification row (its remove button): the row is dropped without opening
 * the notification.
 */
public final class ItemActionHandler {
    public final NotificationActivity activity;
    public final NotificationRemoveAction action;

    public ItemActionHandler(NotificationActivity activity, NotificationRemoveAction action) {
        this.activity = activity;
        this.action = action;
    }

    public final void onAction(int position) {
        action.accept(position);
    }
}
