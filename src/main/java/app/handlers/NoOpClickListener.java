package app.handlers;

import android.view.View;

import com.code.activity.BatteryActivity;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
        // Clicks do nothing; the static field read is discarded.
        int state = BatteryActivity.DEFAULT_STATE;
    }
}
