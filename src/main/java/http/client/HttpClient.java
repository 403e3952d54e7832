/*
 * Sets up an abstract HTTP client from a Builder that holds call, connect and read timeouts with
 * their units, plus an interceptor list. The client constructor takes each Builder field, and
 * subclasses supply newCall to turn a Request into a Call. A Builder can be seeded from an
 * existing client to make a variant with the same timeouts.
 */
package http.client;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class HttpClient implements Cloneable {

    public long callTimeout;
    public long connectTimeout;
    public long readTimeout;
    public List<Interceptor> interceptors;
    public TimeUnit callTimeoutUnit;
    public TimeUnit connectTimeoutUnit;
    public TimeUnit readTimeoutUnit;

    public HttpClient(Builder builder) {
        callTimeout = builder.callTimeout;
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
        List<Interceptor> builderInterceptors = builder.interceptors;
        callTimeoutUnit = builder.callTimeoutUnit;
        connectTimeoutUnit = builder.connectTimeoutUnit;
        readTimeoutUnit = builder.readTimeoutUnit;
        // The list is the builder's own object, not a copy, so later additions through the builder
        // also show in this client.
        interceptors = builderInterceptors;
    }

    public abstract Call newCall(Request request);

    public static final class Builder {

        public long callTimeout;
        public long connectTimeout;
        public long readTimeout;
        public final ArrayList<Interceptor> interceptors;
        public TimeUnit callTimeoutUnit;
        public TimeUnit connectTimeoutUnit;
        public TimeUnit readTimeoutUnit;

        public Builder() {
            // Each timeout defaults to 10000 ms, which is 10 seconds.
            callTimeout = 10000L;
            callTimeoutUnit = TimeUnit.MILLISECONDS;
            connectTimeout = 10000L;
            connectTimeoutUnit = TimeUnit.MILLISECONDS;
            readTimeout = 10000L;
            readTimeoutUnit = TimeUnit.MILLISECONDS;
            interceptors = new ArrayList<>();
        }
        public Builder(String s) {
            this();
        }
        /**
         * Interceptors are not taken from the client, so the list starts empty from this().
         */
        public Builder(HttpClient client) {
            this();
            callTimeout = client.callTimeout;
            callTimeoutUnit = client.callTimeoutUnit;
            connectTimeout = client.connectTimeout;
            connectTimeoutUnit = client.connectTimeoutUnit;
            readTimeout = client.readTimeout;
            readTimeoutUnit = client.readTimeoutUnit;
        }

        // XORs every character with its index
        public static String decode(String s) {
            char[] chars = s.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                chars[i] ^= i;
            }
            return new String(chars);
        }

    }
}
