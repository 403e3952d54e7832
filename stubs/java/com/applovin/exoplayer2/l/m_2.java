// Stand-in for the ExoPlayer copy inside the AppLovin SDK: the set of events that fired together.
// Only the dead branches of the com.applovin.exoplayer2.a dispatchers name it.
package com.applovin.exoplayer2.l;

public final class m_2 {
}
