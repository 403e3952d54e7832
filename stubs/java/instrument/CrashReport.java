// Stand-in for a crash-reporting library internal: one saved ANR report. Only the dead ANR
// upload code (app/anr) uses it; no job reaches it.
package instrument;

import java.io.File;

public final class CrashReport implements Comparable<CrashReport> {
    public final String reason;
    public final String stackTrace;
    public final long timestamp;
    public File file;

    public CrashReport(String reason, String stackTrace) {
        this.reason = reason;
        this.stackTrace = stackTrace;
        this.timestamp = System.currentTimeMillis() / 1000L;
    }

    public final boolean isValid() {
        return this.stackTrace != null && this.timestamp > 0L;
    }

    /** Reports are kept only in memory here, so there is nothing to write. */
    public final void save() {
    }

    public final void delete() {
        if (this.file != null) {
            this.file.delete();
        }
    }

    /** Newer reports sort first. */
    @Override
    public final int compareTo(CrashReport other) {
        return Long.compare(other.timestamp, this.timestamp);
    }

    public static final class Factory {
        public static CrashReport load(File file) {
            CrashReport report = new CrashReport(file.getName(), null);
            report.file = file;
            return report;
        }
    }
}
