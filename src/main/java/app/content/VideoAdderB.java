/*
 * Consumer that passes each received Video, together with the list captured at construction, to
 * ContentRepository.attachShow; this class does not touch the list itself.
 */
package app.content;

import com.annimon.stream.function.Consumer;
import com.veltavo.models.api.Video;

import java.util.List;

public final class VideoAdderB implements Consumer {

	public final ContentRepository repository;
	public final List videos;

	public VideoAdderB(final ContentRepository repository, final List videos) {
		this.repository = repository;
		this.videos = videos;
	}

	public static Consumer create(final ContentRepository repository, final List videos) {
		return new VideoAdderB(repository, videos);
	}

	@Override
	public void accept(Object o) {
		repository.attachShow(videos, (Video) o);
	}
}
