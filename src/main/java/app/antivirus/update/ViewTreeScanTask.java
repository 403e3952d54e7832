/*
 * Does one of two jobs chosen by type. Type 0 sets a FileScanActivity to 100%; ScanResultHandler
 * uses it to fill the progress bar at the padded crash time. Any other type walks the view tree of
 * a ViewScanner's activity and attaches ClickTracker to each view that is not sensitive and whose
 * text is 1 to 300 characters long. The target is cast by type, so a mismatched target throws
 * ClassCastException.
 */
package app.antivirus.update;

import android.app.Activity;
import android.view.View;

import com.code.activity.FileScanActivity;

import java.util.ArrayList;

import privacy.SensitiveViews;
import shield.ErrorHandler;
import viewevents.ClickTracker;
import viewevents.ViewScanner;
import viewevents.ViewTraversal;
import viewutil.ViewUtils;

public final class ViewTreeScanTask implements Runnable {

    public final int type;
    public final Object target;

    public void run() {
        switch(type) {
            case 0 :
                final FileScanActivity fileScanActivity = (FileScanActivity) this.target;
                fileScanActivity.setPercent(100);
                return;
            default :
                final ViewScanner viewScanner = (ViewScanner) this.target;
                // The whole walk is skipped while ErrorHandler reports ViewScanner as crashing.
                if (!ErrorHandler.isCrashing(ViewScanner.class)) {
                    try {
                        // The inner catch drops any Exception silently, so only Errors and other
                        // Throwables reach ErrorHandler.
                        try {
                            View rootView = ViewUtils.getRootView(viewScanner.activityRef.get());
                            Activity activity = viewScanner.activityRef.get();
                            // Either reference can be null once the activity is released, and then
                            // nothing is attached.
                            if (rootView != null && activity != null) {
                                for (View view : (ArrayList<View>) (ArrayList) ViewTraversal.collectViews(rootView)) {
                                    // Views that SensitiveViews flags are never tracked.
                                    if (SensitiveViews.isSensitive(view)) {
                                        continue;
                                    }
                                    String text = ViewTraversal.getText(view);
                                    // only views with a short, non-empty text are tracked
                                    if (text.length() > 0 && text.length() <= 300) {
                                        ClickTracker.Companion.attach(view, rootView, activity.getLocalClassName());
                                    }
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    } catch (Throwable t) {
                        ErrorHandler.handleThrowable(t, ViewScanner.class);
                    }
                }
                return;
        }
    }

    /**
     * Argument order is (target, type).
     */
    public ViewTreeScanTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }
}
