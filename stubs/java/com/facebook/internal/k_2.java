// Stand-in for the Facebook SDK's internal settings loader that the dead ActionRunnable branch
// runs.
package com.facebook.internal;

public final class k_2 {
    public static void g(k_2 loader) {
    }
}
