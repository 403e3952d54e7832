/*
 * Sends a JSON body by POST on AppExecutor's shared executor. For a 2xx answer it reads the whole
 * reply as UTF-8 and passes it to the callback on that same background thread. Any other status,
 * or an exception, is only logged, so the callback never hears of a failure.
 */
package app.net;

import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import executor.AppExecutor;

/** Posts JSON to the app's server in the background and hands a successful answer back. */
public final class HttpClient {
    public static final String TAG = "HttpClient";
    /**
     * Used as both the connect and the read timeout, so a stalled server ends the attempt with a
     * logged failure after 15000 ms.
     */
    public static final int TIMEOUT_MS = 15000;

    /** Gets the body of a successful answer, on the background thread; callers switch threads. */
    public interface Callback {
        void onSuccess(String body);
    }

    private HttpClient() {
    }

    public static void post(String url, JSONObject json, Callback callback) {
        AppExecutor.Holder.INSTANCE.execute(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(json.toString().getBytes(StandardCharsets.UTF_8));
                }
                int code = connection.getResponseCode();
                // Only 200 through 299 count as success. For example, 204 goes on to read an empty
                // body, while 404 or 500 returns here without calling back.
                if (code < 200 || code >= 300) {
                    Log.w(TAG, "POST " + url + " answered " + code);
                    return;
                }
                String body;
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    byte[] chunk = new byte[4096];
                    int n;
                    while ((n = in.read(chunk)) != -1) {
                        buffer.write(chunk, 0, n);
                    }
                    body = new String(buffer.toByteArray(), StandardCharsets.UTF_8);
                }
                // This call is inside the try, so an exception thrown by the callback itself is
                // caught and logged as a failed POST.
                callback.onSuccess(body);
            } catch (Exception e) {
                Log.w(TAG, "POST " + url + " failed", e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }
}
