// Stand-in for an ad SDK's event-log record type, which the dead app/event code implements.
package app.analytics;

import org.json.JSONObject;

public interface EventData {
    byte getType();

    byte getPriority();

    long getStartTime();

    long getEndTime();

    void setStartTime(long start);

    void setEndTime(long end);

    void release();

    Object getSource();

    byte getStatus();

    String getLocalId();

    String toJson();

    JSONObject getEvent();
}
