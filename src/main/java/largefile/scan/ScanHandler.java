/*
 * Reacts to progress messages for the large-file screen: what 1 means the scan finished, 2 that
 * deletion started and 3 that deletion finished. The scan and delete threads post these with
 * delays, so each phase lasts at least 6 or 9 seconds. The activity is held weakly, and each
 * message is dropped once the activity is gone, finishing or destroyed, so its view fields are
 * touched only while they exist.
 */
package largefile.scan;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.applovin.exoplayer2.a.InterstitialDisplayedCallback;
import com.applovin.exoplayer2.h.InterstitialClickOrShowCallback;
import app.handlers.LargeFileRefreshCallback;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.code.activity.LargeFileActivity;

import app.ads.InterstitialManager;
import app.ads.InterstitialSlot;
import feature.ApkFeatureType;
import app.result.ResultPage;

import java.lang.ref.WeakReference;

public final class ScanHandler extends Handler
{

    /**
     * With no Looper argument, messages run on the looper of the thread that creates the handler.
     */
    public ScanHandler(LargeFileActivity activity)
    {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        LargeFileActivity activity = activityRef.get();
        // Any other what value falls through the switch and does nothing.
        if(activity != null && !activity.isFinishing() && !activity.isDestroyed())
            switch(message.what)
            {
            case 1: // scan finished
            	LargeFileRefreshCallback callback = new LargeFileRefreshCallback(activity);
                // When an interstitial is ready, the refresh callback is attached as its dismiss
                // callback and the ad is shown; otherwise the adapters are built at once.
                if(InterstitialManager.isAdReady())
                {
                    InterstitialManager.currentPlacement = "II_LF";
                    InterstitialSlot slot = InterstitialManager.currentAd;
                    InterstitialDisplayedCallback displayedCallback = new InterstitialDisplayedCallback(activity, "II_LF", 1);
                    InterstitialClickOrShowCallback clickedCallback = new InterstitialClickOrShowCallback(activity);
                    slot.dismissCallback = callback;
                    slot.displayedCallback = displayedCallback;
                    slot.clickedCallback = clickedCallback;
                    MaxInterstitialAd interstitialAd = slot.interstitialAd;
                    if(interstitialAd != null)
                    {
                        interstitialAd.showAd();
                    }
                } else
                {
                    activity.setupAdapters();
                }
                break;
              
            case 2: // deletion started
            	// Hides the file list and shows the cleaning animation for the deletion phase,
            	// which lasts at least 9 seconds.
            	activity.bodyView.setVisibility(View.GONE);
                activity.cleanAnimLayout.setVisibility(View.VISIBLE);
                activity.cleanLottieLayout.setVisibility(View.VISIBLE);
                activity.cleanCircle.playAnimation();
                break;

            case 3: // deletion finished
            	activity.cleanCircle.cancelAnimation();
                activity.selectedCount = 0;
                activity.refreshView();
                activity.deleting = false;
                activity.bodyView.setVisibility(View.GONE);
                activity.cleanLottieLayout.setVisibility(View.GONE);
                // Reads the static totalSize that FileDeleteThread wrote before it sent message
                // 3.
                activity.resultPage = new ResultPage(activity, ApkFeatureType.LARGE_FILE, LargeFileActivity.totalSize);
                activity.resultPage.onScanFinished(false);
                break;
            }
    }

    /**
     * Held weakly so that a pending delayed message does not keep a closed activity alive.
     */
    public final WeakReference<LargeFileActivity> activityRef;
}
