/*
 * Receives DirScanThread messages on the looper of the thread that built it and drives a
 * FileScanActivity. Start clears the file risks and schedules a repeating progress task. 1013, or
 * the first virus that is not ignored, starts the color animation once. Each virus is recorded in
 * RiskCounter and stored as JSON. Finish sets 100% and posts FinishTask. A crash posts either the
 * failure or the result screen, padded to 9000 ms after scan start. Messages are dropped once the
 * activity is gone, finishing or destroyed. index is the progress counter that ReminderTask type 0
 * reads and increments.
 */
package app.antivirus.update;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import com.avl.engine.AVLAppInfo;
import com.code.activity.FileScanActivity;
import com.code.antivirus.AppInfoMsg;
import com.code.app.MainApplication;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import analytics.EventTracker;
import app.cleaner.CacheCleaner;
import analytics.Analytics;
import post.FinishTask;
import app.handlers.MultiRunnable;
import executor.AppExecutor;
import app.ads.DelayedTask;

public final class ScanResultHandler extends Handler {
    public static final int MSG_NONE = 0;
    /**
     * Held weakly, so queued delayed messages do not keep a closed activity reachable.
     */
    public final WeakReference<FileScanActivity> activityRef;
    /**
     * Future of the repeating progress task started on MSG_START.
     */
    public ScheduledFuture scanTask;
    public int appCount = 0;
    public boolean resultShown = false;
    public int index = 0;

    public ScanResultHandler(FileScanActivity activity) {
        super();
        activityRef = new WeakReference(activity);
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        final FileScanActivity activity = activityRef.get();

        // Applies to every message, including ones the scan thread delayed.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            if (msg.what == DirScanThread.MSG_START) {
                // Clears risks left from a previous scan before counting new ones.
                RiskCounter.fileRisks.clear();

                // First run after 100 ms, then every 90 ms.
                scanTask = AppExecutor.Holder.INSTANCE.scheduleAtFixedRate(new DelayedTask(this, activity, 1), 100L, 90L, TimeUnit.MILLISECONDS);
            } else if (msg.what == 1013) {
                // resultShown makes the animation start once, whether 1013 or the first counted
                // virus comes first.
                if (!resultShown) {
                    activity.startColorAnimation();
                    resultShown = true;
                }
            } else if (msg.what == DirScanThread.MSG_VIRUS_FOUND) {
                AVLAppInfo avlApp = (AVLAppInfo) msg.obj;
                ScanAppInfo scanApp = new ScanAppInfo(avlApp);
                RiskCounter.fileRisks.add(scanApp);

                AppInfoMsg appInfoMsg = new AppInfoMsg();
                appInfoMsg.setApkPath(avlApp.getPath());
                appInfoMsg.setDangerLevel(avlApp.getDangerLevel());
                appInfoMsg.setDescription(avlApp.getVirusDescription());
                appInfoMsg.setVirusName(avlApp.getVirusName());
                String json = new Gson().toJson(appInfoMsg);
                // The JSON is stored under "f_ris_ak_n", keyed by the file path.
                Analytics.putValue(MainApplication.instance, "f_ris_ak_n", avlApp.getPath(), json, "");

                // Only cache paths go into pathRisks, and a repeated path keeps its first entry.
                if (CacheCleaner.isCachePath(avlApp.getPath()) && !RiskCounter.pathRisks.containsKey(avlApp.getPath())) {
                    RiskCounter.pathRisks.put(avlApp.getPath(), scanApp);
                }

                // Ignored paths are still recorded and stored above but neither start the
                // animation nor raise the count.
                if (!RiskCounter.isIgnored(avlApp.getPath())) {
                    if (!resultShown) {
                        activity.startColorAnimation();
                        resultShown = true;
                    }
                    // Pre-increment, so the first counted virus shows 1.
                    activity.showRiskyCount(++appCount);
                }
            } else if (msg.what == DirScanThread.MSG_SCAN_FINISHED) {
                activity.setPercent(100);
                RiskCounter.scanFinished = true;//标识扫描已结束
                postDelayed(new FinishTask(activity, 1), 200L);
            } else if (msg.what == DirScanThread.MSG_SCAN_CRASH) {
                // Elapsed milliseconds since scan start, as set by the scan thread.
                long passTime = ((Long) msg.obj).longValue();

                // No risks means a failed scan: a crash at 4200 ms sets 100% after 4800 ms and
                // posts FinishTask after 5000 ms.
                if (!RiskCounter.hasRisks()) {
                    activity.resultPage.scanFailed = true;
                    if (passTime < 9000L) {
                        postDelayed(new ViewTreeScanTask(activity, 0), 9000L - passTime);

                        long delay = 9000L - passTime + 200L;
                        postDelayed(new FinishTask(activity, 1), delay);
                    } else {
                        activity.setPercent(100);
                        postDelayed(new FinishTask(activity, 1), 200L);
                    }
                } else {
                    // Both risk lists are obtained when the crash message arrives, not when the
                    // results task runs.
                    List<AppInfoItem> virusApps = RiskCounter.getRiskApps();
                    List<ScanAppInfo> dangerousApps = RiskCounter.getRiskFiles();
                    // With risks the background turns red at once; MultiRunnable runs at the 9000
                    // ms mark and the results 200 ms after it.
                    if (passTime < 9000L) {
                        if (activity.rootView != null) {
                            activity.rootView.setBackgroundColor(activity.getResources().getColor(R.color.tip_red));
                        }
                        MultiRunnable multiRunnable = new MultiRunnable(activity, 2);
                        postDelayed(multiRunnable, 9000L - passTime);

                        long delay = 9000L - passTime + 200L;
                        postDelayed(new ShowResultsTask(activity, virusApps, dangerousApps), delay);
                    } else {
                        if (activity.rootView != null) {
                            activity.rootView.setBackgroundColor(activity.getResources().getColor(R.color.tip_red));
                        }
                        // Past 9000 ms, progress is full at once and the result follows 200 ms
                        // later, as in the branch without risks.
                        postDelayed(new ViewTreeScanTask(activity, 0), 0L);
                        postDelayed(new ShowResultsTask(activity, virusApps, dangerousApps), 200L);
                    }
                }
                // Logged once for every crash message handled.
                EventTracker.logEvent(activity, "SFK", new Bundle(), false);
            }
        }
    }
}
