package app.home;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Sizes the shield frames once the first layout pass is done.
 */
public final class SquareLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final HomeFragment owner;
    public boolean laidOut;

    public SquareLayoutListener(HomeFragment owner) {
        this.owner = owner;
        laidOut = false;
    }

    @Override
    public final void onGlobalLayout() {
        // Global layout fires on every layout pass and this listener is never removed, so only the
        // first pass resizes the frames.
        if (laidOut) {
            return;
        }

        laidOut = true;
        int laidOutHeight = owner.animFrameFirst.getMeasuredHeight();
        int laidOutWidth = owner.animFrameFirst.getMeasuredWidth();
        // For example, a 400x300 first frame gives a side of 300, and a third frame 360 wide is
        // then capped to 300 high.
        int side = Math.min(laidOutHeight, laidOutWidth);

        int thirdWidth = owner.animFrameThird.getMeasuredWidth();
        // The third frame is wider than the first frame's smaller side, so limit the frames' height to that side.
        if (side < thirdWidth) {
            FrameLayout.LayoutParams layoutParams =
                    (FrameLayout.LayoutParams) owner.animFrameThird.getLayoutParams();
            layoutParams.height = side;
            owner.animFrameThird.setLayoutParams(layoutParams);
            (( FrameLayout.LayoutParams) owner.animFrameSecond.getLayoutParams())
                    .height = side;
        }
    }
} // End Of SquareLayoutListener
