/*
 * Rx function bound to one ContentRepository that passes each emitted PaginatedResult to
 * loadVideosWithShows and returns whatever that method returns.
 */
package app.content;

import com.veltavo.models.api.PaginatedResult;

import io.reactivex.functions.Function;

public final class PaginatedResultWrapper implements Function {
	public final ContentRepository repository;

	public PaginatedResultWrapper(ContentRepository repository) {
		this.repository = repository;
	}

	public static Function create(ContentRepository repository) {
		return new PaginatedResultWrapper(repository);
	}

	@Override
	public Object apply(Object vids) {
		return repository.loadVideosWithShows((PaginatedResult) vids);
	}
}
