/*
 * Serves a continue-watching list. When remote storage is enabled, it fetches the user's
 * continue-watching markers or content entries from the API and hands them to the ContentConverter
 * to build populated videos, either synchronously, as an observable or page by page. When remote
 * storage is disabled, every method except hasItems returns an empty result or false without a
 * request. The initial fetch runs during the method call itself, before any subscription, because
 * fetchAll and fetchListByUrl return their results directly.
 */
package app.content;

import app.content.api.AuthProvider;
import app.content.api.ContentConverter;
import app.content.api.ContentFetcher;
import app.content.api.MarkerStore;
import app.content.api.MediaLibrary;

import com.veltavo.models.api.Marker;
import com.veltavo.models.api.PaginatedResult;
import com.veltavo.models.api.UserContent;
import com.veltavo.models.api.Video;
import com.veltavo.models.enums.RelEnum;
import com.veltavo.models.interfaces.api.IMarker;
import com.veltavo.models.interfaces.api.IMediaContent;
import com.google.common.base.Strings;

import com.annimon.stream.Stream;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class ContinueWatchingRepository extends AuthenticatedService implements MediaLibrary {
    /**
     * Converter that turns markers or content pages into videos; supplied by the constructor.
     */
    public ContentConverter _content;
    public MarkerStore _markers;

    public ContinueWatchingRepository(ContentFetcher fetcher, AuthProvider auth, ContentConverter converter, MarkerStore markerStore) {
        super(fetcher, auth);
        _content = converter;
        _markers = markerStore;
    }

    @Override
    public <T extends IMediaContent> Observable<Collection<T>> observeAll() {
        // A fresh list per call; VideoCollectingFunction appends the converted videos to it and
        // emits this same list.
        List<T> result = new ArrayList<>();
        if(!_features.isRemoteStorageEnabled()){
            return Observable.just(result);
        }

        Map<String, Object> requestParams = getRequestParams();
        // Continue-watching markers are fetched with the base request params; a null or empty list
        // leads to an empty emission.
        PaginatedResult<List<Marker>> marker = _api.fetchAll(RelEnum.GET_CONTINUEWATCHING, Marker.CollectionSerializer.class, requestParams, true);
        List<Marker> markerList = marker.getResult();
        if (markerList != null && markerList.size() > 0) {
            Observable<List<Video>> videoResult = _content.observeMarkerVideos(markerList);
            return videoResult.map(VideoCollectingFunction.create(result));
        }

        return Observable.just(result);
    }

    @Override
    public <T extends IMediaContent> Collection<T> getAll() {
        List<T> result = new ArrayList<>();
        if(!_features.isRemoteStorageEnabled()){
            return result;
        }

        Map<String, Object> requestParams = getRequestParams();
        PaginatedResult<List<Marker>> continueWatching = _api.fetchAll(RelEnum.GET_CONTINUEWATCHING, Marker.CollectionSerializer.class, requestParams, true);
        List<Marker> markerList = continueWatching.getResult();
        if (markerList != null && markerList.size() > 0) {
            // toMarkerVideos performs its requests during this call, and each returned video is
            // appended to result.
            Stream.of(_content.toMarkerVideos(markerList))
                    .forEach(VideoListAdder2.create(result));
        }

        return result;
    }

    @Override
    public <T extends IMediaContent> Observable<PaginatedResult<Collection<T>>> observeAllPaginated() {
        if(!_features.isRemoteStorageEnabled()){
            return Observable.just(new PaginatedResult<Collection<T>>(new ArrayList<T>(), null));
        }

        Map<String, Object> requestParams = getRequestParams();
        // Fetches the first page as UserContent, and wrapCollections zips its video and show
        // requests into one page.
        PaginatedResult<List<UserContent>> paginatedResult = _api.fetchAll(RelEnum.GET_CONTINUEWATCHING, UserContent.CollectionSerializer.class, requestParams, true);
        return _content.wrapCollections(paginatedResult);
    }

    @Override
    public boolean hasItems() {
        // Reports true regardless of remote storage and without a request.
        return true;
    }

    @Override
    public <T extends IMediaContent> Observable<PaginatedResult<Collection<T>>> observeByUrl(String url) {
        if(!_features.isRemoteStorageEnabled()){
            return Observable.just(new PaginatedResult<Collection<T>>(new ArrayList<T>(), null));
        }

        // A null or empty URL falls back to the first page from observeAllPaginated.
        if(Strings.isNullOrEmpty(url)){
            return observeAllPaginated();
        }

        PaginatedResult<List<UserContent>> paginatedResult = _api.fetchListByUrl(url, UserContent.CollectionSerializer.class, null, true);
        return _content.wrapCollections(paginatedResult);
    }

    @Override
    public <T extends IMarker> Observable<Boolean> observeContains(Collection<T> items) {
        if(!_features.isRemoteStorageEnabled()){
            return Observable.just(Boolean.valueOf(false));
        }

        Map<String, Object> requestParams = getRequestParams();
        // The items are serialized to JSON and sent with the ADD_MARKERS request; the returned
        // status code becomes true only when HttpStatus.isSuccessful accepts it.
        String markerIds = Marker.toJson((Collection) items);
        Observable<Integer> addToListCall = _api.observeCount(RelEnum.ADD_MARKERS, requestParams, markerIds, true);
        return addToListCall.map(IntToBooleanMapper.getInstance());
    }
}
