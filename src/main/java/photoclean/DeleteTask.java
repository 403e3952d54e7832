package photoclean;

import android.content.ContentResolver;
import android.view.View;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import com.code.activity.PhotoCleanDetailActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Deletes the selected images of the detail screen's group, through the media store or else as
 * files, then shows the result page with the size captured when the delete was confirmed.
 */
public final class DeleteTask implements Runnable {
    public final PhotoCleanDetailActivity activity;

    public DeleteTask(PhotoCleanDetailActivity activity) {
        this.activity = activity;
        // A stop left over from an earlier visit must not end this delete before it starts.
        ScanData.scanCancelled = false;
    }

    @Override
    public final void run() {
        ContentResolver resolver = activity.getApplicationContext().getContentResolver();
        for (Object o : new ArrayList<>(ScanData.allItems())) {
            if (ScanData.scanCancelled || Thread.currentThread().isInterrupted()) {
                return;
            }
            if (o instanceof MediaItem && ((MediaItem) o).selected) {
                MediaItem item = (MediaItem) o;
                if (resolver.delete(item.uri, null, null) <= 0) {
                    new File(item.path).delete();
                }
            }
        }
        activity.runOnUiThread(() -> {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            activity.pageCleanView.setVisibility(View.GONE);
            activity.findViewById(R.id.common_result_root).setVisibility(View.VISIBLE);
            activity.resultPage.onScanFinished(true);
        });
    }
}
