package locale;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.Locale;

/** Layout direction and screen size, for the screens that place or animate views by hand. */
public final class RtlUtils {
    private RtlUtils() {
    }

    /** True when the user's language is written right to left. */
    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static ScreenSize getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        ScreenSize size = new ScreenSize();
        size.width = metrics.widthPixels;
        size.height = metrics.heightPixels;
        return size;
    }

    /** The size of the screen in pixels. */
    public static final class ScreenSize {
        public int width;
        public int height;
    }
}
