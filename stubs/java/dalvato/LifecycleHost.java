// Stand-in for the gms lifecycle fragment that hosts LifecycleCallbacks: the step it has reached
// (0 none, 1 created up to 5 destroyed) and its saved state.
package dalvato;

import android.os.Bundle;

public class LifecycleHost {
    public int lifecycleState;
    public Bundle savedState;
}
