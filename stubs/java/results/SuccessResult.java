// Stand-in for an ad SDK's network result, passed to the dead RequestCallback.
package results;

public class SuccessResult {
}
