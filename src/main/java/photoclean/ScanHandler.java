package photoclean;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.code.activity.PhotoCleanActivity;

import java.lang.ref.WeakReference;

/**
 * Takes the photo scan's result on the main thread: the lists go into ScanData, and the overview
 * replaces its loading view with the two groups.
 */
public final class ScanHandler extends Handler {
    public final WeakReference<PhotoCleanActivity> activityRef;

    public ScanHandler(PhotoCleanActivity activity) {
        super(Looper.getMainLooper());
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public final void handleMessage(Message message) {
        PhotoCleanActivity activity = activityRef.get();
        if (message.what != 1 || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        ScanThread thread = (ScanThread) message.obj;
        ScanData.photos.clear();
        ScanData.photos.addAll(thread.photos);
        ScanData.screenshots.clear();
        ScanData.screenshots.addAll(thread.screenshots);
        activity.initScanData();
        activity.updateThumbnails();
        activity.loadingAnim.cancelAnimation();
        activity.loadingLayout.setVisibility(View.GONE);
        activity.photoCleanLayout.setVisibility(View.VISIBLE);
    }
}
