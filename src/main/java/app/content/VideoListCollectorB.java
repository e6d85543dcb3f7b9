/*
 * Consumer that appends each element, cast to Video, to its constructor-supplied list; any element
 * that is not a Video throws ClassCastException.
 */
package app.content;

import com.annimon.stream.function.Consumer;
import com.veltavo.models.api.Video;

import java.util.List;

public final class VideoListCollectorB implements Consumer {

	public final List videos;

	public VideoListCollectorB(final List videos) {
		this.videos = videos;
	}

	public static Consumer create(final List videos) {
		return new VideoListCollectorB(videos);
	}

	@Override
	public void accept(Object o) {
		videos.add((Video) o);
	}
}
