// Stand-in for the Firebase SDK Crashlytics' blocking analytics event logger over an origin logger.
package pb;

import android.os.Bundle;

public final class c_2 implements a_2 {
    public final z4.g_2 logger;

    public c_2(z4.g_2 logger) {
        this.logger = logger;
    }

    @Override
    public final void a(Bundle event) {
    }
}
