// Stand-in for the ExoPlayer copy inside the AppLovin SDK: a decoder counters record. Only the dead
// branches of the com.applovin.exoplayer2.a dispatchers name it.
package com.applovin.exoplayer2.c;

public final class e_2 {
}
