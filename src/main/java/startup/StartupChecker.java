package startup;

import android.app.Activity;

/** Checks run on the first start, such as an update prompt; none are configured here. */
public final class StartupChecker {
    private StartupChecker() {
    }

    public static void check(Activity activity, boolean force) {
    }
}
