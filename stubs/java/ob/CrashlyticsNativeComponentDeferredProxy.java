// Stand-in for the Firebase SDK Crashlytics' native component proxy, filled once the component is
// available.
package ob;

import java.util.concurrent.atomic.AtomicReference;

public final class CrashlyticsNativeComponentDeferredProxy {
    public final AtomicReference<CrashlyticsNativeComponent> availableNativeComponent = new AtomicReference<>();
}
