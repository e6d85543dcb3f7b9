/*
 * Records a visit to a show: trackShow stores the path as the inherited id and the lowercased
 * action, then queues a TrackingEvent of type "show" with this object as payload.
 */
package analytics.events;

import app.beacon.base.PlayerEvent;

import com.veltavo.models.interfaces.IDiscoveryEventQueue;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ShowEvent extends PlayerEvent {

    /**
     * The list of values for show action are
     */
    public static enum ShowAction {
        VISITED
    }

    /**
     * Transient so the queue is not serialized with the payload.
     */
    public transient IDiscoveryEventQueue eventsQueue;

    public ShowEvent(IDiscoveryEventQueue ev) {
        eventsQueue = ev;
    }

    public void trackShow(String path, ShowAction action) {
        this.id = path;
        // VISITED becomes "visited".
        this.action = action.name().toLowerCase();

        // Each call builds a fresh envelope with its own uuid but the same payload reference.
        TrackingEvent event = new TrackingEvent().setVersion("v1")
                .setPayload(this)
                .setType(TrackingEvent.EventType.SHOW.name().toLowerCase())
                .setTimestamp(
                        new SimpleDateFormat(_dateFormat).format(new Date())
                                .toString())
                .setTimeStampInMilliSeconds(
                        Calendar.getInstance().getTimeInMillis());

        eventsQueue.add(event);


    }

}
