package app.handlers;

import com.code.activity.FileScanActivity;

/**
 * What runs once the access a screen waits for is granted.
 * Kind 0 starts the file scan on a FileScanActivity; kind 1 is the permission settings relaunch of
 * ActionRunnable kind 1. target must match kind, or the cast throws.
 */
public final class PermissionGrantedTask implements Runnable {
    public final Object target;
    public final int kind;

    public PermissionGrantedTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((FileScanActivity) target).startScan();
                return;
            default:
                new ActionRunnable(target, 1).run();
                return;
        }
    }
}
