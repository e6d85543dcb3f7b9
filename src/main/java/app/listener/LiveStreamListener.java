/*
 * A single callback reporting which live stream was selected.
 */
package app.listener;

import com.veltavo.discoverygo.models.api.LiveStream;

public interface LiveStreamListener
{
	void onLiveStreamSelected(LiveStream liveStream);
}
