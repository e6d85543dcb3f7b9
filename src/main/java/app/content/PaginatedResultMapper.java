/*
 * RxJava mapping step that passes each PaginatedResult to the repository's loadVideosWithShows and
 * emits whatever that returns.
 */
package app.content;

import com.veltavo.models.api.PaginatedResult;

import io.reactivex.functions.Function;

public final class PaginatedResultMapper implements Function {
    /**
     * Bound once at creation; every apply call goes through this same repository.
     */
    public final ContentRepository contentRepository;

    public PaginatedResultMapper(final ContentRepository contentRepository) {
        this.contentRepository = contentRepository;
    }

    public static Function create(final ContentRepository contentRepository) {
        return new PaginatedResultMapper(contentRepository);
    }

    @Override
    public Object apply(final Object o) {
        return contentRepository.loadVideosWithShows((PaginatedResult) o);
    }
}
