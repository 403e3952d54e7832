/*
 * Routes a click by kind: kind 0 treats target as a DeleteDialog and dismisses it; any other kind
 * casts target to k_2 and calls its z0 method.
 */
package app.result;

import android.view.View;

import app.antivirus.update.DeleteDialog;

public final class DispatchClickListener implements android.view.View.OnClickListener {

    /**
     * Target must match kind, or the cast fails.
     */
    public final int kind;
    public final Object target;

    public DispatchClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {

        switch (this.kind) {

            case 0:
                ((DeleteDialog) this.target).dismiss();
                return;

            default:
                com.facebook.login.k_2 loginFragment =
                        (com.facebook.login.k_2) this.target;

                loginFragment.z0();
                return;
        }
    }
}
