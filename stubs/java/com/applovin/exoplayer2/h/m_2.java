// Stand-in for the ExoPlayer copy inside the AppLovin SDK: a media load data record. Only the dead
// branches of the com.applovin.exoplayer2.a dispatchers name it.
package com.applovin.exoplayer2.h;

public final class m_2 {
}
