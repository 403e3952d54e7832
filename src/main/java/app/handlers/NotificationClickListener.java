package app.handlers;

import android.view.View;

public final class NotificationClickListener implements View.OnClickListener {

    /**
     * Shared instances, told apart by kind; a click does nothing with either.
     */
    public static final NotificationClickListener ALL_CLICK = new NotificationClickListener(0);

    public static final NotificationClickListener OTHER_CLICK = new NotificationClickListener(1);

    public final int kind;

    public NotificationClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // A click changes no state, whatever the kind.
    }
}
