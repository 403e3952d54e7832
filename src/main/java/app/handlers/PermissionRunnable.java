package app.handlers;

import android.view.View;

import com.code.activity.MelviRelActivity;

public final class PermissionRunnable implements Runnable {

    public PermissionRunnable(MelviRelActivity melviRelActivity) {
        this.activity = melviRelActivity;
    }

    public final MelviRelActivity activity;

    @Override
    public final void run() {
        // The scan stage ends here at the latest, as the scan animation's end listener would end
        // it. Once that listener has run, animBody is hidden and there is nothing left to end.
        if (this.activity.animBody.getVisibility() == View.VISIBLE) {
            this.activity.scanAnimView.cancelAnimation();
            this.activity.animBody.setVisibility(View.GONE);
            this.activity.successAnimView.setVisibility(View.VISIBLE);
            this.activity.successAnimView.playAnimation();
        }
    }
}
