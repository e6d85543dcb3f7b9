package app.content.api;

import com.veltavo.models.api.PaginatedResult;
import com.veltavo.models.interfaces.api.IMediaContent;
import com.veltavo.models.interfaces.api.IUserContent;

import java.util.Collection;

import d.b.f_2;

public interface UserContentLibrary {

    @Deprecated
    <T extends IMediaContent> Collection<T> getAll();

    <T extends IMediaContent> f_2<PaginatedResult<Collection<T>>> observeByUrl(final String url);

    @Deprecated
    <T extends IMediaContent> f_2<Collection<T>> observeAll();

    <T extends IMediaContent> f_2<PaginatedResult<Collection<T>>> observeAllPaginated();

    f_2<Boolean> observeContainsIds(Collection<String> ids);

    <T extends IUserContent> f_2<Boolean> observeUserContained(Collection<T> ids);

    <T extends IUserContent> Boolean isUserContained(Collection<T> ids);

    @Deprecated
    Boolean containsIds(Collection<String> ids);

}
