/*
 * Captures a target, two values and a kind code. On invoke it passes them, with the listener
 * argument, to one of two static a_2 handlers chosen by the kind.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.c.h_2;
import com.applovin.exoplayer2.h.j_2;
import com.applovin.exoplayer2.h.m_2;
import com.applovin.exoplayer2.l.p;
import com.applovin.exoplayer2.v_2;

public final class n_2 implements p.a_2 {
    public final int b;
    public final b_2.a_2 c;
    public final Object d;
    public final Object e;

    public n_2(final b_2.a_2 target, final Object first, final Object second, final int kind) {
        this.b = kind;
        this.c = target;
        this.d = first;
        this.e = second;
    }

    @Override
    public final void invoke(final Object obj) {
        // Kind 0 selects a_2.l with v_2 and h_2 casts. Every other kind, negatives included, takes
        // the default branch to a_2.L with j_2 and m_2 casts.
        switch (this.b) {
            default: {
                a_2.L(this.c, (j_2)this.d, (m_2)this.e, (b_2)obj);
                return;
            }
            case 0: {
                a_2.l(this.c, (v_2) this.d, (h_2) this.e, (b_2) obj);
                return;
            }
        }
    }
}
