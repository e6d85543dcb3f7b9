/*
 * Reports a login or logout: trackAuthentication writes the lowercased action and the
 * authenticator id onto this object and queues a TrackingEvent of type "authentication" that
 * carries this object as payload.
 */
package analytics.events;

import app.beacon.base.PlayerEvent;

import com.veltavo.models.interfaces.IDiscoveryEventQueue;
import com.veltavo.models.interfaces.IDiscoveryPayload;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AuthenticationEvent extends PlayerEvent implements IDiscoveryPayload {


    /**
     * List of types for AuthenticationType
     */
    public static enum AuthenticationAction {
        LOGIN,
        LOGOUT
    }

    /**
     * The type of identity provide
     */
    public String authenticatorId;

    /**
     * The trigger for event
     */
    public AuthenticationAction type;

    /**
     * Transient, so the queue stays out of the serialized payload.
     */
    public transient IDiscoveryEventQueue eventsQueue;

    public AuthenticationEvent(IDiscoveryEventQueue ev) {
        eventsQueue = ev;
    }

    public void trackAuthentication(String authenticatorId, AuthenticationAction action) {
        // LOGIN gives "login" and LOGOUT gives "logout".
        this.action = action.name().toLowerCase();
        this.authenticatorId = authenticatorId;

        // The queued event references this object, so a later call on the same instance replaces
        // the authenticator id and action seen by earlier queued events.
        TrackingEvent event = new TrackingEvent().setVersion("v1")
                .setPayload(this)
                .setType(TrackingEvent.EventType.AUTHENTICATION.name().toLowerCase())
                .setTimestamp(
                        new SimpleDateFormat(_dateFormat).format(new Date())
                                .toString())
                .setTimeStampInMilliSeconds(
                        Calendar.getInstance().getTimeInMillis());

        eventsQueue.add(event);

    }

}
