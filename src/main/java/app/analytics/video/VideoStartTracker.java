/*
 * Reports the start of playback to the analytics playback tracker and tags it as a live or an
 * on-demand stream according to the content model.
 */
package app.analytics.video;

import android.content.Context;

import app.analytics.tracking.AnalyticsTracker;
import analytics.events.PlaybackEvent;

import com.veltavo.discoverygo.models.api.interfaces.IVideoContentModel;
import com.veltavo.models.enums.StreamTypeEnum;
import com.veltavo.models.interfaces.api.IVideoStream;

public class VideoStartTracker {

    public static void trackVideoStart(final Context context, final IVideoStream videoStream, final IVideoContentModel videoContentModel, final double contentStreamPosition, final double streamPosition) {
        // The two branches differ only in the stream type: LIVE when isLiveVideo is true, VOD
        // otherwise. The session id comes from the stream and the id from the model, and both
        // positions pass through unchanged, so both arguments must be non-null.
        if (videoContentModel.isLiveVideo()) {
            AnalyticsTracker.getDiscoveryEventTracker(context).getPlaybackTracker().trackPlayback(videoStream.getSessionId(), videoContentModel.getId(), contentStreamPosition, streamPosition, StreamTypeEnum.LIVE, PlaybackEvent.PlaybackAction.START);
        } else {
            AnalyticsTracker.getDiscoveryEventTracker(context).getPlaybackTracker().trackPlayback(videoStream.getSessionId(), videoContentModel.getId(), contentStreamPosition, streamPosition, StreamTypeEnum.VOD, PlaybackEvent.PlaybackAction.START);
        }
    }
}
