/*
 * Sends ad beacons to the analytics player-state manager. Each beacon in the list is wrapped in
 * its own PlaybackContext, together with the stream, the ad break, the content and the current
 * stream position, and then passed to trackBeacon.
 */
package app.ads.beacon;

import android.content.Context;

import app.analytics.tracking.AnalyticsTracker;
import app.beacon.event.PlaybackContext;

import com.veltavo.models.interfaces.api.IMediaContent;
import com.veltavo.models.interfaces.api.IVideoStream;
import com.veltavo.models.interfaces.api.streams.IAdBreak;
import com.veltavo.models.interfaces.api.streams.IBeacon;

import java.util.List;

public class AdEventTracker
{
    public static void sendBeacons(Context context, List<IBeacon> beacons, IAdBreak adBreak, IVideoStream videoStream, IMediaContent mediaContent, double csp)
    {
        // A null or empty list sends nothing and does not touch the tracker.
        if(beacons != null && !beacons.isEmpty())
        {
            for(IBeacon beacon : beacons)
            {
                // A fresh context is built for each beacon so that every tracked event carries
                // only its own beacon; the other four values are the same for all of them.
                PlaybackContext context_ = new PlaybackContext()
                        .setBeacon(beacon)
                        .setVideoStream(videoStream)
                        .setAdBreak(adBreak)
                        .setCurrentStreamPosition(csp)
                        .setContent(mediaContent);

                AnalyticsTracker.getDiscoveryEventTracker(context).getPlayerStateManager().trackBeacon(context_);
            }
        }
    }

}
