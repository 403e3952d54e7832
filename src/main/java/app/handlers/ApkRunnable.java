/*
 * Runnable that starts the APK scan on the given ApkActivity on whichever thread runs it.
 */
package app.handlers;

import com.code.activity.ApkActivity;

public final class ApkRunnable implements Runnable {

    public ApkRunnable(ApkActivity apkActivity) {
        this.activity = apkActivity;
    }

    public final ApkActivity activity;

    @Override
    public final void run() {
        ApkActivity apkActivity = this.activity;
        apkActivity.startScan();
    }
}
