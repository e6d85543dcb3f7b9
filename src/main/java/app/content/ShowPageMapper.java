/*
 * Rx function bound to one ContentRepository that passes each emitted PaginatedResult of videos to
 * loadShowPageForVideos and returns its result.
 */
package app.content;

import com.veltavo.models.api.PaginatedResult;

import io.reactivex.functions.Function;

public final class ShowPageMapper implements Function {
	public final ContentRepository repository;

	public ShowPageMapper(ContentRepository repository) {
		this.repository = repository;
	}

	public static Function create(ContentRepository repository) {
		return new ShowPageMapper(repository);
	}

	@Override
	public Object apply(Object videosResult) {
		return repository.loadShowPageForVideos((PaginatedResult) videosResult);
	}
}
