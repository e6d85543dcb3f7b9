/*
 * Beacon event for plain content playback that adds no fields of its own. Each applyDataContext
 * call fills the inherited content fields, then queues this object as the payload of a version v1
 * beacon TrackingEvent on the queue passed in at construction.
 */
package app.beacon.event;

import analytics.events.TrackingEvent;

import com.veltavo.models.interfaces.IDiscoveryEventQueue;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MediaEvent extends ContentEvent {

    /**
     * Transient, so the queue is not serialized with the payload. It must be set before any track
     * call.
     */
    public transient IDiscoveryEventQueue eventsQueue;

    public MediaEvent(IDiscoveryEventQueue queue) {
        super();
        this.eventsQueue = queue;
    }

    @Override
    public void applyDataContext(PlaybackContext mDataContext) {
        // Runs first so the payload already holds the session, positions and beacon data when it
        // is queued.
        super.applyDataContext(mDataContext);

        TrackingEvent event = new TrackingEvent().setVersion("v1")
                .setPayload(this)
                .setType(TrackingEvent.EventType.BEACON.name().toLowerCase())
                .setTimestamp(new SimpleDateFormat(_dateFormat).format(new Date()).toString())
                .setTimeStampInMilliSeconds(Calendar.getInstance().getTimeInMillis());

        eventsQueue.add(event);
    }
}
