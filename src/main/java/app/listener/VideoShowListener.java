/*
 * Callbacks for opening a video, a continue-watching video, or a show.
 */
package app.listener;

import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.discoverygo.models.api.Video;

public interface VideoShowListener
{
	void onVideoOpened(Video video);
	void onContinueWatchingVideoOpened(Video video);

	void onShowOpened(Show show);
}
