/*
 * Produces an event's timestamp, duration and JSON body; EventRecord calls buildJson with a null
 * id.
 */
package app.event;

import org.json.JSONObject;

public interface EventSource {

    long getTimestamp();

    JSONObject buildJson(String eventId);

    long getDuration();
}
