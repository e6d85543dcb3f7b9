/*
 * Beacon payload for stream content. applyDataContext copies the session id, both positions, and
 * the beacon's action, type and URL from a PlaybackContext, and builds the content identity once.
 * track and trackBeacon both just call applyDataContext, so subclasses that override it queue
 * their event on either call.
 */
package app.beacon.event;

import analytics.contract.StreamIdentity;
import analytics.events.StreamInfo;
import app.beacon.base.StreamEvent;

import com.veltavo.models.enums.StreamTypeEnum;
import com.veltavo.models.enums.TypeEnum;
import com.veltavo.models.interfaces.api.IMediaContent;

public class ContentEvent extends StreamEvent {

    public String type;
    public StreamIdentity content;
    public double contentPosition;
    public String destination;

    public void applyDataContext(PlaybackContext mDataContext) {

        sessionId = mDataContext.getStream().getSessionId();
        // Traced through PlaybackContext, streamPosition ends up holding the value given to
        // setCurrentStreamPosition. contentPosition ends up holding the value given to
        // setCurrentContentPosition.
        streamPosition = mDataContext.getContentPosition();
        contentPosition = mDataContext.getStreamPosition();
        action = mDataContext.getBeacon().getAction().getValue();
        type = mDataContext.getBeacon().getType().getValue();
        destination = mDataContext.getBeacon().getBeaconUrl();

        IMediaContent contentRef = mDataContext.getContent();

        // The identity is built only on the first call. Later calls keep it even if the context's
        // content has changed.
        if(this.content == null) {
            String id = contentRef.getId();
            StreamTypeEnum typeEnum;

            // A content whose type is among TypeEnum.getVodTypes() is tagged StreamTypeEnum.VOD;
            // every other type is tagged StreamTypeEnum.NULL.
            if(TypeEnum.getVodTypes().contains(contentRef.getTypeEnum())) {
                typeEnum = StreamTypeEnum.VOD;
            } else {
                typeEnum = StreamTypeEnum.NULL;
            }

            this.content = new StreamInfo(id, typeEnum);
        }
    }

    /**
     * In AdEvent, AdBreakEvent and MediaEvent, each call to this method or to trackBeacon also
     * queues a new tracking event.
     */
    public void track(PlaybackContext mDataContext) {
        applyDataContext(mDataContext);
    }

    public void trackBeacon(PlaybackContext mDataContext) {
        applyDataContext(mDataContext);
    }
}
