/*
 * Pairs two captured objects for two uses. As a critical section it loads the events for a
 * model.Destination from the Uploader's event store and returns them. As a p.a_2 listener it
 * passes both objects, with the argument, to a_2.R.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.c.e_2;
import com.applovin.exoplayer2.l.p;

import upload.Uploader;

public final class r0_2 implements p.a_2, sync.SyncGuard.CriticalSection {
    /**
     * This slot must be an Uploader for execute but a b_2.a_2 for invoke; the method that does not
     * match fails at its cast.
     */
    public final Object b;
    public final Object c;

    public r0_2(final Object first, final Object second) {
        this.b = first;
        this.c = second;
    }

    @Override
    public final Object execute() {
        return ((Uploader) this.b).eventStore.loadEvents((model.Destination)this.c);
    }

    @Override
    public final void invoke(final Object obj) {
        a_2.R((b_2.a_2)this.b, (e_2)this.c, (b_2)obj);
    }
}
