// Stand-in for the Facebook SDK's codeless event tracking: the scanner of one activity's views.
package viewevents;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class ViewScanner {
    public final WeakReference<Activity> activityRef;

    public ViewScanner(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }
}
