/*
 * Cleans up when an animation on the junk activity ends: it cancels and clears the activity's
 * translation animator, then hides the fade view. Start, repeat and cancel callbacks do nothing.
 */
package app.handlers;

import android.animation.Animator;
import android.view.View;

import com.code.activity.JunkActivity;

public final class JunkAnimatorListener implements Animator.AnimatorListener {

    public JunkAnimatorListener(JunkActivity junkActivity) {
        this.activity = junkActivity;
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    public final JunkActivity activity;

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        Animator animator2 = this.activity.translationAnimator;
        // Clearing the field after cancelling means a later end callback finds null and cancels
        // nothing twice; the null checks also cover a view or animator that was never set.
        if (animator2 != null) {
            animator2.cancel();
            this.activity.translationAnimator = null;
        }
        View view = this.activity.junkFade;
        if (view != null) {
            // The fade view is hidden and takes no layout space.
            view.setVisibility(View.GONE);
        }
    }
}
