package app.handlers;

import android.content.Context;

import app.net.HttpClient;

import com.code.activity.FeedbackActivity;

/**
 * The server's reply to a feedback post. The reply text is not used; the thanks toast is shown on
 * the UI thread, whichever thread delivered the reply.
 */
public final class FeedbackCallback implements HttpClient.Callback {
    public final FeedbackActivity activity;
    public final Context context;

    public FeedbackCallback(FeedbackActivity feedbackActivity) {
        this.activity = feedbackActivity;
        this.context = feedbackActivity;
    }

    @Override
    public final void onSuccess(String body) {
        this.activity.runOnUiThread(new ActionRunnable(this, 0));
    }
}
