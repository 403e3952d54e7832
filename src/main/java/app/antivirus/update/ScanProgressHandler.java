package app.antivirus.update;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import com.avl.engine.AVLAppInfo;
import com.code.activity.AntivirusActivity;
import com.code.antivirus.AppInfoMsg;
import com.code.app.MainApplication;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

import analytics.Analytics;
import app.cleaner.CacheCleaner;
import app.handlers.ActionRunnable;
import app.handlers.DispatchRunnable;

/**
 * The screen side of the full scan: it receives FullScanThread's messages on the main thread,
 * counts the number up while the engine works, records the infected apps and hands over to the
 * result. The activity is held weakly, and messages are dropped once it is gone, finishing or
 * destroyed.
 */
public final class ScanProgressHandler extends Handler implements Runnable {
    /**
     * The number shown on the scan screen; the counter ticks it up to 99 and the end of the scan
     * sets 100.
     */
    public static int progress = 0;
    public static final long TICK_INTERVAL = 90L;
    public final WeakReference<AntivirusActivity> activityRef;
    public boolean ticking = false;
    public boolean colorShown = false;

    public ScanProgressHandler(AntivirusActivity activity) {
        super(Looper.getMainLooper());
        activityRef = new WeakReference<>(activity);
    }

    /**
     * One tick of the counter: about 100 ticks fill the 9 seconds that the scan screen lasts at
     * least.
     */
    @Override
    public void run() {
        AntivirusActivity activity = activityRef.get();
        if (!ticking || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (progress < 99) {
            activity.setNumber(progress++);
            postDelayed(this, TICK_INTERVAL);
        }
    }

    public void showRedOnce(AntivirusActivity activity) {
        if (!colorShown) {
            activity.startColorAnimation();
            colorShown = true;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        AntivirusActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (msg.what == FullScanThread.MSG_SCAN_START) {
            // Every scan finds the infected apps anew, so the stored records of the last go too.
            synchronized (RiskCounter.appRisks) {
                for (AppInfoItem item : RiskCounter.appRisks) {
                    CacheCleaner.remove(activity, item.packageName);
                }
            }
            RiskCounter.appRisks.clear();
            RiskCounter.scanFinished = false;
            progress = 0;
            ticking = true;
            postDelayed(this, TICK_INTERVAL);
        } else if (msg.what == FullScanThread.MSG_DELAY_DONE) {
            showRedOnce(activity);
        } else if (msg.what == FullScanThread.MSG_VIRUS_FOUND) {
            AVLAppInfo info = (AVLAppInfo) msg.obj;
            AppInfoItem item = new AppInfoItem(info);
            RiskCounter.appRisks.add(item);

            // Stored by package name, so the home shield and the whitelist still know the app
            // after a restart.
            AppInfoMsg appInfoMsg = new AppInfoMsg();
            appInfoMsg.setApkPath(info.getPath());
            appInfoMsg.setDangerLevel(info.getDangerLevel());
            appInfoMsg.setDescription(info.getVirusDescription());
            appInfoMsg.setVirusName(info.getVirusName());
            appInfoMsg.setAppName(info.getAppName());
            appInfoMsg.setPackageName(info.getPackageName());
            Analytics.put(MainApplication.instance, "f_ris_ak_n", info.getPackageName(), new Gson().toJson(appInfoMsg), "");

            // A whitelisted app is recorded but does not turn the screen red.
            if (!RiskCounter.whiteApps.containsKey(info.getPackageName())) {
                showRedOnce(activity);
            }
        } else if (msg.what == FullScanThread.MSG_SCAN_FINISHED) {
            ticking = false;
            RiskCounter.scanFinished = true;
            activity.setNumber(100);
            // The result follows 200 ms after the number reaches 100.
            postDelayed(new ActionRunnable(activity, 3), 200L);
        } else if (msg.what == FullScanThread.MSG_SCAN_CRASH) {
            ticking = false;
            RiskCounter.scanFinished = true;
            long passTime = ((Long) msg.obj).longValue();
            if (!RiskCounter.hasRisks()) {
                // With nothing found, the result page tells that the scan failed.
                activity.resultPage.scanFailed = true;
            } else if (activity.rootView != null) {
                activity.rootView.setBackgroundColor(activity.getResources().getColor(R.color.tip_red));
            }
            // As after a normal scan, the number reaches 100 no sooner than 9000 ms after the start,
            // and the result follows 200 ms later.
            long delay = Math.max(0L, 9000L - passTime);
            postDelayed(new DispatchRunnable(activity, 1), delay);
            postDelayed(new ActionRunnable(activity, 3), delay + 200L);
        }
    }
}
