// Stand-in for an ad SDK's remote check throttle: when the last check was asked for.
package remoteconfig;

public final class CheckThrottle {
    public static long lastRequestTime;
}
