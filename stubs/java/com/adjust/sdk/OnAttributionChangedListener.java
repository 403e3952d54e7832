// Stand-in for the Adjust attribution SDK: told when the install attribution changes. Nothing
// registers it here, as the SDK is not started.
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
