/*
 * When onComplete fires, calls setupAdapters on the large-file activity. It is registered as both
 * a group adapter refresh listener and an ad callback.
 */
package app.handlers;

import app.ads.Callback;
import app.adapter.LargeFileGroupAdapter;
import com.code.activity.LargeFileActivity;

public final class LargeFileRefreshCallback implements LargeFileGroupAdapter.RefreshListener, Callback {

    public LargeFileRefreshCallback(LargeFileActivity largeFileActivity) {
        this.activity = largeFileActivity;
    }

    public final LargeFileActivity activity;

    @Override
    public final void onComplete() {
        this.activity.setupAdapters();
    }
}
