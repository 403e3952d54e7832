/*
 * Finish button on the quit screen: it clears the static quitPending flag, sends the task to the
 * background, and finishes the quit activity, leaving the app out of view.
 */
package app.handlers;

import android.app.Activity;
import android.view.View;

import com.code.activity.QuitActivity;

public final class QuitFinishClickListener implements View.OnClickListener {

    public QuitFinishClickListener(QuitActivity quitActivity) {
        this.activity = quitActivity;
    }

    public final QuitActivity activity;

    @Override
    public final void onClick(View view) {
        Activity context = this.activity;
        QuitActivity.quitPending = false;
        context.moveTaskToBack(true);
        context.finish();
    }
}
