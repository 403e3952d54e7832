// Stand-in for the ExoPlayer copy inside the AppLovin SDK: a media load event info. Only the dead
// branches of the com.applovin.exoplayer2.a dispatchers name it.
package com.applovin.exoplayer2.h;

public final class j_2 {
}
