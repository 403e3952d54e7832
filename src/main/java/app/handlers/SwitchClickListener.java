package app.handlers;

import android.view.View;

import com.code.activity.AntivirusActivity;
import com.code.activity.PhotoCleanDetailActivity;

public final class SwitchClickListener implements View.OnClickListener {

    /**
     * Shared instances. Kind 0 or 1 selects the branch in onClick.
     */
    public static final SwitchClickListener ALL_CLICK = new SwitchClickListener(0);

    public static final SwitchClickListener OTHER_CLICK = new SwitchClickListener(1);

    public final int kind;

    public SwitchClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Neither branch changes any state. A click only reads a static field and returns.
        switch (this.kind) {
            case 0: {
                boolean scanning = AntivirusActivity.isActive;
                return;
            }
            default: {
                int index = PhotoCleanDetailActivity.selectedIndex;
                return;
            }
        }
    }
}
