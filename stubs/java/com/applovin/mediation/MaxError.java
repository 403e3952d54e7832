// Stand-in for the AppLovin MAX ad service: the error that a failed load reports.
package com.applovin.mediation;

public final class MaxError {
    /** The code the service gives when no ad is available for the request. */
    public static final int NO_FILL = 204;

    public final int code;
    public final String message;

    public MaxError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public final int getCode() {
        return this.code;
    }

    public final String getMessage() {
        return this.message;
    }
}
