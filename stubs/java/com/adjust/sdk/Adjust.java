// Stand-in for the Adjust attribution SDK. There is no Adjust server here: tracked events are
// kept in this process only, so nothing leaves the device.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Adjust {
    public static final List<AdjustEvent> trackedEvents = Collections.synchronizedList(new ArrayList<>());

    public static void trackEvent(AdjustEvent event) {
        if (event != null && event.eventToken != null) {
            trackedEvents.add(event);
        }
    }
}
