/*
 * Runs the engine update on a background thread and reports each stage to the given handler. The
 * stage is sent as one of the shared message codes, which UpdateCheckHandler, SettingUpdateHandler
 * and UpdateToastHandler switch on. Start and end are forwarded from the engine callback, and
 * progress is not reported. When update itself returns a negative value, the settings activity, if
 * it can be reached, gets an AppLoadTask on its UI thread.
 */
package app.antivirus.update;

import android.app.Activity;
import android.os.Handler;

import com.avl.engine.AVLEngine;
import com.avl.engine.AVLUpdateCallback;

import app.handlers.AppLoadTask;

public final class VirusLibUpdateThread extends Thread {
    /**
     * These codes must stay distinct, since the three handlers tell messages apart only by
     * msg.what.
     */
    static final int CHECK_UPDATE = 1001;
    static final int NO_NEED_UPDATE = 1003;
    static final int CHECK_FAILED = 1002;
    static final int UPDATE_START = 1111;
    static final int UPDATE_FINISH = 1000;
    static final int UPDATE_FAILED = 1010;
    static final int UPDATE_CANCELED = 1100;
    public Handler handler;
    public  VirusLibUpdateThread(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        super.run();
        int result = AVLEngine.update(new AVLUpdateCallback() {
                  @Override
                  public void updateStart() {
                      handler.sendEmptyMessage(UPDATE_START);
                  }

                  @Override
                  public void updateProgress(int progress) {
                  }

                  @Override
                  public void updateEnd(int result) {
                      // Negative results map to UPDATE_FAILED, 0 to UPDATE_CANCELED and positive
                      // ones to UPDATE_FINISH; e.g. -2 fails, 0 cancels and 3 finishes.
                      if (result < 0) {
                          handler.sendEmptyMessage(UPDATE_FAILED);
                      }
                      else {
                          if (result == 0) {
                              handler.sendEmptyMessage(UPDATE_CANCELED);
                          }
                          else {
                              handler.sendEmptyMessage(UPDATE_FINISH);
                          }
                      }
                  }
        });
        if (result < 0) {
            Activity activity = null;
            // Only a SettingUpdateHandler exposes its activity here; with an UpdateToastHandler
            // the activity stays null and the method returns.
            if (handler instanceof SettingUpdateHandler) {
                activity = ((SettingUpdateHandler) handler).activityRef.get();
            }
            if (activity == null) return;
            if (activity.isFinishing()) return;
            if (activity.isDestroyed()) return;
            activity.runOnUiThread(new AppLoadTask(activity, 1));
        }
    }
}
