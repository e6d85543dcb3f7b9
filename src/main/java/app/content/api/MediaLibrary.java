package app.content.api;

import com.veltavo.models.api.PaginatedResult;
import com.veltavo.models.interfaces.api.IMarker;
import com.veltavo.models.interfaces.api.IMediaContent;

import java.util.Collection;

import d.b.f_2;

public interface MediaLibrary {

    @Deprecated
    <T extends IMediaContent> Collection<T> getAll();

    <T extends IMediaContent> f_2<PaginatedResult<Collection<T>>> observeByUrl(final String url);

    @Deprecated
    <T extends IMediaContent> f_2<Collection<T>> observeAll();

    <T extends IMediaContent> f_2<PaginatedResult<Collection<T>>> observeAllPaginated();

    <T extends IMarker> f_2<Boolean> observeContains(Collection<T> collection);

    boolean hasItems();

}
