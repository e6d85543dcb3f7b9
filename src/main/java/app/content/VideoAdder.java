/*
 * Consumer that passes each received Video, together with the list captured at construction, to
 * ContentRepository.applyProgress; this class does not touch the list itself.
 */
package app.content;

import com.annimon.stream.function.Consumer;
import com.veltavo.models.api.Video;

import java.util.List;

public final class VideoAdder implements Consumer {

	public final ContentRepository repository;
	public final List videos;

	public VideoAdder(final ContentRepository repository, final List videos) {
		this.repository = repository;
		this.videos = videos;
	}

	public static Consumer create(final ContentRepository repository, final List videos) {
		return new VideoAdder(repository, videos);
	}

	@Override
	public void accept(Object o) {
		repository.applyProgress(videos, (Video) o);
	}
}
