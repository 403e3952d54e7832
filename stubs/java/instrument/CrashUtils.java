// Stand-in for a crash-reporting library internal: where reports live and how they are sent.
// Nothing is sent outside the process; no job reaches it.
package instrument;

import java.io.File;

import org.json.JSONArray;

public final class CrashUtils {
    /** No thread is reported, because there is no report sink. */
    public static boolean isReportable(Thread thread) {
        return false;
    }

    public static File getReportsDirectory() {
        return null;
    }

    public static void sendReports(String kind, JSONArray reports, m7.GraphRequest.Callback callback) {
    }
}
