// Stand-in for the ExoPlayer copy inside the AppLovin SDK: the analytics listener, with the time of
// an event (a_2).
package com.applovin.exoplayer2.a;

public interface b_2 {
    final class a_2 {
    }
}
