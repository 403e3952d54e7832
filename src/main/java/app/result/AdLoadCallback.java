/*
 * Adapts two callback interfaces around one untyped source. onComplete treats it as a
 * ResultAnimationListener and asks InterstitialManager to show the interstitial for the page's II
 * key, passing a ShowResultCallback that reveals the result. onCompleted treats it as a String
 * and, when enabled, saves it as a report.
 */
package app.result;

import app.ads.Callback;
import app.ads.InterstitialManager;

import com.applovin.exoplayer2.a.SettingAndAdHandler;

/**
 * source is untyped and must match the entry point used: a ResultAnimationListener for onComplete,
 * a String for onCompleted.
 */
public final class AdLoadCallback implements Callback, com.facebook.internal.FeatureManager.Callback {
  public final Object source;

  public AdLoadCallback(Object source) {
    this.source = source;
  }

  @Override
  public final void onComplete() {
    ResultAnimationListener listener = (ResultAnimationListener) this.source;
    SettingAndAdHandler action = new SettingAndAdHandler(listener);
    ShowResultCallback callback = new ShowResultCallback(listener);
    InterstitialManager.showAd(listener.page.activity, listener.page.eventKeyII, action, callback);
  }

  @Override
  public final void onCompleted(boolean enabled) {
    String message = (String) this.source;
    if (enabled) {
      try {
        reportdata.ReportData report = new reportdata.ReportData(message);
        // A report missing either its message or its timestamp is not written, and any exception
        // from parsing or writing is swallowed.
        if (report.message != null && report.timestamp != null) {
          storage.FileUtil.writeFile(report.fileName, report.toString());
        }
      } catch (Exception ignored) {
      }
    }
  }
}
