// Stand-in for the ExoPlayer copy inside the AppLovin SDK: the player, with its position info
// (a_2). Only the dead branches of the com.applovin.exoplayer2.a dispatchers name it.
package com.applovin.exoplayer2;

public final class an {
    public static final class a_2 {
    }
}
