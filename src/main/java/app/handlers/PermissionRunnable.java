package app.handlers;

import com.code.activity.MelviRelActivity;

public final class PermissionRunnable implements Runnable {

    public PermissionRunnable(MelviRelActivity melviRelActivity) {
        this.activity = melviRelActivity;
    }

    public final MelviRelActivity activity;

    @Override
    public final void run() {
        // Loading runs on whichever thread executes this runnable.
        this.activity.permissionScanner.loadSensitivePermissions();
    }
}
