package scan;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.code.activity.ApkActivity;

import app.apk.ApkItem;
import app.result.ResultPage;
import feature.ApkFeatureType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Handles ApkActivity's background messages on the main thread: 1 the scan's list, 4663 the
 * delete started, 4665 the delete finished.
 */
public final class ApkHandler extends Handler {
    public final WeakReference<ApkActivity> activityRef;

    public ApkHandler(ApkActivity activity) {
        super(Looper.getMainLooper());
        // The weak reference lets a delayed message avoid keeping a closed activity in memory.
        this.activityRef = new WeakReference<>(activity);
    }

    // Background threads send their codes through here; the work itself runs on the main thread.
    public final void sendNow(int what) {
        sendEmptyMessage(what);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void handleMessage(Message message) {
        ApkActivity activity = activityRef.get();
        // Messages that arrive once the activity is closing are dropped, since they touch its views.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        switch (message.what) {
            case 1:
                activity.apkItems.clear();
                activity.apkItems.addAll((ArrayList<ApkItem>) message.obj);
                activity.sortApkItems();
                activity.loadingAnim.cancelAnimation();
                activity.loadingView.setVisibility(View.GONE);
                boolean empty = activity.apkItems.isEmpty();
                activity.alreadyCleanView.setVisibility(empty ? View.VISIBLE : View.GONE);
                activity.apkList.setVisibility(empty ? View.GONE : View.VISIBLE);
                break;
            case 4663:
                activity.cleanAnimContainer.setVisibility(View.VISIBLE);
                break;
            case 4665:
                activity.deleting = false;
                activity.cleanAnim.cancelAnimation();
                activity.cleanAnimView.setVisibility(View.GONE);
                // The result page also makes back leave the screen once its animation ends.
                activity.resultPage = new ResultPage(activity, ApkFeatureType.APK_MANAGER, activity.deletedSize);
                activity.resultPage.onScanFinished(true);
                break;
            default:
                break;
        }
    }
}
