/*
 * Plays two roles depending on the target type. Given a LargeFileActivity, it handles toggles on
 * the static video list, adjusting the selected count and the delete button background. Given an
 * nb.AnalyticsDeferredProxy, it registers breadcrumb handlers under the proxy's lock.
 */
package app.handlers;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import app.adapter.LargeFileAdapter;
import com.code.activity.LargeFileActivity;
import largefile.scan.LargeFileItem;

public final class LargeFileEventListener implements LargeFileAdapter.ItemToggleListener, qb.BreadcrumbSource {

    public LargeFileEventListener(Object obj) {
        this.target = obj;
    }

    public final Object target;

    @Override
    public final void registerBreadcrumbHandler(qb.BreadcrumbHandler handler) {
        nb.AnalyticsDeferredProxy proxy = (nb.AnalyticsDeferredProxy) this.target;

        // While proxy.breadcrumbSource is still a qb.DisabledBreadcrumbSource, the handler is also
        // queued in proxy.breadcrumbHandlerList. MultiCallbackHandler.handle replays that queue into
        // the new receiver. The handler always goes to proxy.breadcrumbSource as well.
        synchronized (proxy) {
            if (proxy.breadcrumbSource instanceof qb.DisabledBreadcrumbSource) {
                proxy.breadcrumbHandlerList.add(handler);
            }

            proxy.breadcrumbSource.registerBreadcrumbHandler(handler);
        }
    }

    @Override
    public final void onItemToggled(int index) {
        // The index refers to the static videoFiles list, and the flag is read after the toggle.
        // Example: count 0 plus a new selection gives 1, which enables the button; clearing it
        // again returns to 0 and disables it.
        LargeFileActivity largeFileActivity = (LargeFileActivity) this.target;

        if (((LargeFileItem) LargeFileActivity.videoFiles.get(index)).selected) {
            largeFileActivity.selectedCount++;
        } else {
            largeFileActivity.selectedCount--;
        }

        largeFileActivity.deleteButton.setBackgroundResource(largeFileActivity.selectedCount > 0 ? R.drawable.common_btn_bg_enable : R.drawable.common_btn_bg_disable);
    }
}
