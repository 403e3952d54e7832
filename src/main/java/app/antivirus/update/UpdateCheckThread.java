/*
 * Asks the engine, on a background thread, whether the engine or its virus library has an update.
 * The answer becomes one message for an UpdateCheckHandler: CHECK_UPDATE with the total size,
 * CHECK_FAILED, or NO_NEED_UPDATE. The handler carries that message to its own thread. If
 * checkUpdate itself returns a negative code, the thread also posts a CheckFailedToastTask to the
 * handler's activity while that activity is still alive.
 */
package app.antivirus.update;

import android.app.Activity;
import android.os.Message;

import com.avl.engine.AVLCheckUpdate;
import com.avl.engine.AVLEngine;
import com.avl.engine.AVLUpdateCheckCallBack;

public final class UpdateCheckThread extends Thread {
    public UpdateCheckHandler handler;
    public UpdateCheckThread(UpdateCheckHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        super.run();
        int check = AVLEngine.checkUpdate(new AVLUpdateCheckCallBack() {
            @Override
            public void updateCheckStart() {

            }

            @Override
            public void updateCheckEnd(AVLCheckUpdate info) {
                if (handler != null) {
                    // 1 means an update is available, -1 means the check failed
                    if (info.engineUpdate == 1 || info.virusLibUpdate == 1) {
                        Message msg = new Message();
                        msg.what = VirusLibUpdateThread.CHECK_UPDATE;
                        // Both sizes are added as longs, e.g. 3000000 + 1500000 puts 4500000 in
                        // msg.obj.
                        long totalSize = info.engineSize + info.virusLibSize;
                        msg.obj = totalSize;
                        handler.sendMessage(msg);
                    }
                    else if (info.engineUpdate == -1 || info.virusLibUpdate == -1) {
                        handler.sendEmptyMessage(VirusLibUpdateThread.CHECK_FAILED);
                    }
                    else {
                        handler.sendEmptyMessage(VirusLibUpdateThread.NO_NEED_UPDATE);
                    }
                }
            }
        });
        if (check < 0) {
            Activity activity = handler.activityRef.get();
            if (activity == null) return;
            if (activity.isFinishing()) return;
            if (activity.isDestroyed()) return;
            activity.runOnUiThread(new CheckFailedToastTask(activity));
        }
    }
}
