/*
 * Restart button on the quit screen: it launches the activity class held in targetClass, with an
 * extra marking entry from the quit pop-up, then finishes the quit screen. Unlike the exit
 * buttons, it leaves quitPending unchanged.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.code.activity.QuitActivity;

public final class QuitRestartClickListener implements View.OnClickListener {

    public QuitRestartClickListener(QuitActivity quitActivity) {
        this.activity = quitActivity;
    }

    public final QuitActivity activity;

    @Override
    public final void onClick(View view) {
        QuitActivity context = this.activity;
        Intent intent = new Intent(context, context.targetClass);
        intent.putExtra("Key_Enter_From", "Value_Enter_From_Quit_Pop");
        context.startActivity(intent);
        context.finish();
    }
}
