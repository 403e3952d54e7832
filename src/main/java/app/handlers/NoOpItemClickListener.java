/*
 * A stateless list item click listener that ignores every item click. INSTANCE is the shared
 * object to pass wherever an item listener is required.
 */
package app.handlers;

import android.view.View;
import android.widget.AdapterView;

public final class NoOpItemClickListener implements AdapterView.OnItemClickListener {
    public static final NoOpItemClickListener INSTANCE = new NoOpItemClickListener();

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long id) {
        // Item clicks do nothing.
    }
}
