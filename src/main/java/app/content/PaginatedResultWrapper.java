package app.content;

import com.veltavo.models.api.PaginatedResult;

import d.b.d.g;

public final class PaginatedResultWrapper implements g {
	public final ContentRepository repository;

	public PaginatedResultWrapper(ContentRepository repository) {
		this.repository = repository;
	}

	public static g create(ContentRepository repository) {
		return new PaginatedResultWrapper(repository);
	}

	@Override
	public Object apply(Object vids) {
		return repository.loadVideosWithShows((PaginatedResult) vids);
	}
}
