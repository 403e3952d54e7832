/*
 * Two-slot callback that either runs as a SyncGuard critical section or dispatches by kind. As a
 * critical section it treats the slots as an Uploader and a map from String keys to Integer
 * counts. It records one dropped-event entry per map entry, with the invalid-payload reason.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.l.p;

import java.util.Map;
import java.util.Set;

import upload.Uploader;

public final class q0_2 implements p.a_2, sync.SyncGuard.CriticalSection {
    public final int b;
    public final Object c;
    public final Object d;

    public q0_2(final Object first, final Object second, final int kind) {
        this.b = kind;
        this.c = first;
        this.d = second;
    }

    @Override
    public final Object execute() {
        final Uploader uploader = (Uploader) this.c;
        // Each value is unboxed to int, so a null count throws NullPointerException. An empty map
        // records nothing and still returns null.
        for (final Map.Entry entry : (Set<Map.Entry>) ((Map)this.d).entrySet()) {
            uploader.metricsStore.recordDrop(((Integer) entry.getValue()).intValue(), metrics.DroppedEvent.Reason.INVALID_PAYLOD, (String) entry.getKey());
        }
        return null;
    }

    @Override
    public final void invoke(final Object obj) {
        // A nonzero kind sends a String to a_2.E; kind 0 sends an ak to a_2.g0.
        if (this.b != 0) {
            a_2.E((b_2.a_2)this.c, (String)this.d, (b_2)obj);
        }
        else {
            a_2.g0((b_2.a_2)this.c, (ak)this.d, (b_2)obj);
        }
    }
}
