/*
 * Runnable for three base-return activities, chosen by kind. Kind 0 deletes the APK activity's
 * selected files on the calling thread and schedules the completion message. Kind 1 starts the
 * package clean. Any other kind sets the file scan percent to 100. An owner of the wrong type
 * throws ClassCastException.
 */
package app.handlers;

import android.os.Handler;

import com.code.activity.ApkActivity;
import com.code.activity.FileScanActivity;
import com.code.activity.PkgActivity;

import app.apk.ApkItem;
import app.util.FileUtils;

import java.io.File;

import scan.ApkHandler;

public final class MultiRunnable implements Runnable {
    public MultiRunnable(BaseReturnActivity baseReturnActivity, int i) {
        this.kind = i;
        this.owner = baseReturnActivity;
    }

    public final BaseReturnActivity owner;

    public final int kind;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ApkActivity apkActivity = (ApkActivity) this.owner;
                long startTime = System.currentTimeMillis();
                if (!apkActivity.stopRequested) {
                    // Message 4663 is sent before deleting and 4665 after, each only if no stop
                    // has been requested.
                    apkActivity.handler.sendNow(4663);
                }
                // deletedSize starts at zero and adds each selected item's size just before its
                // delete; a stop ends the loop before the next item.
                apkActivity.deletedSize = 0L;
                for (ApkItem item : apkActivity.apkItems) {
                    if (apkActivity.stopRequested) {
                        break;
                    }
                    if (item.selected) {
                        apkActivity.deletedSize += item.size;
                        FileUtils.deleteFile(new File(item.path));
                    }
                }
                // Report completion no earlier than 9 seconds after the start
                if (System.currentTimeMillis() - startTime > 9000L) {
                    ApkHandler scanHandler = apkActivity.handler;
                    if (scanHandler != null && !apkActivity.stopRequested) {
                        scanHandler.sendNow(4665);
                    }
                } else {
                    Handler scanHandler = apkActivity.handler;
                    if (scanHandler != null && !apkActivity.stopRequested) {
                        // Example: if deleting took 2500 ms, 4665 is delayed 9000 - 2500 = 6500
                        // ms. Elapsed time is measured again here, so time spent since the check
                        // above is also subtracted.
                        scanHandler.sendEmptyMessageDelayed(4665, 9000L - (System.currentTimeMillis() - startTime));
                    }
                }
                break;
            }
            case 1: {
                PkgActivity pkgActivity = (PkgActivity) this.owner;
                pkgActivity.startClean();
                break;
            }
            default: {
                FileScanActivity fileScanActivity = (FileScanActivity) this.owner;
                fileScanActivity.setPercent(100);
                break;
            }
        }
    }
}
