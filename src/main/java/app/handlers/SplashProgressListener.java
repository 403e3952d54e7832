/*
 * On each animator update, decides whether to call the splash activity's animateProgressTo with
 * the current progress. At 100 or more it always does. Below 100 it does so only after a hold time
 * from Analytics (default 2000 ms), at most once every 300 ms, and only when an interstitial ad is
 * ready.
 */
package app.handlers;

import android.animation.ValueAnimator;
import android.widget.ProgressBar;

import app.ads.InterstitialManager;
import analytics.Analytics;
import com.code.activity.SplashActivity;

public final class SplashProgressListener implements ValueAnimator.AnimatorUpdateListener {

    public SplashProgressListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    public final SplashActivity activity;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int progress;
        SplashActivity splashActivity = this.activity;
        ProgressBar progressBar = splashActivity.progressBar;
        // A null animator falls back to the bar's current progress.
        if (valueAnimator == null) {
            progress = progressBar.getProgress();
        } else {
            progress = ((Integer)valueAnimator.getAnimatedValue()).intValue();
        }
        if (progress >= 100) {
            splashActivity.animateProgressTo(progress);
        } else {
            long now = System.currentTimeMillis();
            // Example: with the 2000 ms default, an update 2500 ms after start passes the first
            // check. animDuration then stores now, so the next try needs another 300 ms even if no
            // ad was ready.
            if (now - this.activity.animStartTime > Analytics.getValue(this.activity, "fl_rm_cf", "l_p_h_m", 2000L).longValue() && now - this.activity.animDuration > 300L) {
                splashActivity.animDuration = now;
                if (InterstitialManager.isAdReady()) {
                    this.activity.animateProgressTo(progress);
                }
            }
        }
    }
}
