// Stand-in for an ad SDK's network call handle, passed to the dead RequestCallback.
package calls;

public interface Call {
}
