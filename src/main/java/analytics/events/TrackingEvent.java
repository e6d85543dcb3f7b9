/*
 * Envelope queued by the event classes: it holds a version, a lowercased event type, two
 * timestamps and a PlayerEvent payload, set through chained setters that each return this.
 */
package analytics.events;

import app.beacon.base.PlayerEvent;

import java.io.Serializable;
import java.util.UUID;

public class TrackingEvent implements Serializable {

    /**
     * The type of event sent
     */
    public static enum EventType {
        /**
         * Callers lowercase these names to form type, e.g. PLAYBACK becomes "playback".
         */
        AUTHENTICATION,
        SHOW,
        PLAYBACK,
        AD,
        SESSION,
        BEACON
    }

    public String version;
    public String type;
    public String subType;
    public PlayerEvent payload;
    /**
     * No setter here fills receivedTimestamp, userAgent, clientIp, subType or action; they stay
     * null unless assigned directly.
     */
    public String receivedTimestamp;
    public String userAgent;
    public String clientIp;
    public String action;
    public String timestamp;
    public String uuid;
    public long timeStampInMilliSeconds;

    public TrackingEvent() {
        // Each envelope gets a random UUID at construction, so two envelopes with the same payload
        // still differ in uuid.
        uuid = UUID.randomUUID().toString();
    }

    public TrackingEvent setTimestamp(String value) {
        this.timestamp = value;
        return this;
    }

    public TrackingEvent setType(String value) {
        this.type = value;
        return this;
    }

    public TrackingEvent setVersion(String value) {
        this.version = value;
        return this;
    }

    public TrackingEvent setTimeStampInMilliSeconds(long value) {
        this.timeStampInMilliSeconds = value;
        return this;
    }

    public TrackingEvent setPayload(PlayerEvent payload) {
        this.payload = payload;
        return this;
    }
}
