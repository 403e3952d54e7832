// Stand-in for the Facebook SDK's app-events logger implementation. There is no Facebook server
// here: logEvent(name, params) only writes the event to the debug log.
package com.facebook.appevents;

import android.os.Bundle;
import android.util.Log;

public final class AppEventsLoggerImpl {
    public final void logEvent(String eventName, Bundle parameters) {
        Log.d("AppEvents", eventName + " " + parameters);
    }
}
