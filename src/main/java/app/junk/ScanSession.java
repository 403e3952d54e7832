/*
 * Bundles one task's context, message handler and JunkItem list with its start time, executor
 * future and cancelled flag. The list is stored as given, not copied.
 */
package app.junk;

import android.content.Context;

import java.util.List;
import java.util.concurrent.Future;

public final class ScanSession {
    public Context context;
    public JunkHandler handler;
    public List<JunkItem> junkItems;
    public long startedAt;
    public Future<?> future;
    public boolean cancelled;

    public ScanSession(Context context, JunkHandler handler, List items) {
        this.context = context;
        this.handler = handler;
        this.junkItems = items;
    }
}
