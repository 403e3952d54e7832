/*
 * Two-slot callback whose slots are read differently by each interface. When a fetched file is
 * ready, it treats the slots as a Controller.Slave and a player.Resource and stores the resource
 * and the file on the slave. It then runs the slave's onReady hook if one is set. As a p.a_2
 * listener it dispatches by kind to a_2.V or a_2.u.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.ac_2;
import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.l.p;

import java.io.File;

import download.FileFetcher;

import player.Controller;

public final class p0_2 implements p.a_2, FileFetcher.Listener {
    public final int b;
    public final Object c;
    public final Object d;

    public p0_2(final Object first, final Object second, final int kind) {
        this.b = kind;
        this.c = first;
        this.d = second;
    }

    @Override
    public final void onFileReady(final File file) {
        final Controller.Slave slave = (Controller.Slave)this.c;
        final player.Resource resource = (player.Resource)this.d;
        checks.Preconditions.requireNotNull((Object)slave, "$slave");
        checks.Preconditions.requireNotNull((Object)file, "file");
        slave.resource = resource;
        slave.file = file;
        // The hook is read only after resource and file are assigned, so when it runs it sees both
        // new values. A null hook is skipped.
        final Runnable onReady = slave.onReady;
        if (onReady != null) {
            onReady.run();
        }
    }

    @Override
    public final void invoke(final Object obj) {
        // Kind 0 goes to a_2.V with an ac_2 value; any nonzero kind goes to a_2.u with an an.a_2
        // value.
        if (this.b != 0) {
            a_2.u((b_2.a_2)this.c, (an.a_2)this.d, (b_2)obj);
        }
        else {
            a_2.V((b_2.a_2)this.c, (ac_2)this.d, (b_2)obj);
        }
    }
}
