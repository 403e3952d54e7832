/*
 * Brings a newly added lifecycle callback up to its host's current state by replaying onCreate,
 * onStart, onResume, onStop and onDestroy, in that order, for each stage the host's lifecycleState
 * has reached.
 */
package dalvato;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.LifecycleCallback;

public final class LifecycleRunnable implements Runnable {
  public final LifecycleHost owner;
  public final LifecycleCallback callback;
  public final String key;

  public LifecycleRunnable(LifecycleHost owner, LifecycleCallback callback, String key) {
    this.owner = owner;
    this.callback = callback;
    this.key = key;
  }

  @Override
  public void run() {
    // Any positive state counts as created, and onCreate gets the sub-bundle stored under key, or
    // null when the host has no saved state. For example, state 3 replays onCreate, onStart and
    // onResume.
    if (owner.lifecycleState > 0) {
      Bundle savedState = owner.savedState;
      callback.onCreate(savedState != null ? savedState.getBundle(key) : null);
    }
    if (owner.lifecycleState >= 2) {
      callback.onStart();
    }
    if (owner.lifecycleState >= 3) {
      callback.onResume();
    }
    if (owner.lifecycleState >= 4) {
      callback.onStop();
    }
    if (owner.lifecycleState >= 5) {
      callback.onDestroy();
    }
  }
}
