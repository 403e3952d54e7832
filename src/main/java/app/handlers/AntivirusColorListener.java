/*
 * Applies each animated value from a ValueAnimator as the background color of the antivirus
 * activity's root view, so the animator must produce Integer color values.
 */
package app.handlers;

import android.animation.ValueAnimator;

import com.code.activity.AntivirusActivity;

public final class AntivirusColorListener implements ValueAnimator.AnimatorUpdateListener {

    public AntivirusColorListener(AntivirusActivity antivirusActivity) {
        this.activity = antivirusActivity;
    }

    public final AntivirusActivity activity;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.activity.rootView.setBackgroundColor(((Integer)valueAnimator.getAnimatedValue()).intValue());
    }
}
