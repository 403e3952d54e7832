// Stand-in for the Facebook SDK's app-events logger implementation. There is no Facebook server
// here: d(name, params) only writes the event to the debug log.
package com.facebook.appevents;

import android.os.Bundle;
import android.util.Log;

public final class n_2 {
    public final void d(String eventName, Bundle parameters) {
        Log.d("AppEvents", eventName + " " + parameters);
    }
}
