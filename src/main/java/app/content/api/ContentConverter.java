package app.content.api;

import com.veltavo.models.api.Marker;
import com.veltavo.models.api.MediaContent;
import com.veltavo.models.api.PaginatedResult;
import com.veltavo.models.api.Show;
import com.veltavo.models.api.UserContent;
import com.veltavo.models.api.Video;
import com.veltavo.models.interfaces.api.IMediaContent;

import java.util.Collection;
import java.util.List;

import d.b.f_2;

public interface ContentConverter {

    <T extends IMediaContent> f_2<PaginatedResult<Collection<T>>>wrapCollections(PaginatedResult paginatedResult);

    @Deprecated
    List<Show> toShows(List<UserContent> items);

    f_2<List<Show>> observeShows(List<UserContent> userContentList);

    f_2<List<Video>> observeVideos(List<UserContent> userContentList);

    @Deprecated
    List<MediaContent> toMediaContent(List<UserContent> userContentList);

    f_2<List<Video>> observeMarkerVideos(List<Marker> markers);

    @Deprecated
    List<Video> toVideos(List<UserContent> list);

    @Deprecated
    List<Video> toMarkerVideos(List<Marker> markers);

}
