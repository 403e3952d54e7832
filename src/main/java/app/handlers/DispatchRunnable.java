/*
 * Runnable whose work depends on kind: start the junk scan, set the antivirus progress number to
 * 100, delete a scan session's junk files and signal that cleaning finished, or call a() on the
 * target. A target of the wrong type for its kind throws ClassCastException.
 */
package app.handlers;

import app.junk.JunkHandler;
import app.junk.JunkItem;
import app.junk.ScanSession;
import app.util.FileUtils;
import com.code.activity.AntivirusActivity;
import com.code.activity.JunkActivity;

public final class DispatchRunnable implements Runnable {

    public DispatchRunnable(Object object, int kind) {
        this.kind = kind;
        this.target = object;
    }

    public final Object target;
    public final int kind;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                JunkActivity junkActivity = (JunkActivity) this.target;
                junkActivity.startScan();
                break;
            }
            case 1: {
                AntivirusActivity antivirusActivity = (AntivirusActivity) this.target;
                antivirusActivity.setNumber(100);
                break;
            }
            case 2: {
                ScanSession session = (ScanSession) this.target;
                // Null entries are skipped. The cancelled flag is checked before each delete, so a
                // cancel stops at the next non-null item and files already deleted stay deleted.
                for (JunkItem item : session.junkItems) {
                    if (item == null) {
                        continue;
                    }
                    if (session.cancelled) {
                        break;
                    }
                    FileUtils.deletePath(item.path);
                }
                // CLEAN_FINISHED is sent whether or not the loop was cancelled.
                long now = System.currentTimeMillis();
                long startTime = session.startedAt;
                // Keep the cleaning screen visible for at least 8 seconds
                if (now - startTime <= 8000L) {
                    session.handler.sendEmptyMessageDelayed(JunkHandler.CLEAN_FINISHED, 8000L - now + startTime);
                } else {
                    session.handler.sendMessageNow(JunkHandler.CLEAN_FINISHED, null);
                }
                break;
            }
            default: {
                com.facebook.internal.q_2.b_2 task = (com.facebook.internal.q_2.b_2) this.target;
                task.a();
                break;
            }
        }
    }
}
