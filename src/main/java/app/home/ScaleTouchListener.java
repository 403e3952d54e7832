/*
 * Gives the three shield animations a press effect: on touch down the touched view and
 * HomeFragment's shieldContent shrink to 95% over 100 ms, and on release or cancel both animate
 * back to full size.
 */
package app.home;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * Scales the touched view and the shield content down while pressed.
 */
public final class ScaleTouchListener implements View.OnTouchListener {

    public final HomeFragment home;

    public ScaleTouchListener(HomeFragment home) {
        this.home = home;
    }

    public ViewPropertyAnimator viewAnimator;
    public ViewPropertyAnimator iconAnimator;

    @Override
    public final boolean onTouch(final View view, MotionEvent event) {
        viewAnimator = view.animate();
        iconAnimator = home.shieldContent.animate();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                viewAnimator.scaleX(0.95f).scaleY(0.95f).setDuration(100).start();
                iconAnimator.scaleX(0.95f).scaleY(0.95f).setDuration(100).start();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                view.clearAnimation();
                viewAnimator.scaleX(1).scaleY(1).setDuration(100).start();
                iconAnimator.scaleX(1).scaleY(1).setDuration(100).start();
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still runs
        // and HomeFragment.onClick fires.
        return false;
    }
}
