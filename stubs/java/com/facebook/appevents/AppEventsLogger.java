// Stand-in for the Facebook SDK's app-events logger; it hands events to its implementation.
package com.facebook.appevents;

public final class AppEventsLogger {
    public final AppEventsLoggerImpl loggerImpl;

    public AppEventsLogger(AppEventsLoggerImpl impl) {
        this.loggerImpl = impl;
    }
}
