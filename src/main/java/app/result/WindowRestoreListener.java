package app.result;

import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Undoes the popup dimming: alpha goes back to 1 and the dim flag is cleared. The change takes effect
 * only through setAttributes.
 */
public final class WindowRestoreListener implements PopupWindow.OnDismissListener {

    public final Window window;

    public WindowRestoreListener(Window window) {
        this.window = window;
    }

    @Override
    public final void onDismiss() {

        Window targetWindow = this.window;

        WindowManager.LayoutParams layout = targetWindow.getAttributes();
        layout.alpha = 1.0f;

        targetWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        targetWindow.setAttributes(layout);
    }
}
