package logging;

import android.os.Bundle;

/** Forwards events to a crash reporter's breadcrumbs; no crash reporter is set up, so nothing is sent. */
public final class LogBridge {
    private LogBridge() {
    }

    public static void log(String name, Bundle params) {
    }
}
