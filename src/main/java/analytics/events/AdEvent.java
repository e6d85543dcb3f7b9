/*
 * Records an ad start or completion: send copies the stream's session id, the position and the
 * ad's identifiers into this object, wraps it in a TrackingEvent of type "ad" and adds that to the
 * queue given at construction.
 */
package analytics.events;

import app.beacon.base.StreamEvent;

import com.veltavo.models.interfaces.IDiscoveryEventQueue;
import com.veltavo.models.interfaces.api.IVideoStream;
import com.veltavo.models.interfaces.api.streams.IAd;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AdEvent extends StreamEvent {
    /**
     * Transient, so the queue stays out of the serialized payload.
     */
    public transient IDiscoveryEventQueue eventsQueue;

    public AdEvent(IDiscoveryEventQueue ed) {
        eventsQueue = ed;
    }

    /**
     * List of values for action
     */

    public static enum Type {
        START,
        COMPLETE
    }

    /**
     * The (framework) identifier of an ad
     */
    public String adId;
    /**
     * The creative for the asset
     */
    public String assetId;
    /**
     * The (framework) creative identifier of an ad
     */
    public String creativeId;

    /**
     * Type of adaction being tracked
     */
    public Type actionType;

    public void send(IVideoStream stream, IAd currentAd, double streamPosition, Type adAction) {

        sessionId = stream.getSessionId();
        this.streamPosition = streamPosition;

        creativeId = currentAd.getFwCreativeId();
        assetId = currentAd.getCreative();
        adId = currentAd.getFwAdId();
        // The enum name lowercased becomes the action string, e.g. START gives "start".
        action = adAction.name().toLowerCase();

        // The envelope keeps a reference to this object, so a later send on the same instance
        // changes the payload of events already queued.
        TrackingEvent event = new TrackingEvent().setVersion("v1")
                .setPayload(this)
                .setType(TrackingEvent.EventType.AD.name().toLowerCase())
                .setTimestamp(
                        new SimpleDateFormat(_dateFormat).format(new Date())
                                .toString())
                .setTimeStampInMilliSeconds(
                        Calendar.getInstance().getTimeInMillis());

        eventsQueue.add(event);
    }

}
