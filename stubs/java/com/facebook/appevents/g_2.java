// Stand-in for the Facebook SDK's app-events internal that the dead ANR code keeps a handle to.
package com.facebook.appevents;

public final class g_2 {
    public static final g_2 d = new g_2();
}
