package permission;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import androidx.core.content.ContextCompat;

import com.code.app.MainApplication;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import device.DeviceState;
import executor.AppExecutor;

/**
 * The special accesses the features need (all files, usage stats, notifications), and watches
 * that notice when the user grants one in the system settings and brings the app back.
 */
public final class PermissionUtil {
    public static final long WATCH_PERIOD_MS = 500L;

    private PermissionUtil() {
    }

    /** File access: all-files access from Android 11 on, the storage write permission before. */
    public static boolean isGranted(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasUsageAccess(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            return false;
        }
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    public static ScheduledFuture<?> watchNotificationAccess(Context context, boolean current, Runnable callback) {
        return watch(() -> DeviceState.hasNotificationAccess(context), current, callback);
    }

    public static ScheduledFuture<?> watchUsageAccess(Context context, boolean current, Runnable callback) {
        return watch(() -> hasUsageAccess(context), current, callback);
    }

    public static ScheduledFuture<?> watchStorageAccess(boolean current, Runnable callback) {
        return watch(() -> isGranted(MainApplication.instance), current, callback);
    }

    /** One state that a watch reads again and again. */
    interface State {
        boolean read();
    }

    /**
     * Reads state every half second; the first time it differs from current, callback runs once
     * on the main thread and the watch stops.
     */
    static ScheduledFuture<?> watch(State state, boolean current, Runnable callback) {
        Watch watch = new Watch(state, current, callback);
        watch.future = AppExecutor.Holder.INSTANCE.scheduleAtFixedRate(watch, WATCH_PERIOD_MS, WATCH_PERIOD_MS,
                TimeUnit.MILLISECONDS);
        return watch.future;
    }

    static final class Watch implements Runnable {
        public final State state;
        public final boolean current;
        public final Runnable callback;
        public volatile ScheduledFuture<?> future;
        public boolean fired;

        Watch(State state, boolean current, Runnable callback) {
            this.state = state;
            this.current = current;
            this.callback = callback;
        }

        @Override
        public final void run() {
            if (fired || state.read() == current) {
                return;
            }
            fired = true;
            if (future != null) {
                future.cancel(false);
            }
            new Handler(Looper.getMainLooper()).post(callback);
        }
    }
}
