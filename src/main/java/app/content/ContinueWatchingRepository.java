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
import com.google.common.base.Platform;

import b.b.a.t;

import d.b.f_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class ContinueWatchingRepository extends AuthenticatedService implements MediaLibrary {
    public ContentConverter _content;
    public MarkerStore _markers;

    public ContinueWatchingRepository(ContentFetcher fetcher, AuthProvider auth, ContentConverter converter, MarkerStore markerStore) {
        super(fetcher, auth);
        _content = converter;
        _markers = markerStore;
    }

    @Override
    public <T extends IMediaContent> f_2<Collection<T>> observeAll() {
        List<T> result = new ArrayList<>();
        if(!_features.isMarkersEnabled()){
            return f_2.a(result);
        }

        Map<String, Object> requestParams = getRequestParams();
        PaginatedResult<List<Marker>> marker = _api.fetchAll(RelEnum.GET_CONTINUEWATCHING, Marker.CollectionSerializer.class, requestParams, true);
        List<Marker> markerList = marker.getResult();
        if (markerList != null && markerList.size() > 0) {
            f_2<List<Video>> videoResult = _content.observeMarkerVideos(markerList);
            return videoResult.b(VideoCollectingFunction.create(result));
        }

        return f_2.a(result);
    }

    @Override
    public <T extends IMediaContent> Collection<T> getAll() {
        List<T> result = new ArrayList<>();
        if(!_features.isMarkersEnabled()){
            return result;
        }

        Map<String, Object> requestParams = getRequestParams();
        PaginatedResult<List<Marker>> continueWatching = _api.fetchAll(RelEnum.GET_CONTINUEWATCHING, Marker.CollectionSerializer.class, requestParams, true);
        List<Marker> markerList = continueWatching.getResult();
        if (markerList != null && markerList.size() > 0) {
            t.a(_content.toMarkerVideos(markerList))
                    .a(VideoListAdder2.create(result));
        }

        return result;
    }

    @Override
    public <T extends IMediaContent> f_2<PaginatedResult<Collection<T>>> observeAllPaginated() {
        if(!_features.isMarkersEnabled()){
            return f_2.a(new PaginatedResult<Collection<T>>(new ArrayList<T>(), null));
        }

        Map<String, Object> requestParams = getRequestParams();
        PaginatedResult<List<UserContent>> paginatedResult = _api.fetchAll(RelEnum.GET_CONTINUEWATCHING, UserContent.CollectionSerializer.class, requestParams, true);
        return _content.wrapCollections(paginatedResult);
    }

    @Override
    public boolean hasItems() {
        return true;
    }

    @Override
    public <T extends IMediaContent> f_2<PaginatedResult<Collection<T>>> observeByUrl(String url) {
        if(!_features.isMarkersEnabled()){
            return f_2.a(new PaginatedResult<Collection<T>>(new ArrayList<T>(), null));
        }

        if(Platform.stringIsNullOrEmpty(url)){
            return observeAllPaginated();
        }

        PaginatedResult<List<UserContent>> paginatedResult = _api.fetchListByUrl(url, UserContent.CollectionSerializer.class, null, true);
        return _content.wrapCollections(paginatedResult);
    }

    @Override
    public <T extends IMarker> f_2<Boolean> observeContains(Collection<T> items) {
        if(!_features.isMarkersEnabled()){
            return f_2.a(Boolean.valueOf(false));
        }

        Map<String, Object> requestParams = getRequestParams();
        String markerIds = Marker.toJson((Collection) items);
        f_2<Integer> addToListCall = _api.observeCount(RelEnum.ADD_MARKERS, requestParams, markerIds, true);
        return addToListCall.b(IntToBooleanMapper.getInstance());
    }
}
