/*
 * Checks the system's list of processes in an error state for entries with this app's uid that are
 * marked not responding. For each one it snapshots the main thread's stack as a JSON array of
 * frame strings. A snapshot equal to the last saved one is skipped. Otherwise, when
 * CrashUtils.isReportable accepts the main thread, the snapshot becomes the new lastStackTrace and
 * is saved as a CrashReport with the entry's short message. Because lastStackTrace is static,
 * duplicates are caught across calls, and any Throwable goes to ErrorHandler.handle instead of the
 * caller.
 */
package app.anr;

import android.app.ActivityManager;
import android.os.Looper;

import instrument.CrashReport;
import instrument.CrashUtils;

import com.facebook.appevents.g_2;

import shield.ErrorHandler;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import checks.Preconditions;

import org.json.JSONArray;

public final class AnrDetector {
    public static final AnrDetector instance = new AnrDetector();
    public static final int uid = android.os.Process.myUid();
    public static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * The last reported main-thread trace in JSON form; it starts empty and changes only when a
     * report is saved, not each time a trace is captured.
     */
    public static String lastStackTrace = "";

    public static final g_2 logger = g_2.d;

    public static final void detectAnr(ActivityManager activityManager) {
        // Returns at once while ErrorHandler.isCrashing reports this class, before ActivityManager
        // is touched.
        if (ErrorHandler.isCrashing(AnrDetector.class))
            return;

        try {
            List<ActivityManager.ProcessErrorStateInfo> processesInErrorState = activityManager.getProcessesInErrorState();
            if (processesInErrorState != null) {
                for (final ActivityManager.ProcessErrorStateInfo p : processesInErrorState) {
                    // Keeps only NOT_RESPONDING entries whose uid equals this process's; crashed
                    // processes and other apps' entries are passed over.
                    if (p.condition != ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING || p.uid != uid)
                        continue;

                    Thread mainThread = Looper.getMainLooper().getThread();
                    Preconditions.checkNotNullExpression(mainThread, "getMainLooper().thread");
                    StackTraceElement[] stackTrace = mainThread.getStackTrace();
                    JSONArray stackTraceJson = new JSONArray();
                    Preconditions.checkNotNullExpression(stackTrace, "stackTrace");
                    // Frames keep the thread's order, e.g. ["a.B.run(B.java:10)",
                    // "c.D.main(D.java:5)"].
                    for (StackTraceElement e : stackTrace)
                        stackTraceJson.put(e.toString());

                    String currentStackTrace = stackTraceJson.toString();
                    if (Preconditions.areEqual(currentStackTrace, lastStackTrace))
                        continue;

                    if (CrashUtils.isReportable(mainThread)) {
                        lastStackTrace = currentStackTrace; // Skip sending ANRs with identical stack trace.

                        CrashReport report = new CrashReport(p.shortMsg, currentStackTrace);
                        report.save();
                    }
                }
            }
        } catch (Throwable e) {
            ErrorHandler.handle(e, AnrDetector.class);
        }
    }
}
