// Stand-in for the gms API manager, as the dead telemetry listener reads it: its clients, its
// handler and whether telemetry may be reported. Without Play services nothing is reported.
package dalvato;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.internal.ApiKey;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApiManager {
    public final Map<ApiKey<?>, ClientConnection<?>> clients = new ConcurrentHashMap<>();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public boolean canReportTelemetry() {
        return false;
    }
}
