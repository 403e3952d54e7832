/*
 * Exit button on the quit screen: it clears the static quitPending flag, moves the whole task to
 * the background, then finishes the quit activity so it is not shown on return.
 */
package app.handlers;

import android.app.Activity;
import android.view.View;

import com.code.activity.QuitActivity;

public final class QuitExitClickListener implements View.OnClickListener {

    public QuitExitClickListener(QuitActivity quitActivity) {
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
