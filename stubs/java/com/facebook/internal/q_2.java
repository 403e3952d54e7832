// Stand-in for the Facebook SDK's task queue with its task type.
package com.facebook.internal;

public final class q_2 {
    public interface b_2 {
        void a();
    }
}
