package app.content;

import app.content.api.AuthProvider;
import app.content.api.ContentConverter;
import app.content.api.ContentFetcher;
import app.content.api.MarkerStore;
import app.content.api.UserContentStore;

import b.b.a.k;
import b.b.a.t;
import d.b.f_2;

import com.veltavo.models.api.PaginatedResult;
import com.veltavo.models.api.Show;
import com.veltavo.models.api.UserContent;
import com.veltavo.models.api.Video;
import com.veltavo.models.enums.RelEnum;
import com.veltavo.models.interfaces.api.IMediaContent;
import com.veltavo.models.interfaces.api.IUserContent;
import com.google.common.base.Platform;

import app.net.logging.HttpStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class WatchlistRepository extends AuthenticatedService implements UserContentStore {

    public ContentConverter _content;
    public MarkerStore _markers;


    public WatchlistRepository(ContentFetcher service,
                               AuthProvider auth,
                               ContentConverter content,
                               MarkerStore markerStore) {

        super(service, auth);

        _content = content;
        _markers = markerStore;

    }

    @Override
    public <T extends IMediaContent> f_2<Collection<T>> observeAll() {

        List result = new ArrayList();

        if (!_features.isWatchLaterEnabled()) {
            return f_2.a(result);
        }

        Map<String, Object> options = createOptions();

        PaginatedResult<List<UserContent>> userContent = this._api.fetchAll(
                RelEnum.GET_WATCHLATER, UserContent.CollectionSerializer.class, options, true);

        List<UserContent> userContentList = userContent.getResult();

        if(userContentList != null && userContentList.size() > 0) {

            return f_2.a(
                    this._content.observeVideos(userContentList),
                    this._content.observeShows(userContentList),
                    CollectResults.create(result));
        }

        return f_2.a(result);
    }


    @Override
    public <T extends IMediaContent> Collection<T> getAll() {
        List<T> result = new ArrayList<>();

        if (!_features.isWatchLaterEnabled()) {
            return result;
        }

        Map<String, Object> options = createOptions();

        PaginatedResult<List<UserContent>> userContent = this._api.fetchAll(
                RelEnum.GET_WATCHLATER, UserContent.CollectionSerializer.class, options, true);

        List<UserContent> userContentList = userContent.getResult();

        if (userContentList != null && userContentList.size() > 0) {
            List<Video> videos = this._content.toVideos(userContentList);
            List<Show> shows = this._content.toShows(userContentList);

            t.a(videos).a(VideoListCollectorB.create(result));
            t.a(shows).a(ShowListCollectorC.create(result));
        }

        return result;
    }

    @Override
    public <T extends IMediaContent> f_2<PaginatedResult<Collection<T>>> observeAllPaginated() {

        if (!_features.isWatchLaterEnabled()) {
            return f_2.a(new PaginatedResult(new ArrayList(), null));
        }

        Map<String, Object> options = createOptions();

        PaginatedResult<List<UserContent>> userContent
                = this._api.fetchAll(RelEnum.GET_WATCHLATER,UserContent.CollectionSerializer.class, options, true);

        return this._content.wrapCollections(userContent);
    }

    @Override
    public Boolean containsIds(Collection<String> ids) {
        if (!_features.isWatchLaterEnabled()) {
            return false;
        }

        Map<String, Object> options = createOptions();
        options.put("id", t.a(ids).a(k.a(",")));

        return HttpStatus.isSuccessful(_api.getCount(RelEnum.REMOVE_WATCHLATER, options, true));
    }

    @Override
    public f_2<Boolean> observeContainsIds(Collection<String> ids) {
        if (!_features.isWatchLaterEnabled()) {
            return f_2.a(false);
        }

        Map<String, Object> options = createOptions();
        options.put("id", t.a(ids).a(k.a(",")));

        return this._api.observeCountAll(RelEnum.REMOVE_WATCHLATER, options, true)
                .b(IntegerMapper.getInstance());

    }

    @Override
    public <T extends IUserContent> Boolean isUserContained(Collection<T> ids) {
        if (!_features.isWatchLaterEnabled()) {
            return false;
        }

        Map<String, Object> options = createOptions();

        String json = UserContent.toJson((Collection) ids);

        int result = _api.countFiltered(RelEnum.ADD_WATCHLATER, options, json, true);

        return HttpStatus.isSuccessful(result);
    }

    @Override
    public <T extends IMediaContent> f_2<PaginatedResult<Collection<T>>> observeByUrl(String nextUrl) {
        if (!_features.isWatchLaterEnabled()) {
            return f_2.a(new PaginatedResult(new ArrayList(), null));
        }

        if (Platform.stringIsNullOrEmpty(nextUrl)) {
            return this.observeAllPaginated();
        }

        PaginatedResult<List<UserContent>> marks = _api.fetchListByUrl(nextUrl, UserContent.CollectionSerializer.class, null, true);

        return this._content.wrapCollections(marks);
    }

    @Override
    public <T extends IUserContent> f_2<Boolean> observeUserContained(Collection<T> ids) {
        if (!_features.isWatchLaterEnabled()) {
            return f_2.a(false);
        }

        Map<String, Object> options = createOptions();
        String json = UserContent.toJson((Collection) ids);

        return _api.observeCount(RelEnum.ADD_WATCHLATER, options, json, true)
                .b(IntegerConverter.getInstance());
    }
}
