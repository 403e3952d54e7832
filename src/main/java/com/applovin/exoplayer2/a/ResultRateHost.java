/*
 * One object serves several callback interfaces, and each method casts target to the type that
 * method needs. apply marks the rows of a cursor as dropped in an EventStore, execute loads
 * metrics from a MetricsStore, invoke hands over to a_2.P, and onSuccess reads a server reply for
 * a Context. The target therefore has to match the method that will be called, or the cast throws
 * ClassCastException.
 */
package com.applovin.exoplayer2.a;

import android.content.Context;
import android.database.Cursor;

import com.applovin.exoplayer2.l.p;

import org.json.JSONException;
import org.json.JSONObject;

import persistence.EventStore;
import persistence.MetricsStore;

import support.ValueCache;

import analytics.EventTracker;

import app.result.RateDialog;

/**
 * The host of the rate dialog on the result page: target holds the ResultPage. The other
 * interfaces are library callbacks, each reading target as its own type; nothing here calls them.
 */
public final class ResultRateHost
        implements p.a_2, app.net.HttpClient.Callback, ValueCache.Source, sync.SyncGuard.CriticalSection, EventStore.Function, RateDialog.RateHost {
    public final Object target;

    public ResultRateHost(final Object obj) {
        this.target = obj;
    }

    @Override
    public final Object apply(final Object obj) {
        final EventStore eventStore = (EventStore) this.target;
        final Cursor cursor = (Cursor) obj;
        // Each remaining row is recorded as dropped for reaching its retry limit, passing the int
        // in column 0 and the string in column 1; the cursor is not closed here.
        while (cursor.moveToNext()) {
            eventStore.recordDrop(cursor.getInt(0), metrics.DroppedEvent.Reason.MAX_RETRIES_REACHED, cursor.getString(1));
        }
        return null;
    }

    @Override
    public final Object execute() {
        return ((MetricsStore) this.target).loadMetrics();
    }

    @Override
    public final void invoke(final Object obj) {
        a_2.P((b_2.a_2) this.target, (b_2) obj);
    }

    @Override
    public final void onSuccess(final String s) {
        final Context context = (Context)this.target;
        // lastRequestTime is stamped before parsing, so a reply that fails to parse still updates
        // it.
        remoteconfig.CheckThrottle.lastRequestTime = System.currentTimeMillis();
        JSONObject json_object = null;
        try {
            json_object = new JSONObject(s);
        }
        catch (JSONException ex) {}
        // Only a reply that is not valid JSON logs ATENM here; a valid object without ky_cker
        // changes nothing.
        if (json_object == null) {
            EventTracker.logEvent(context, "ATENM", null, true);
        }
        else {
            if (json_object.has("ky_cker")) {
                try {
                    // getInt throws when ky_cker is not numeric (for example "abc"), and that case
                    // also logs ATENM instead of saving.
                    analytics.Analytics.saveInt(context, "fl_cker", "ky_cker", json_object.getInt("ky_cker"), 0);
                }
                catch (Exception ex2) {
                    EventTracker.logEvent(context, "ATENM", null, true);
                }
            }
        }
    }
}
