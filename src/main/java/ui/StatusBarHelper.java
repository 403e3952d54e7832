package ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Draws the screens under a transparent status bar. Views that sit at the top of such a screen
 * are moved down by the height of the bar so nothing is hidden behind it.
 */
public final class StatusBarHelper {
    private StatusBarHelper() {
    }

    /** Makes the status bar transparent; light asks for dark icons on a light background. */
    public static void setStatusBar(Activity activity, boolean light) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (light && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /** Sets the top padding of view to the status bar height, however often it is called. */
    public static void adjustForStatusBar(Activity activity, View view) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        view.setPadding(view.getPaddingLeft(), height, view.getPaddingRight(),
                view.getPaddingBottom());
    }

    // The names below are kept because several screens call them; they do the same as setStatusBar.

    public static void setupStatusBar(Activity activity, boolean light) {
        setStatusBar(activity, light);
    }

    public static void setStatusBarLight(Activity activity, boolean light) {
        setStatusBar(activity, light);
    }

    public static void setLightStatusBar(Activity activity, boolean light) {
        setStatusBar(activity, light);
    }

    public static void applyStyle(Activity activity, boolean light) {
        setStatusBar(activity, light);
    }
}
