package app.content;

import com.veltavo.models.api.PaginatedResult;

import d.b.d.g;

public final class ShowPageMapper implements g {
	public final ContentRepository repository;

	public ShowPageMapper(ContentRepository repository) {
		this.repository = repository;
	}

	public static g create(ContentRepository repository) {
		return new ShowPageMapper(repository);
	}

	@Override
	public Object apply(Object videosResult) {
		return repository.loadShowPageForVideos((PaginatedResult) videosResult);
	}
}
