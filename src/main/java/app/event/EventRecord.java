/*
 * Holds one analytics event as EventData. It carries an id, a JSON body or an EventSource that can
 * build that body, and type, priority, status and timing fields that callers set directly or
 * through the setters. getEvent builds the body from the source on first use and keeps it. toJson
 * wraps that body with the id, genTime, priority and type.
 */
package app.event;

import android.text.TextUtils;

import org.json.JSONObject;

import app.analytics.EventData;

public final class EventRecord implements EventData {

    public String localId;
    public JSONObject event;
    /**
     * Read only while event is null; getEvent then builds the body from it and stores the result
     * in event.
     */
    public EventSource source;

    public byte eventType, priority;
    public long startTime, endTime;
    public byte status;
    public String genTime;

    public EventRecord() {

    }

    public EventRecord(String eventId, JSONObject jsonObject) {
        localId = eventId;
        event = jsonObject;
    }

    public EventRecord(String eventId, EventSource eventSource) {
        localId = eventId;
        source = eventSource;
    }

    
    @Override
    public byte getType() {
        return eventType;
    }

    
    @Override
    public byte getPriority() {
        return priority;
    }

    
    @Override
    public long getStartTime() {
        return startTime;
    }

    
    @Override
    public long getEndTime() {
        return endTime;
    }

    
    @Override
    public void setStartTime(long start) {
        startTime = start;
    }

    
    @Override
    public void setEndTime(long end) {
        this.endTime = end;
    }

    
    @Override
    public void release() {
    }

    
    @Override
    public EventSource getSource() {
        return source;
    }

    
    @Override
    public byte getStatus() {
        return status;
    }

    
    @Override
    public String getLocalId() {
        return localId;
    }

    
    @Override
    public String toJson() {
        // A null or empty localId produces no JSON, and the method returns null.
        if (!TextUtils.isEmpty(localId)) {
            JSONObject jsonObject = new JSONObject();
            // org.json drops a key whose value is null, so a missing body or genTime leaves that
            // key out. The byte priority and type are written as ints.
            try {
                jsonObject.put("localId", localId);
                jsonObject.put("event", getEvent());
                jsonObject.put("genTime", genTime);
                jsonObject.put("priority", priority);
                jsonObject.put("type", eventType);
            } catch (Throwable ignore) {
            }
            return jsonObject.toString();
        }
        return null;
    }

    @Override
    public synchronized JSONObject getEvent() {
        if (event == null && source != null) {
            event = source.buildJson(null);
        }
        return event;
    }
}
