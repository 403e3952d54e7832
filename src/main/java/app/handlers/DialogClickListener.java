/*
 * Turns a click into one action on its target: a delete dialog is dismissed, a photo row's
 * checkbox gets the click, or a Facebook web dialog is cancelled.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;

import app.antivirus.update.DeleteDialog;
import photoclean.PhotoAdapter;

/**
 * Kind sets the cast of target: 0 a DeleteDialog, 1 a PhotoAdapter.PhotoViewHolder, anything else
 * com.facebook.internal.WebDialog. A mismatch throws ClassCastException.
 */
public final class DialogClickListener implements View.OnClickListener {
    public DialogClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    public final Object target;

    public final int kind;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                Dialog dialog = (DeleteDialog) this.target;
                dialog.dismiss();
                break;
            }
            // performClick runs the check view's own click handling, so tapping the row acts
            // exactly like tapping its checkbox.
            case 1:
                ((PhotoAdapter.PhotoViewHolder) this.target).checkView.performClick();
                break;
            default: {
                com.facebook.internal.WebDialog dialog = (com.facebook.internal.WebDialog) this.target;
                dialog.cancel();
                break;
            }
        }
    }
}
