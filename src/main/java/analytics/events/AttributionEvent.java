/*
 * Sends a "session" tracking event carrying caller-supplied attribution details: trackAttribution
 * stores them and the lowercased action on this object, then queues a TrackingEvent whose payload
 * is this object.
 */
package analytics.events;

import app.beacon.base.PlayerEvent;

import com.veltavo.models.interfaces.IDiscoveryEventQueue;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AttributionEvent extends PlayerEvent {

    /**
     * The list of values for SessionAction are
     */
    public static enum SessionAction {
        FIRSTSTART
    }

    /**
     * Held as given, with no type check, and serialized as part of the payload.
     */
    public Object attributionDetails;

    public transient IDiscoveryEventQueue eventsQueue;

    public AttributionEvent(IDiscoveryEventQueue ed) {
        eventsQueue = ed;
    }

    public void trackAttribution(Object attributionDetails, SessionAction action) {
        this.attributionDetails = attributionDetails;

        // FIRSTSTART becomes "firststart".
        this.action = action.name().toLowerCase();

        // Version is fixed to "v1"; the timestamp string uses the inherited _dateFormat pattern.
        TrackingEvent event = new TrackingEvent().setVersion("v1")
                .setPayload(this)
                .setType(TrackingEvent.EventType.SESSION.name().toLowerCase())
                .setTimestamp(
                        new SimpleDateFormat(_dateFormat).format(new Date())
                                .toString())
                .setTimeStampInMilliSeconds(
                        Calendar.getInstance().getTimeInMillis());

        eventsQueue.add(event);
    }

}
