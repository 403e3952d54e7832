// Stand-in for the Adjust attribution SDK. There is no Adjust server here: a tracked event goes
// nowhere, so nothing leaves the device.
package com.adjust.sdk;

public final class Adjust {
    public static void trackEvent(AdjustEvent event) {
    }
}
