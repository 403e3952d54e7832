/*
 * Callback for a Call: subclasses must handle success and IOException failure, while progress is
 * optional and ignored by default.
 */
package app.net.callback;

import results.SuccessResult;

import calls.Call;

import java.io.IOException;

public abstract class RequestCallback {
    public abstract void onSuccess(Call call, SuccessResult result);

    public abstract void onFailure(Call call, IOException exception);

    public void onProgress(Call call, long current, long total) {

    }
}
