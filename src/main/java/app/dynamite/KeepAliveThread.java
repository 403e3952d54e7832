package app.dynamite;

import android.os.Process;

public final class KeepAliveThread extends Thread {

  public KeepAliveThread(ThreadGroup threadGroup) {
    super(threadGroup, "GmsDynamite");
  }

  @Override
  public final void run() {
    // This thread only idles, so it takes the lowest priority.
    Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);

    // Keep waiting until the thread is interrupted.
    synchronized (this) {
      try {
        while (true) {
          // wait() sits in a loop so that a spurious wakeup or notify() does not end run(); only
          // interruption does.
          wait();
        }
      } catch (InterruptedException ignore) {
      }
    }
  }
}
