/*
 * Declares access to a media content collection: all of it at once, paginated, or by URL, plus
 * checks for whether it holds given markers or any items at all. Results come as Observables,
 * except for hasItems and the deprecated getAll. The unpaginated forms getAll and observeAll are
 * deprecated.
 */
package app.content.api;

import com.veltavo.models.api.PaginatedResult;
import com.veltavo.models.interfaces.api.IMarker;
import com.veltavo.models.interfaces.api.IMediaContent;

import java.util.Collection;

import io.reactivex.Observable;

public interface MediaLibrary {

    @Deprecated
    <T extends IMediaContent> Collection<T> getAll();

    <T extends IMediaContent> Observable<PaginatedResult<Collection<T>>> observeByUrl(final String url);

    @Deprecated
    <T extends IMediaContent> Observable<Collection<T>> observeAll();

    <T extends IMediaContent> Observable<PaginatedResult<Collection<T>>> observeAllPaginated();

    <T extends IMarker> Observable<Boolean> observeContains(Collection<T> collection);

    boolean hasItems();

    /** Whether the items are loaded: getAll answers with them at once, so by default they are. */
    default boolean isLoaded() {
        return true;
    }

}
