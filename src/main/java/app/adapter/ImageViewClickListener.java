/*
 * After the scan has finished, a click opens the item's content URI as an image in whichever app
 * resolves the shared intent. Before that, or when no app can handle the intent, the click does
 * nothing.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import app.junk.JunkItem;

public final class ImageViewClickListener implements View.OnClickListener {

    public final JunkAdapter host;
    public final Intent intent;
    public final JunkItem item;

    public ImageViewClickListener(JunkAdapter host, Intent intent, JunkItem item) {
        this.host = host;
        this.intent = intent;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        JunkAdapter host = this.host;
        Intent intent = this.intent;
        JunkItem item = this.item;
        if (host.scanFinished) {
            // The same Intent object is reused for every click, and this call overwrites its data
            // and type each time.
            intent.setDataAndType(item.contentUri, "image/*");
            if (intent.resolveActivity(host.activity.getPackageManager()) != null) {
                host.activity.startActivity(intent);
            }
        }
    }
}
