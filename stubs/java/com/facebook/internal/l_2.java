// Stand-in for the Facebook SDK's feature manager; only its callback type (told whether a feature
// is on) is used.
package com.facebook.internal;

public final class l_2 {
    public interface a_2 {
        void c(boolean enabled);
    }
}
