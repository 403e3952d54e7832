/*
 * Defines an abstract request bound to an HttpClient, and a mutable RequestBuilder whose chained
 * setters fill the url, method, headers, body and tag.
 */
package http.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class Request {

    public HttpClient client;

    public static final class RequestBuilder {

        public HttpUrl url;
        public String method;
        public Map<String, List<String>> headers;
        public RequestBody body;
        public Object tag;

        public final RequestBuilder get() {
            method = "GET";
            // A GET carries no body, so any earlier body is dropped.
            body = null;
            return this;
        }
        public final RequestBuilder url(String s) {
            url = HttpUrl.parse(s);
            return this;
        }
        public final RequestBuilder addHeader(String name, String value) {
            // Values under one name collect in insertion order, duplicates included.
            if (!headers.containsKey(name)) {
                headers.put(name, new ArrayList<>());
            }
            headers.get(name).add(value);
            return this;
        }
        public RequestBuilder() {
            headers = new HashMap<>();
        }
        public RequestBuilder(Request request) {
            // Throws ClassCastException unless the request is a BuiltRequest. The headers map is
            // shared, not copied, so addHeader on either builder changes both.
            RequestBuilder source = ((BuiltRequest) request).requestBuilder;
            url = source.url;
            method = source.method;
            headers = source.headers;
            tag = source.tag;
            body = source.body;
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
