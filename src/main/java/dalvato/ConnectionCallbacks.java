/*
 * Receives notice when a connection comes up or is suspended with a cause code.
 */
package dalvato;

public interface ConnectionCallbacks {
  void onConnected();

  void onConnectionSuspended(int cause);
}
