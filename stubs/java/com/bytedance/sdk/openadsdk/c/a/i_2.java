// Stand-in for an ad SDK's settings object; h() tells whether its stats counters are on.
package com.bytedance.sdk.openadsdk.c.a;

public final class i_2 {
    public boolean statsEnabled;

    public final boolean h() {
        return this.statsEnabled;
    }
}
