/*
 * Rx two-argument function bound to one ContentRepository that casts the videos and collections to
 * lists and returns the result of attachMarkers on them, videos first.
 */
package app.content;

import io.reactivex.functions.BiFunction;

import java.util.List;

public final class VideoMarkerMerger implements BiFunction {
	public final ContentRepository repository;

	public VideoMarkerMerger(ContentRepository repository) {
		this.repository = repository;
	}

	public static BiFunction create(ContentRepository repository) {
		return new VideoMarkerMerger(repository);
	}

	@Override
	public Object apply(Object videos, Object collections) {
		return repository.attachMarkers((List) videos, (List) collections);
	}
}
