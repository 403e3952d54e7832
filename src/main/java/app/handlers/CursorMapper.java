package app.handlers;

import android.database.Cursor;
import android.view.View;

import app.ads.Callback;
import com.code.activity.MelviRelActivity;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import persistence.EventStore;

/**
 * Source is a MelviRelActivity for onComplete and a Map for apply. Calling the other
 * method throws ClassCastException.
 */
public final class CursorMapper implements Callback, EventStore.Function {

    public CursorMapper(Object obj) {
        this.source = obj;
    }

    public final Object source;

    @Override
    public final void onComplete() {
        MelviRelActivity activity = (MelviRelActivity) this.source;
        // The scan views are hidden and the result shown.
        activity.animBody.setVisibility(View.GONE);
        activity.permissionListView.setVisibility(View.VISIBLE);
        activity.successAnimView.setVisibility(View.GONE);
    }

    @Override
    public final Object apply(Object obj) {
        Map map = (Map) this.source;
        Cursor cursor = (Cursor) obj;
        // Groups (column 1, column 2) pairs into a set per id from column 0
        while (cursor.moveToNext()) {
            // Reads from the cursor's current position to its end. Closing it is left to the
            // caller.
            long id = cursor.getLong(0);
            // Keys are boxed Long values, so lookups must use Long, not Integer.
            Set set = (Set) map.get(id);
            if (set == null) {
                set = new HashSet<>();
                map.put(id, set);
            }
            set.add(new EventStore.Metadata(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }
}
