package app.listener;

import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.discoverygo.models.api.Video;

public interface ShowVideoActionListener
{
	void onShowClicked(Show show);
	void onVideoLiked(Video video);
	void onVideoRated(Video video);
	void onVideoAdded(Video video);
	void onVideoShareRequested(Video video);
	void onShowVideoClicked(Show show, Video video);
	void onShowAdded(Show item);
	void onShowRated(Show item);
	void onShowShared(Show item);
}
