/*
 * Callbacks for choosing a curated list or one of its items, and for playing, queuing or
 * downloading a video.
 */
package app.listener;

import com.veltavo.discoverygo.models.api.Curatedlist;
import com.veltavo.discoverygo.models.api.CuratedlistItem;
import com.veltavo.discoverygo.models.api.Video;

public interface CuratedListListener
{
	void onCuratedListSelected(Curatedlist editorialCollection);
	void onCuratedListItemSelected(CuratedlistItem curatedlistItem);

	void onVideoPlayed(Video video);
	void onVideoQueued(Video video);
	void onVideoDownloaded(Video video);
}
