/*
 * Implements both the one-argument and the two-argument listener forms over the same two slots.
 * The one-argument form forwards to a_2.k with an am value. The two-argument form forwards to
 * a_2.M with an an value and the extra m_2 argument.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.am;
import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.l.m_2;
import com.applovin.exoplayer2.l.p;

public final class u0_2 implements p.b_2, p.a_2 {
    public final Object b;
    public final Object c;

    public u0_2(final Object first, final Object second) {
        this.b = first;
        this.c = second;
    }

    @Override
    public final void invoke(final Object obj) {
        a_2.k((b_2.a_2)this.b, (am)this.c, (b_2)obj);
    }

    @Override
    public final void invoke(final Object obj, final m_2 events) {
        // Here the first slot must be an a_2, not the b_2.a_2 that the one-argument form expects.
        a_2.M((a_2) this.b, (an) this.c, (b_2) obj, events);
    }
}
