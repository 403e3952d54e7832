/*
 * Wraps an untyped source used in two roles. onComplete treats it as a ResultAnimationListener and
 * shows its page's result. execute treats it as a WorkInitializer and schedules every active
 * context with 1.
 */
package app.result;

import app.ads.Callback;

public final class ShowResultCallback implements Callback, sync.SyncGuard.CriticalSection {

  public final Object source;

  public ShowResultCallback(Object source) {
    this.source = source;
  }

  @Override
  public final Object execute() {
    scheduling.WorkInitializer initializer = (scheduling.WorkInitializer) this.source;
    for (transport.TransportContext item : initializer.eventStore.loadActiveContexts()) {
      initializer.scheduler.schedule(item, 1);
    }
    return null;
  }

  @Override
  public final void onComplete() {
    ResultPage.showResult(((ResultAnimationListener) this.source).page);
  }
}
