/*
 * Watch-later store backed by a remote API. Each read builds request parameters, calls the API for
 * the watch-later relation, and hands the UserContent records to ContentConverter to become videos
 * and shows. Every method first checks the remote storage flag. When it is off, the method returns
 * an empty list, an empty page or false without calling the API. Most Observable variants still
 * fetch on the calling thread before building the Observable. observeContainsIds and
 * observeUserContained instead use the API's observable count calls.
 */
package app.content;

import app.content.api.AuthProvider;
import app.content.api.ContentConverter;
import app.content.api.ContentFetcher;
import app.content.api.MarkerStore;
import app.content.api.UserContentStore;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import io.reactivex.Observable;

import com.veltavo.models.api.PaginatedResult;
import com.veltavo.models.api.Show;
import com.veltavo.models.api.UserContent;
import com.veltavo.models.api.Video;
import com.veltavo.models.enums.RelEnum;
import com.veltavo.models.interfaces.api.IMediaContent;
import com.veltavo.models.interfaces.api.IUserContent;
import com.google.common.base.Strings;

import app.net.logging.HttpStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class WatchlistRepository extends AuthenticatedService implements UserContentStore {

    /**
     * Turns fetched UserContent lists into videos and shows, in both blocking and Observable
     * forms, and wraps whole pages.
     */
    public ContentConverter _content;
    public MarkerStore _markers;


    public WatchlistRepository(ContentFetcher service,
                               AuthProvider auth,
                               ContentConverter content,
                               MarkerStore markerStore) {

        // The base class receives the fetcher and the auth provider. The methods here use the
        // inherited _api, _features and getRequestParams.
        super(service, auth);

        _content = content;
        _markers = markerStore;

    }

    @Override
    public <T extends IMediaContent> Observable<Collection<T>> observeAll() {

        // A raw list that the zip combiner fills with videos and then shows before emitting it.
        List result = new ArrayList();

        if (!_features.isRemoteStorageEnabled()) {
            return Observable.just(result);
        }

        Map<String, Object> options = getRequestParams();

        // This fetch runs when observeAll is called, not when the Observable is subscribed.
        PaginatedResult<List<UserContent>> userContent = this._api.fetchAll(
                RelEnum.GET_WATCHLATER, UserContent.CollectionSerializer.class, options, true);

        List<UserContent> userContentList = userContent.getResult();

        // Zip pairs emissions from the video and show streams. A null or empty result skips
        // conversion and emits the empty list.
        if(userContentList != null && userContentList.size() > 0) {

            return Observable.zip(
                    this._content.observeVideos(userContentList),
                    this._content.observeShows(userContentList),
                    CollectResults.create(result));
        }

        return Observable.just(result);
    }


    /**
     * Blocking counterpart of observeAll, with the same flag check and the same synchronous fetch.
     */
    @Override
    public <T extends IMediaContent> Collection<T> getAll() {
        List<T> result = new ArrayList<>();

        if (!_features.isRemoteStorageEnabled()) {
            return result;
        }

        Map<String, Object> options = getRequestParams();

        PaginatedResult<List<UserContent>> userContent = this._api.fetchAll(
                RelEnum.GET_WATCHLATER, UserContent.CollectionSerializer.class, options, true);

        List<UserContent> userContentList = userContent.getResult();

        if (userContentList != null && userContentList.size() > 0) {
            List<Video> videos = this._content.toVideos(userContentList);
            List<Show> shows = this._content.toShows(userContentList);

            // Videos are handed to their collector before shows, each collector bound to result.
            Stream.of(videos).forEach(VideoListCollectorB.create(result));
            Stream.of(shows).forEach(ShowListCollectorC.create(result));
        }

        return result;
    }

    @Override
    public <T extends IMediaContent> Observable<PaginatedResult<Collection<T>>> observeAllPaginated() {

        if (!_features.isRemoteStorageEnabled()) {
            // With the flag off, this emits a page holding an empty list and null as its second
            // argument, the same as observeByUrl does in that case.
            return Observable.just(new PaginatedResult(new ArrayList(), null));
        }

        Map<String, Object> options = getRequestParams();

        PaginatedResult<List<UserContent>> userContent
                = this._api.fetchAll(RelEnum.GET_WATCHLATER,UserContent.CollectionSerializer.class, options, true);

        // The converter turns the page's items into media objects and builds the Observable.
        return this._content.wrapCollections(userContent);
    }

    @Override
    public Boolean containsIds(Collection<String> ids) {
        if (!_features.isRemoteStorageEnabled()) {
            return false;
        }

        Map<String, Object> options = getRequestParams();
        // For example, ids a, b and c are sent as the single parameter id=a,b,c.
        options.put("id", Stream.of(ids).collect(Collectors.joining(",")));

        // The answer is HttpStatus.isSuccessful applied to the integer that getCount returns.
        return HttpStatus.isSuccessful(_api.getCount(RelEnum.REMOVE_WATCHLATER, options, true));
    }

    @Override
    public Observable<Boolean> observeContainsIds(Collection<String> ids) {
        if (!_features.isRemoteStorageEnabled()) {
            return Observable.just(false);
        }

        Map<String, Object> options = getRequestParams();
        options.put("id", Stream.of(ids).collect(Collectors.joining(",")));

        // Same parameters as containsIds, sent through the observable count call. IntegerMapper
        // turns the emitted integer into a Boolean.
        return this._api.observeCountAll(RelEnum.REMOVE_WATCHLATER, options, true)
                .map(IntegerMapper.getInstance());

    }

    @Override
    public <T extends IUserContent> Boolean isUserContained(Collection<T> ids) {
        if (!_features.isRemoteStorageEnabled()) {
            return false;
        }

        Map<String, Object> options = getRequestParams();

        // The items go out as a JSON body built by UserContent.toJson; the raw cast lets the
        // generic collection through.
        String json = UserContent.toJson((Collection) ids);

        // The int this call returns is judged by HttpStatus.isSuccessful.
        int result = _api.countFiltered(RelEnum.ADD_WATCHLATER, options, json, true);

        return HttpStatus.isSuccessful(result);
    }

    @Override
    public <T extends IMediaContent> Observable<PaginatedResult<Collection<T>>> observeByUrl(String nextUrl) {
        if (!_features.isRemoteStorageEnabled()) {
            return Observable.just(new PaginatedResult(new ArrayList(), null));
        }

        // A null or empty next link falls back to the first page, so either one starts paging from
        // the beginning.
        if (Strings.isNullOrEmpty(nextUrl)) {
            return this.observeAllPaginated();
        }

        // Fetched straight from the link with null options, so no request parameters are built for
        // this call.
        PaginatedResult<List<UserContent>> marks = _api.fetchListByUrl(nextUrl, UserContent.CollectionSerializer.class, null, true);

        return this._content.wrapCollections(marks);
    }

    @Override
    public <T extends IUserContent> Observable<Boolean> observeUserContained(Collection<T> ids) {
        if (!_features.isRemoteStorageEnabled()) {
            return Observable.just(false);
        }

        Map<String, Object> options = getRequestParams();
        String json = UserContent.toJson((Collection) ids);

        // Observable counterpart of isUserContained with the same JSON body. IntegerConverter maps
        // the emitted status code to a Boolean.
        return _api.observeCount(RelEnum.ADD_WATCHLATER, options, json, true)
                .map(IntegerConverter.getInstance());
    }
}
