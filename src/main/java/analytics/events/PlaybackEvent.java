package analytics.events;

import app.beacon.base.StreamEvent;

import com.veltavo.models.enums.StreamTypeEnum;
import com.veltavo.models.interfaces.IDiscoveryEventQueue;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Capture player action events like start/stop video takes place and track the information of the current player
 * position when action is executed.
 */
public class PlaybackEvent extends StreamEvent {

    /**
     * The current video playback position in the asset.
     *
     * @deprecated Use streamPosition.
     */
    @Deprecated
    public int position;

    /**
     * The stream type of asset being viewed.
     */
    public String streamType;

    //Enum used for the internal implementation of the streamType property
    public StreamTypeEnum streamTypeEnum;

    /**
     * List of values for action
     */

    public static enum PlaybackAction {
        COMPLETE,
        START,
        PROGRESS,
        PAUSE,
        RESUME,
        SEEK
    }

    /**
     * Not serialized with the payload
     */
    public transient IDiscoveryEventQueue eventsQueue;

    public PlaybackEvent(IDiscoveryEventQueue ed) {
        eventsQueue = ed;
    }


    public PlaybackAction actionType;

    public double contentPosition;

    /**
     * Sent with the "playback" event type. A null streamType or action throws NullPointerException
     * before anything is queued.
     */
    public void trackPlayback(String sessionId,String contentId, double position, double contentPosition, StreamTypeEnum streamType, PlaybackAction action) {

        this.sessionId = sessionId;
        this.streamPosition = position;
        this.contentPosition = contentPosition;
        this.id = contentId;
        this.action = action.name().toLowerCase();
        // Stores the enum's string value, for example the string sent on the wire, not the enum.
        this.streamType = streamType.getValue();

        // The payload is this object itself, so a later trackPlayback call rewrites the fields of
        // events already queued and not yet sent.
        TrackingEvent event = new TrackingEvent().setVersion("v1")
                .setPayload(this)
                .setType(TrackingEvent.EventType.PLAYBACK.name().toLowerCase())
                .setTimestamp(
                        new SimpleDateFormat(_dateFormat).format(new Date())
                                .toString())
                .setTimeStampInMilliSeconds(
                        Calendar.getInstance().getTimeInMillis());

        eventsQueue.add(event);
    }

}
