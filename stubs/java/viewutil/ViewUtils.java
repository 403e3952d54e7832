// Stand-in for the Facebook SDK's helper that finds an activity's root view.
package viewutil;

import android.app.Activity;
import android.view.View;

public final class ViewUtils {
    public static View getRootView(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        return activity.getWindow().getDecorView().getRootView();
    }
}
