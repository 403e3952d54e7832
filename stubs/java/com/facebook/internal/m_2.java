// Stand-in for the Facebook SDK's fetched-settings manager with its callback type.
package com.facebook.internal;

public final class m_2 {
    public interface a_2 {
        void a();
    }
}
