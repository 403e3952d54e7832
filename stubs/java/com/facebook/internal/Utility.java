// Stand-in for the Facebook SDK's internal utility: whether data processing is restricted.
// The SDK is not present, so nothing is restricted and nothing is sent.
package com.facebook.internal;

public final class Utility {
    public static boolean isDataProcessingRestricted() {
        return false;
    }
}
