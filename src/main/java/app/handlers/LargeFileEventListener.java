package app.handlers;

import antivirus.clean.phone.security.virus.cleaner.booster.R;

import app.adapter.LargeFileAdapter;
import com.code.activity.LargeFileActivity;
import largefile.scan.LargeFileItem;

public final class LargeFileEventListener implements LargeFileAdapter.ItemToggleListener, qb.b_2 {

    public LargeFileEventListener(Object obj) {
        this.target = obj;
    }

    public final Object target;

    @Override
    public final void a(qb.a_2 handler) {
        nb.a_2 proxy = (nb.a_2) this.target;

        // While proxy.b is still a qb.c_2, the handler is also queued in proxy.c.
        // MultiCallbackHandler.a replays that queue into the new receiver. The handler always goes
        // to proxy.b as well.
        synchronized (proxy) {
            if (proxy.b instanceof qb.c_2) {
                proxy.c.add(handler);
            }

            proxy.b.a(handler);
        }
    }

    @Override
    public final void onItemToggled(int index) {
        LargeFileActivity largeFileActivity = (LargeFileActivity) this.target;

        // The index is into videoFiles. The selected flag must already hold the new value.
        if (((LargeFileItem) LargeFileActivity.videoFiles.get(index)).selected) {
            largeFileActivity.selectedCount++;
        } else {
            largeFileActivity.selectedCount--;
        }

        largeFileActivity.deleteButton.setBackgroundResource(largeFileActivity.selectedCount > 0 ? R.drawable.common_btn_bg_enable : R.drawable.common_btn_bg_disable);
    }
}
