package navigation;

import android.app.Activity;
import android.content.Intent;

import com.code.activity.GuideActivity;

/**
 * Starts screens for the permission flows: back to the front after a grant, or a little later
 * (the guide overlay over a system settings screen).
 */
public final class ActivityNavigator {

    /**
     * Brings the existing instance of the screen back to the front instead of stacking a new one.
     */
    public static void relaunch(Activity activity, Class<?> activityClass) {
        Intent intent = new Intent(activity, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    /**
     * Posts the start on GuideActivity's handler, so a touch on the guide can drop a start that
     * is still pending.
     */
    public static void startDelayed(final Activity activity, final Class<?> activityClass, long delayMillis) {
        GuideActivity.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(new Intent(activity, activityClass));
            }
        }, delayMillis);
    }
}
