// Stand-in for the Facebook SDK's app-events logger; it hands events to its implementation (a).
package com.facebook.appevents;

public final class k_2 {
    public final n_2 a;

    public k_2(n_2 impl) {
        this.a = impl;
    }
}
