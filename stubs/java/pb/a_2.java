// Stand-in for the Firebase SDK Crashlytics' analytics event logger.
package pb;

import android.os.Bundle;

public interface a_2 {
    void a(Bundle event);
}
