package app.handlers;

import android.database.Cursor;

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
        // 8 is GONE and 0 is VISIBLE: the scan views are hidden and the result shown.
        activity.animBody.setVisibility(8);
        activity.permissionListView.setVisibility(0);
        activity.successAnimView.setVisibility(8);
    }

    @Override
    public final Object apply(Object obj) {
        Map map = (Map) this.source;
        Cursor cursor = (Cursor) obj;
        transport.Encoding encoding = EventStore.encoding;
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
