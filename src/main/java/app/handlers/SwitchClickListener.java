package app.handlers;

import android.view.View;

public final class SwitchClickListener implements View.OnClickListener {

    /**
     * Shared instances, told apart by kind; a click does nothing with either.
     */
    public static final SwitchClickListener ALL_CLICK = new SwitchClickListener(0);

    public static final SwitchClickListener OTHER_CLICK = new SwitchClickListener(1);

    public final int kind;

    public SwitchClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // A click changes no state, whatever the kind.
    }
}
