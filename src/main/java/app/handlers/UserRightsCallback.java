/*
 * After a successful HTTP call, runs a DelayedActionRunnable of kind 1 on the user-rights
 * activity's UI thread; the response string is not used.
 */
package app.handlers;

import app.net.HttpClient;
import com.code.activity.UserRightsActivity;

public final class UserRightsCallback implements HttpClient.Callback {

    public UserRightsCallback(UserRightsActivity userRightsActivity) {
        this.activity = userRightsActivity;
    }

    public final UserRightsActivity activity;

    @Override
    public final void onSuccess(String str) {
        this.activity.runOnUiThread(new DelayedActionRunnable(this, 1));
    }
}
