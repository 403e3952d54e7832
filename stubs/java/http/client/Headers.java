// Stand-in for the HTTP library's response headers.
package http.client;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Headers {
    public final Map<String, List<String>> values = new HashMap<>();
}
