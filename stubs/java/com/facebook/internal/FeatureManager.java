// Stand-in for the Facebook SDK's feature manager; only its callback type (told whether a feature
// is on) is used.
package com.facebook.internal;

public final class FeatureManager {
    public interface Callback {
        void onCompleted(boolean enabled);
    }
}
