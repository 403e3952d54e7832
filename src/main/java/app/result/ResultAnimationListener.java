/*
 * Reacts to the end of the success animation that ResultPage.onScanFinished starts. It either
 * hands off to an interstitial through AdVisibilityHelper, wrapping this listener in an
 * AdLoadCallback, or shows the result right away. For antivirus and file scan results it then
 * shows the more button again and sets a flag on the host activity. The other three animator
 * callbacks do nothing.
 */
package app.result;

import android.animation.Animator;
import android.view.View;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import app.ads.AdVisibilityHelper;
import app.ads.InterstitialManager;

import com.code.activity.AntivirusActivity;
import com.code.activity.FileScanActivity;

import feature.ApkFeatureType;

public final class ResultAnimationListener implements Animator.AnimatorListener {
  public final ResultPage page;

  public ResultAnimationListener(ResultPage page) {
    this.page = page;
  }

  @Override
  public final void onAnimationCancel(Animator animation) {
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    // The ad path is taken only when onScanFinished received showAd true, an interstitial is
    // ready, and the scan did not fail. In that case the result is revealed later through the
    // ShowResultCallback that AdLoadCallback passes along.
    if (page.showAd && InterstitialManager.isAdReady() && !page.scanFailed) {
      AdVisibilityHelper.showWithDelay(
              page.activity,
              2,
              page.activity.findViewById(R.id.common_ad_loading),
              new AdLoadCallback(this)
      );
    } else {
      ResultPage.showResult(page);
    }

    // These casts assume that an ANTIVIRUS or FILE_SCAN page is hosted by the matching activity;
    // any other host throws ClassCastException.
    if (page.resultType == ApkFeatureType.ANTIVIRUS) {
      page.moreButton.setVisibility(View.VISIBLE);
      ((AntivirusActivity) page.activity).hasResult = true;
    }
    if (page.resultType == ApkFeatureType.FILE_SCAN) {
      page.moreButton.setVisibility(View.VISIBLE);
      ((FileScanActivity) page.activity).isActive = true;
    }
    // onScanFinished set this to true before playing the animation, and it is cleared only here.
    page.animating = false;
  }

  @Override
  public final void onAnimationRepeat(Animator animation) {
  }

  @Override
  public final void onAnimationStart(Animator animation) {
  }
}
