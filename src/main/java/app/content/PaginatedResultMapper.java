package app.content;

import com.veltavo.models.api.PaginatedResult;

import d.b.d.g;

public final class PaginatedResultMapper implements g {
    public final ContentRepository contentRepository;

    public PaginatedResultMapper(final ContentRepository contentRepository) {
        this.contentRepository = contentRepository;
    }

    public static g create(final ContentRepository contentRepository) {
        return new PaginatedResultMapper(contentRepository);
    }

    @Override
    public Object apply(final Object o) {
        return contentRepository.loadVideosWithShows((PaginatedResult) o);
    }
}
