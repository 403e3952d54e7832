package battery;

import android.graphics.drawable.Drawable;

/**
 * One app in the battery saver and booster lists.
 */
public class BatteryItem {
    // The package name; the adapter keys its selection on it.
    public String path;
    public String title;
    public Drawable icon;
}
