/*
 * Turns each completed task into a MethodInvocation telemetry record and posts it to the
 * ApiManager's handler. onComplete drops the event unless the manager allows reporting, the root
 * config is absent or enabled, the manager still holds a connection for apiKey whose client is a
 * BaseClient, and, for a connected client, getTelemetryConfig accepts it. The task's outcome
 * becomes a status code and a connection result code, and the timing fields are filled only for
 * sampled calls.
 */
package dalvato;

import android.os.Handler;
import android.os.SystemClock;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import gmsclient.ApiStatusException;
import gmscommon.BaseClient;
import gmscommon.RootTelemetryConfig;
import gmscommon.TelemetryConfig;
import gmscommon.TelemetryConfigStore;

public final class TelemetryTaskListener<T> implements OnCompleteListener<T> {
  public final int clientId;
  public final ApiManager manager;
  public final ApiKey<?> apiKey;
  public final long startTime;
  public final long startElapsed;

  public TelemetryTaskListener(ApiManager manager, int clientId, ApiKey<?> apiKey, long startTime, long startElapsed) {
    this.manager = manager;
    this.clientId = clientId;
    this.apiKey = apiKey;
    this.startTime = startTime;
    this.startElapsed = startElapsed;
  }

  /**
   * Returns the client's config only when method telemetry is on, the id passes the method lists
   * and the connection's invocationCount is below maxInvocations, and null otherwise. Example:
   * includedMethods {3, 7}, id 7, invocationCount 2 and maxInvocations 100 return the config.
   */
  public static TelemetryConfig getTelemetryConfig(ClientConnection<?> connection, BaseClient<?> baseClient, int method) {
    TelemetryConfig config = baseClient.getTelemetryConfiguration();

    if (config == null || !config.methodTelemetryEnabled) {
      return null;
    }
    int[] allowedMethods = config.includedMethods;
    boolean found = false;
    // A non-null include list is the only list consulted; the exclude list is checked only when
    // there is no include list.
    if (allowedMethods != null) {
      found = false;
      for (int m : allowedMethods) {
        if (m == method) {
          found = true;
          break;
        }
      }
      if (!found) {
        return null;
      }
    } else {
      int[] disallowedMethods = config.excludedMethods;
      if (disallowedMethods != null) {
        for (int m : disallowedMethods) {
          if (m == method) {
            found = true;
            break;
          }
        }
        if (found) {
          return null;
        }
      }
    }
    if (connection.invocationCount < config.maxInvocations) {
      return config;
    }
    return null;
  }

  @Override
  public void onComplete(Task<T> task) {
    if (!manager.canReportTelemetry()) {
      return;
    }
    RootTelemetryConfig config = TelemetryConfigStore.getInstance().rootConfig;
    // A missing root config does not block reporting; the defaults below apply instead.
    if (config != null && !config.telemetryEnabled) {
      return;
    }
    ClientConnection<?> apiClient = (ClientConnection<?>) manager.clients.get(apiKey);
    if (apiClient == null) {
      return;
    }
    Api.Client client = apiClient.client;
    if (!(client instanceof BaseClient)) {
      return;
    }
    BaseClient baseClient = (BaseClient) client;
    boolean isSampled = startTime > 0;
    int method = baseClient.getGCoreServiceId();
    int batchSize = 0;
    // Defaults for wait time, invocation cap and batch size when there is no root config.
    int waitMillis = 5000;
    int maxInvocations = 100;
    if (config != null) {
      isSampled &= config.timingEnabled;
      waitMillis = config.waitMillis;
      maxInvocations = config.maxInvocations;
      batchSize = config.batchSize;
      // The client's own telemetry configuration takes over once it is connected
      if (baseClient.hasConnectionInfo() && !baseClient.isConnecting()) {
        // The id checked against the method lists is clientId. A null result drops the event, and
        // batchSize and waitMillis keep the root values.
        TelemetryConfig configOrNull = getTelemetryConfig(apiClient, baseClient, clientId);
        if (configOrNull == null) {
          return;
        }
        isSampled = configOrNull.timingEnabled && startTime > 0;
        maxInvocations = configOrNull.maxInvocations;
      }
    }
    int statusCode, connectionResultCode;
    // Success maps to 0 and 0, cancellation to 100 and -1, and an ApiStatusException to its status
    // code and its connection error code, or -1 when it has none. Any other failure maps to 101
    // and -1.
    if (task.isSuccessful()) {
      // There was no error.
      statusCode = 0;
      connectionResultCode = 0;
    } else if (task.isCanceled()) {
      // Task was cancelled.
      statusCode = 100;
      connectionResultCode = -1;
    } else {
      Exception taskException = task.getException();
      if (taskException instanceof ApiStatusException) {
        Status status = ((ApiStatusException) taskException).status;
        statusCode = status.getStatusCode();
        ConnectionResult errorResult = status.getConnectionResult();
        connectionResultCode = errorResult == null ? -1 : errorResult.getErrorCode();
      } else {
        statusCode = 101;
        connectionResultCode = -1;
      }
    }
    long currentTimeMillis = 0;
    long realtimeSinceBootMillis = 0;
    int latency = -1;
    // Unsampled calls keep both times at 0 and latency at -1. Example: startElapsed 1000 and
    // elapsedRealtime 1250 give a latency of 250.
    if (isSampled) {
      realtimeSinceBootMillis = startTime;
      currentTimeMillis = System.currentTimeMillis();
      latency = (int) (SystemClock.elapsedRealtime() - startElapsed);
    }
    MethodInvocation taskTelemetryEvent = new MethodInvocation(clientId,
                                          statusCode, connectionResultCode,
                                          realtimeSinceBootMillis, currentTimeMillis, null, null,
                                          method, latency);
    Handler handler = manager.handler;
    // Posting with code 18 hands the record to the manager's handler, which runs it on that
    // handler's looper rather than in this listener.
    handler.sendMessage(handler.obtainMessage(
                            18, new TelemetryMessage(taskTelemetryEvent,
                                                  batchSize, waitMillis, maxInvocations)));
  }
}
