/*
 * Back button on the quit screen: a click runs the activity's own onBackPressed, so it does
 * whatever the system back key does there.
 */
package app.handlers;

import android.view.View;

import com.code.activity.QuitActivity;

public final class QuitBackClickListener implements View.OnClickListener {

    public QuitBackClickListener(QuitActivity quitActivity) {
        this.activity = quitActivity;
    }

    public final QuitActivity activity;

    @Override
    public final void onClick(View view) {
        BaseReturnActivity baseReturnActivity = this.activity;
        baseReturnActivity.onBackPressed();
    }
}
