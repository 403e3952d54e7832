package handlers;

import android.animation.ValueAnimator;

import com.code.activity.FileScanActivity;

/**
 * Paints the file scan page with each colour of its blue-to-red animation.
 */
public final class ColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final FileScanActivity activity;

    public ColorUpdateListener(FileScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator runs an ArgbEvaluator, so each value is a packed colour.
        activity.rootView.setBackgroundColor((Integer) animation.getAnimatedValue());
    }
}
