package app.handlers;

import com.code.activity.FileScanActivity;

/**
 * Kind 0 starts the file scan on a FileScanActivity; kind 1 is the permission settings relaunch of
 * ActionRunnable kind 1. target must match kind, or the cast throws.
 */
public final class ActivityTask2 implements Runnable {
    public final Object target;
    public final int kind;

    public ActivityTask2(Object target, int kind) {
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
