/*
 * Handler that passes each message to a listener held only through a weak reference, so a queued
 * message does not keep the listener alive. Once the listener has been collected, messages are
 * dropped without notice.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class WeakHandler extends Handler {
    public final WeakReference<MessageListener> listenerRef;

    public interface MessageListener {
        void onMessage(Message message);
    }

    /**
     * Without a Looper argument the handler uses the looper of the thread that constructs it.
     */
    public WeakHandler(MessageListener messageListener) {
        this.listenerRef = new WeakReference<>(messageListener);
    }

    @Override
    public final void handleMessage(Message msg) {
        MessageListener messageListener = this.listenerRef.get();
        // Null messages and a cleared reference are both ignored.
        if (messageListener != null && msg != null) {
            messageListener.onMessage(msg);
        }
    }

    public WeakHandler(Looper looper, MessageListener messageListener) {
        super(looper);
        this.listenerRef = new WeakReference<>(messageListener);
    }
}
