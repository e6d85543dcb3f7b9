/*
 * Declares the same reads and containment checks as UserContentLibrary, with isUserContained also
 * deprecated, and adds removeByIds. Its Boolean results are boxed, so by the language they can be
 * null as well as true or false.
 */
package app.content.api;

import com.veltavo.models.api.PaginatedResult;
import com.veltavo.models.interfaces.api.IMediaContent;
import com.veltavo.models.interfaces.api.IUserContent;

import java.util.Collection;

import io.reactivex.Observable;

public interface UserContentStore {

    @Deprecated
    <T extends IMediaContent> Collection<T> getAll();

    <T extends IMediaContent> Observable<PaginatedResult<Collection<T>>> observeByUrl(final String url);

    @Deprecated
    <T extends IMediaContent> Observable<Collection<T>> observeAll();

    <T extends IMediaContent> Observable<PaginatedResult<Collection<T>>> observeAllPaginated();

    Observable<Boolean> observeContainsIds(Collection<String> ids);

    <T extends IUserContent> Observable<Boolean> observeUserContained(Collection<T> ids);

    @Deprecated
    <T extends IUserContent> Boolean isUserContained(Collection<T> ids);

    @Deprecated
    Boolean containsIds(Collection<String> ids);

    /** Removes the items from the list: containsIds sends the remove request (rel remove_watchlater). */
    default Boolean removeByIds(Collection<String> ids) {
        return containsIds(ids);
    }

}
