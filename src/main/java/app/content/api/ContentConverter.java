/*
 * Declares conversions of user content and markers into shows, videos and media content, and wraps
 * a raw PaginatedResult as an Observable of collections of a caller-chosen IMediaContent subtype.
 * Every synchronous List form is deprecated.
 */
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

import io.reactivex.Observable;

public interface ContentConverter {

    <T extends IMediaContent> Observable<PaginatedResult<Collection<T>>>wrapCollections(PaginatedResult paginatedResult);

    /**
     * Its Observable counterpart is observeShows, just as toVideos pairs with observeVideos and
     * toMarkerVideos with observeMarkerVideos, while toMediaContent has no Observable form.
     */
    @Deprecated
    List<Show> toShows(List<UserContent> items);

    Observable<List<Show>> observeShows(List<UserContent> userContentList);

    Observable<List<Video>> observeVideos(List<UserContent> userContentList);

    @Deprecated
    List<MediaContent> toMediaContent(List<UserContent> userContentList);

    Observable<List<Video>> observeMarkerVideos(List<Marker> markers);

    @Deprecated
    List<Video> toVideos(List<UserContent> list);

    @Deprecated
    List<Video> toMarkerVideos(List<Marker> markers);

}
