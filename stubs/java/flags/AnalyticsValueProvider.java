// Stand-in for the Google measurement library's supplier of one flag value.
package flags;

public interface AnalyticsValueProvider {
    Object get();
}
