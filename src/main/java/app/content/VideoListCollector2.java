/*
 * Consumer that casts each element to Video and appends it to the list given at construction; an
 * element of another type throws ClassCastException.
 */
package app.content;

import com.annimon.stream.function.Consumer;
import com.veltavo.models.api.Video;

import java.util.List;

public final class VideoListCollector2 implements Consumer {

	public final List videos;

	public VideoListCollector2(final List videos) {
		this.videos = videos;
	}

	public static Consumer create(final List videos) {
		return new VideoListCollector2(videos);
	}

	@Override
	public void accept(Object o) {
		videos.add((Video) o);
	}
}
