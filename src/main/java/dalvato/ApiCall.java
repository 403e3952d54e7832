/*
 * API call with a task API id whose subclasses give each client connection's required features and
 * whether the call can run.
 */
package dalvato;

import com.google.android.gms.common.Feature;

public abstract class ApiCall extends BaseApiCall {
  public ApiCall(int taskApiId) {
    super(taskApiId);
  }

  public abstract Feature[] getFeatures(ClientConnection<?> client);

  public abstract boolean canRun(ClientConnection<?> client);
}
