// Stand-in for the Facebook SDK's web dialog, as the dead DialogClickListener branch cancels it.
package com.facebook.internal;

public class j0 {
    public static final b_2 n = new b_2();

    public static final class b_2 {
    }

    public boolean cancelled;

    public void cancel() {
        this.cancelled = true;
    }
}
