// Stand-in for the ExoPlayer copy inside the AppLovin SDK: a decoder reuse evaluation. Only the
// dead branches of the com.applovin.exoplayer2.a dispatchers name it.
package com.applovin.exoplayer2.c;

public final class h_2 {
}
