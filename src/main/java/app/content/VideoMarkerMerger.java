package app.content;

import d.b.d.b_2;

import java.util.List;

public final class VideoMarkerMerger implements b_2 {
	public final ContentRepository repository;

	public VideoMarkerMerger(ContentRepository repository) {
		this.repository = repository;
	}

	public static b_2 create(ContentRepository repository) {
		return new VideoMarkerMerger(repository);
	}

	@Override
	public Object apply(Object videos, Object collections) {
		return repository.attachMarkers((List) videos, (List) collections);
	}
}
