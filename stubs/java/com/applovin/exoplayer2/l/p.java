// Stand-in for the ExoPlayer copy inside the AppLovin SDK: its listener set, with the two event
// shapes the dispatchers implement.
package com.applovin.exoplayer2.l;

public final class p {
    public interface a_2 {
        void invoke(Object listener);
    }

    public interface b_2 {
        void invoke(Object listener, m_2 events);
    }
}
