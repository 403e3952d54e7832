// Stand-in for the Adjust attribution SDK: one event, named by its token.
package com.adjust.sdk;

public final class AdjustEvent {
    public final String eventToken;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }
}
