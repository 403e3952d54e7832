// Stand-in for the ExoPlayer copy inside the AppLovin SDK: a player parameters value. Only the dead
// branches of the com.applovin.exoplayer2.a dispatchers name it.
package com.applovin.exoplayer2;

public final class ac_2 {
}
