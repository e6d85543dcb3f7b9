/*
 * Callbacks for user actions on shows and videos: opening them, playing episodes or clips, viewing
 * video info, following, sharing and asking for more shows.
 */
package app.listener;

import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.discoverygo.models.api.Video;

public interface ShowVideoActionListener
{
	void onShowClicked(Show show);
	void onVideoInfoClicked(Video video);
	void onClipClicked(Video video);
	void onEpisodePlayClicked(Video video);
	void onEpisodeClicked(Video video);
	void onShowVideoClicked(Show show, Video video);
	void onShowFollowClicked(Show item);
	void onMoreShowsClicked(Show item);
	void onShowShared(Show item);
}
