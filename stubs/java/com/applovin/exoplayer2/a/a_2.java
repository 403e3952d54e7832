// Stand-in for the ExoPlayer copy inside the AppLovin SDK: the analytics collector and the steps
// that hand one event to one analytics listener. No player runs here, so no event is ever handed on
// and these bodies are empty.
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.ac_2;
import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.am;
import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.c.e_2;
import com.applovin.exoplayer2.c.h_2;
import com.applovin.exoplayer2.h.j_2;
import com.applovin.exoplayer2.h.m_2;
import com.applovin.exoplayer2.v_2;

public final class a_2 {
    public static void b0(a_2 collector) {
    }

    public static void E(b_2.a_2 time, String name, b_2 listener) {
    }

    public static void g0(b_2.a_2 time, ak error, b_2 listener) {
    }

    public static void k(b_2.a_2 time, am parameters, b_2 listener) {
    }

    public static void l(b_2.a_2 time, v_2 format, h_2 evaluation, b_2 listener) {
    }

    public static void L(b_2.a_2 time, j_2 info, m_2 data, b_2 listener) {
    }

    public static void m(b_2.a_2 time, b_2 listener) {
    }

    public static void M(a_2 collector, an player, b_2 listener, com.applovin.exoplayer2.l.m_2 events) {
    }

    public static void P(b_2.a_2 time, b_2 listener) {
    }

    public static void R(b_2.a_2 time, e_2 counters, b_2 listener) {
    }

    public static void s(b_2.a_2 time, e_2 counters, b_2 listener) {
    }

    public static void u(b_2.a_2 time, an.a_2 position, b_2 listener) {
    }

    public static void V(b_2.a_2 time, ac_2 parameters, b_2 listener) {
    }
}
