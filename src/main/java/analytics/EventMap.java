package analytics;

import java.util.HashMap;
import java.util.Map;

/** App event names mapped to attribution event tokens; none are configured, so it stays empty. */
public final class EventMap {
    public static final Map<String, String> events = new HashMap<>();

    private EventMap() {
    }
}
