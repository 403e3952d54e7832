// Stand-in for the HTTP library's parsed URL: null when the text is not an http(s) URL.
package http.client;

import java.net.URI;

public final class HttpUrl {
    public final URI uri;

    public HttpUrl(URI uri) {
        this.uri = uri;
    }

    public static HttpUrl parse(String text) {
        try {
            URI uri = new URI(text);
            String scheme = uri.getScheme();
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                return new HttpUrl(uri);
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
