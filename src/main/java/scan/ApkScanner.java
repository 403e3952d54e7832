package scan;

import com.code.activity.ApkActivity;

/**
 * The APK scan of ApkActivity; its handler receives the list when the scan ends.
 */
public final class ApkScanner extends ScanState {
    public final ApkActivity activity;
    public final ApkHandler handler;

    public ApkScanner(ApkActivity activity, ApkHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }
}
