/*
 * Turns user content entries and progress markers into populated Video and Show models. It fetches
 * them from the API using comma-joined ID lists, then hands the videos, shows and markers to
 * helper callbacks created with this repository. The converter methods (toMediaContent, toVideos,
 * toShows, toMarkerVideos) issue their requests during the call and return lists. The observe and
 * paginated methods build RxJava chains that zip a video request with a show or marker request.
 * attachShow and applyProgress change Video objects in place rather than building new ones.
 */
package app.content;

import app.content.api.AuthProvider;
import app.content.api.ContentConverter;
import app.content.api.ContentFetcher;
import app.content.api.MarkerStore;

import com.veltavo.models.api.Marker;
import com.veltavo.models.api.MediaContent;
import com.veltavo.models.api.PaginatedResult;
import com.veltavo.models.api.Show;
import com.veltavo.models.api.UserContent;
import com.veltavo.models.api.Video;
import com.veltavo.models.enums.RelEnum;
import com.veltavo.models.interfaces.api.IMediaContent;
import com.google.common.base.Strings;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContentRepository extends AuthenticatedService implements ContentConverter{
    /**
     * Source of marker observables for observeVideos and loadVideoPageForContent; set once by the
     * constructor.
     */
    public MarkerStore _markers;

    public ContentRepository(ContentFetcher fetcher, AuthProvider auth, MarkerStore markerStore) {
        super(fetcher, auth);
        _markers = markerStore;
    }

    //region Converters
    @Override
    public List<MediaContent> toMediaContent(List<UserContent> contentList) {
        // Videos are appended before shows, so the result lists every converted video first and
        // then every show; each helper issues its own requests during this call.
        List<MediaContent> result = new ArrayList<>();
        List<Video> videoList = toVideos(contentList);
        List<Show> showList = toShows(contentList);

        Stream.of(videoList).forEach(VideoListCollector2.create(result));
        Stream.of(showList).forEach(ShowListCollector.create(result));
        return result;
    }

    @Override
    public List<Video> toVideos(List<UserContent> contentList) {
        // Joins the IDs of the entries kept by VideoFilter with commas, so IDs 12 and 40 become
        // "12,40"; an empty input gives an empty string, which skips every request below and
        // returns the empty videos list.
        String ids = (String) Stream.of(contentList)
                .filter(VideoFilter.getInstance())
                .map(UserContentIdMapper.getInstance())
                .collect(Collectors.joining(","));

        Observable.just(new ArrayList<Video>());
        List<Marker> markers = new ArrayList<>();
        List<Video> videos = new ArrayList<>();
        if(ids != null && ids.length() > 0)
        {
            Map<String, Object> params = new HashMap<>();

            // Markers are requested only with remote storage enabled, keyed by the API UUID of the
            // token for the device-token endpoint; otherwise markers stays an empty list.
            if(_features.isRemoteStorageEnabled()){
                String endpoint = _api.getRelUrl(RelEnum.DEVICE_TOKEN);
                params.put("userId", _auth.tokenFor(endpoint).getApiUuid());
                params.put("id", ids);
                PaginatedResult<List<Marker>> markerResultList = _api.fetchAll(RelEnum.GET_MARKERS, Marker.CollectionSerializer.class, params, true);
                markers = markerResultList.getResult();
            }

            // Clearing removes userId, so the video request carries only the id list; the embed
            // map asks for network fields on each video.
            params.clear();
            params.put("id", ids);
            Map<String, String> embed = new HashMap<>();
            embed.put("embed", "networks.fields(id,name,code,slug,image),");
            PaginatedResult<List<Video>> videoResultList = _api.fetchPage(RelEnum.VIDEOS_WITH_IDS, Video.CollectionSerializer.class, params, embed, true);
            videos = videoResultList.getResult();

            // A null or empty video result ends here with a fresh empty list, so the show lookup
            // below always has at least one video.
            if(videos == null || videos.size() <= 0)
            {
                return new ArrayList<>();
            }

            // distinct drops repeats, so three videos yielding A, A, B produce "A,B" for a single
            // show request.
            String showIds = (String) Stream.of(videos).map(VideoShowIdExtractor.getInstance())
                    .distinct()
                    .collect(Collectors.joining(","));

            params.clear();
            params.put("id", showIds);

            PaginatedResult<List<Show>> showResultList = _api.fetchPage(RelEnum.SHOWS_BY_ID, Show.CollectionSerializer.class, params, embed, true);
            List<Show> shows = showResultList.getResult();
            // VideoDistributor receives this repository plus the fetched shows and markers and
            // runs once per video; the same video objects are returned.
            Stream.of(videos).forEach(VideoDistributor.create(this, shows, markers));
        }
        return videos;
    }

    @Override
    public List<Show> toShows(List<UserContent> contentList) {
        // Same comma join as toVideos but over entries kept by ShowContentFilter; the shows are
        // fetched with fetchList using only the id parameter.
        String ids = (String) Stream.of(contentList)
                .filter(ShowContentFilter.getInstance())
                .map(UserContentIdMapper2.getInstance())
                .collect(Collectors.joining(","));

        List<Show> shows = new ArrayList<>();
        if(ids != null && ids.length() > 0)
        {
            Map<String, Object> params = Collections.singletonMap("id", ids);
            Map<String, String> embed = new HashMap<>();
            embed.put("embed", "networks.fields(id,name,code,slug,image),");
            PaginatedResult<List<Show>> showResultList = _api.fetchList(RelEnum.SHOWS_BY_ID, Show.CollectionSerializer.class, params, true);
            shows = showResultList.getResult();
        }
        return shows;
    }

    @Override
    public List<Video> toMarkerVideos(List<Marker> markerList) {
        // Every marker contributes one ID through MarkerVideoIdMapper with no filter, so the join
        // has one entry per marker.
        String ids = (String) Stream.of(markerList)
                .map(MarkerVideoIdMapper.getInstance())
                .collect(Collectors.joining(","));

        List<Video> videos = new ArrayList<>();
        if(ids != null && ids.length() > 0)
        {
            Map<String, Object> params = new HashMap<>();

            // Unlike toVideos, userId goes into the same params map used for the video request and
            // is cleared only before the show request.
            if(_features.isRemoteStorageEnabled()){
                String endpoint = _api.getRelUrl(RelEnum.DEVICE_TOKEN);
                params.put("userId", _auth.tokenFor(endpoint).getApiUuid());
            }
            params.put("id", ids);
            Map<String, String> embed = new HashMap<>();
            embed.put("embed", "networks.fields(id,name,code,slug,image),");
            PaginatedResult<List<Video>> videoResultList = _api.fetchPage(RelEnum.VIDEOS_WITH_IDS, Video.CollectionSerializer.class, params, embed, true);
            videos = videoResultList.getResult();

            if(videos == null || videos.size() <= 0)
            {
                return new ArrayList<>();
            }

            String showIds = (String) Stream.of(videos).map(VideoShowIdMapper.getInstance())
                    .distinct()
                    .collect(Collectors.joining(","));

            params.clear();
            params.put("id", showIds);

            PaginatedResult<List<Show>> showResultList = _api.fetchPage(RelEnum.SHOWS_BY_ID, Show.CollectionSerializer.class, params, embed, true);
            List<Show> shows = showResultList.getResult();
            // VideoSplitter gets the caller's marker list rather than markers fetched here.
            Stream.of(videos).forEach(VideoSplitter.create(this, shows, markerList));
        }
        return videos;
    }
    //endregion

    //region Observable Methods
    @Override
    public Observable<List<Show>> observeShows(List<UserContent> userContents) {
        // Show IDs from the entries kept by ShowFilter; an empty join is handled by getShowsByIds,
        // which emits one empty list without a request.
        String ids = (String) Stream.of(userContents)
                .filter(ShowFilter.getInstance())
                .map(UserContentIdExtractor.getInstance())
                .collect(Collectors.joining(","));
        return getShowsByIds(ids);
    }

    @Override
    public Observable<List<Video>> observeVideos(List<UserContent> userContents) {
        String ids = (String) Stream.of(userContents)
                .filter(VideoTypeFilter.getInstance())
                .map(UserContentIdExtractor3.getInstance())
                .collect(Collectors.joining(","));

        // With no matching entries the stream emits one empty list and completes, without touching
        // the API or the marker store.
        if(Strings.isNullOrEmpty(ids))
        {
            return Observable.just(new ArrayList<Video>());
        }
        else
        {
            Map<String, Object> params = Collections.singletonMap("id", ids);
            Map<String, String> embed = Collections.singletonMap("embed", "networks.fields(id,name,code,slug,image),");

            // zip pairs each video result, after PaginatedResultMapper's flatMap, with a marker
            // emission for the same ID string; VideoMarkerJoiner combines each pair, and the
            // output is only as long as the shorter source.
            return Observable.zip(_api.observePage(RelEnum.VIDEOS_WITH_IDS, Video.CollectionSerializer.class, params, embed, true).flatMap(PaginatedResultMapper.create(this))
                    , _markers.observeMarkers(ids)
                    , VideoMarkerJoiner.create(this)
            );
        }
    }

    @Override
    public Observable<List<Video>> observeMarkerVideos(List<Marker> markers) {
        final String ids = (String) Stream.of(markers)
                .map(MarkerVideoIdMapper.getInstance())
                .collect(Collectors.joining(","));

        if(Strings.isNullOrEmpty(ids))
        {
            return Observable.just(new ArrayList<Video>());
        }
        else
        {
            final Map<String, Object> params = Collections.singletonMap("id", ids);
            final Map<String, String> embed = Collections.singletonMap("embed", "networks.fields(id,name,code,slug,image),");
            // The markers are already in hand, so Observable.just(markers) emits once and the zip
            // produces at most one combined list.
            return Observable.zip(
                    _api.observePage(RelEnum.VIDEOS_WITH_IDS, Video.CollectionSerializer.class, params, embed, true).flatMap(PaginatedResultWrapper.create(this))
                    , Observable.just(markers)
                    , VideoMarkerMerger.create(this)
            );
        }
    }
    //endregion

    //region Observable Pagination Methods
    @Override
    public <T extends IMediaContent> Observable<PaginatedResult<Collection<T>>> wrapCollections(PaginatedResult pageResult) {
        // result is handed to PaginatedResultMerger with the original page, so the merger fills
        // this list; null or empty entities skip both requests and emit a page holding an empty
        // list and a null second argument.
        List<T> result = new ArrayList<>();
        // Unchecked cast: the page's result is treated as a list of UserContent.
        final List<UserContent> entities = (List<UserContent>) pageResult.getResult();
        if(entities != null && entities.size() > 0){
            Observable<PaginatedResult<List<Video>>> videoPage = loadVideoPageForContent(entities);
            Observable<PaginatedResult<List<Show>>> showPage = loadShowPageForContent(entities);
            // zip waits for both the video page and the show page, so the merged page is emitted
            // only after both requests respond.
            Observable<PaginatedResult<Collection<T>>> timelineHeaderObservable = Observable.zip(videoPage
                    , showPage
                    , PaginatedResultMerger.create(result, pageResult)
            );

            return timelineHeaderObservable;
        }

        return Observable.just(new PaginatedResult(result, null));
    }

    public Observable<PaginatedResult<List<Show>>> loadShowPageForContent(List<UserContent> contentList){
        // Show IDs come from the entries kept by ShowTypeFilter; an empty join is turned into an
        // empty page by fetchShowPageById.
        String showIds = (String) Stream.of(contentList)
                .filter(ShowTypeFilter.getInstance())
                .map(UserContentIdExtractor2.getInstance())
                .collect(Collectors.joining(","));

        return fetchShowPageById(showIds);
    }

    public Observable<PaginatedResult<List<Video>>> loadVideoPageForContent(List<UserContent> contentList){
        // Every entry goes through ContentIdResolver, built with this repository, without a type
        // filter; the empty check below covers a join that yields nothing.
        String videoIds = Stream.of(contentList)
                .map(new ContentIdResolver(this))
                .collect(Collectors.joining(","));

        if(Strings.isNullOrEmpty(videoIds)){
            return Observable.just(new PaginatedResult<List<Video>>(new ArrayList<Video>(), null));
        }

        Map<String, Object> params = Collections.singletonMap("id", videoIds);
        Map<String, String> embed = Collections.singletonMap("embed", "networks.fields(id,name,code,slug,image),");

        Observable<PaginatedResult<List<Video>>> videoPageObservable = _api.observePage(RelEnum.VIDEOS_WITH_IDS, Video.CollectionSerializer.class, params, embed, true);
        // Markers are requested with the same comma-joined video IDs as the video page.
        Observable<PaginatedResult<List<Marker>>> markerPageObservable = _markers.observeMarkersPaginated(videoIds);

        // Each video page first passes through ShowPageMapper's flatMap, then is zipped with the
        // marker page and combined by PaginatedPairMapperA.
        Observable<PaginatedResult<List<Video>>> result =  Observable.zip(videoPageObservable.flatMap(ShowPageMapper.create(this))
                , markerPageObservable
                , PaginatedPairMapperA.create(this));

        return result;
    }

    public PaginatedResult<List<Video>> attachMarkersToPage(PaginatedResult<List<Video>> videoPage, PaginatedResult<List<Marker>> markerPage) {
        // ResultVideoConsumerA runs once per video and changes it in place; the same page object
        // is returned, so callers see the change through either reference.
        Stream.of(videoPage.getResult()).forEach(ResultVideoConsumerA.create(this, markerPage));
        return videoPage;
    }

    public PaginatedResult<List<Video>> attachShowsToPage(PaginatedResult<List<Video>> videoPage, PaginatedResult<List<Show>> showPage){
        // ResultVideoConsumerB runs once per video with the show page; the same page object is
        // returned.
        Stream.of(videoPage.getResult()).forEach(ResultVideoConsumerB.create(this, showPage));
        return videoPage;
    }

    public List<Video> attachMarkers(List<Video> _items, List<Marker> markers){
        // Changes and returns the given list itself, not a copy.
        Stream.of(_items).forEach(VideoAdder.create(this, markers));
        return _items;
    }

    public List<Video> attachShows(List<Video> _items, List<Show> shows){
        // VideoAdderB runs once per video with the given shows; the same list is returned.
        Stream.of(_items).forEach(VideoAdderB.create(this, shows));
        return _items;
    }

    public final void attachShow(List<Show> shows, Video video) {
        // Uses the first show that ShowMatchesVideo accepts; with no match, or a null or empty
        // list, the video's show is left as it was.
        if(shows != null && shows.size() > 0) {
            Optional showResult = Stream.of(shows)
                    .filter(ShowMatchesVideo.create(video))
                    .findFirst();

            if (showResult.isPresent()) {
                video.setShow((Show) showResult.get());
            }
        }
    }

    public final void applyProgress(List<Marker> markers, final Video video) {
        // A matching marker becomes the progress, with a missing userId filled by the device UUID;
        // a non-empty list without a match resets progress to a new zero-position marker; a null
        // or empty list keeps existing progress and only creates the zero marker when none is set.
        if(markers != null && markers.size() > 0) {
            Optional markerResult = Stream.of(markers)
                    .filter(MarkerMatchesVideo.create(video))
                    .findFirst();

            if (markerResult.isPresent()) {
                Marker foundMarker = (Marker) markerResult.get();
                if (foundMarker.getUserId() == null)
                    foundMarker.setUserId(getDeviceUuid());

                video.setProgress(foundMarker);
            } else {
                video.setProgress(Marker.fromVideo(video, 0L, getDeviceUuid()));
            }
        }
        else
        {
            if(video.getProgress() == null)
                video.setProgress(Marker.fromVideo(video, 0L, getDeviceUuid()));
        }
    }

    public ObservableSource<? extends PaginatedResult<List<Video>>> loadShowPageForVideos(PaginatedResult<List<Video>> videoPage){
        // Distinct show IDs of the page's videos are fetched, and the page itself is re-emitted
        // through Observable.just so PaginatedPairMapperB can combine it with the shows.
        String showIds = (String) Stream.of(videoPage.getResult()).map(VideoShowIdFunction.getInstance())
                .distinct()
                .collect(Collectors.joining(","));

        Observable<PaginatedResult<List<Video>>> currentPage = Observable.just(videoPage);
        Observable<PaginatedResult<List<Show>>> showPage = fetchShowPageById(showIds);
        Observable<PaginatedResult<List<Video>>> zipped = Observable.zip(currentPage
                , showPage
                , PaginatedPairMapperB.create(this));

        return zipped;
    }

    public Observable<PaginatedResult<List<Show>>> fetchShowPageById(String showIds) {
        // A null or empty ID string yields an empty page with a null second argument and makes no
        // request.
        if(Strings.isNullOrEmpty(showIds))
            return Observable.just(new PaginatedResult<List<Show>>(new ArrayList<Show>(), null));

        Map<String, Object> params = Collections.singletonMap("id", showIds);
        Map<String, String> embed = Collections.singletonMap("embed", "networks.fields(id,name,code,slug,image),");
        Observable<PaginatedResult<List<Show>>> showPage = _api.observePage(RelEnum.SHOWS_BY_ID, Show.CollectionSerializer.class, params, embed, true);

        return showPage;
    }
    public Observable<List<Show>> getShowsByIds(String showIds) {
        if(Strings.isNullOrEmpty(showIds))
            return Observable.just(new ArrayList<Show>());

        Observable<PaginatedResult<List<Show>>> showPage = fetchShowPageById(showIds);

        // PaginatedResultUnwrapper turns each show page into a plain list.
        return showPage.map(PaginatedResultUnwrapper.getInstance());
    }

    public ObservableSource<? extends List<Video>> loadVideosWithShows(PaginatedResult<List<Video>> videoResult){
        String showIds = (String) Stream.of(videoResult.getResult())
                .map(VideoShowIdMapper2.getInstance())
                .distinct()
                .collect(Collectors.joining(","));

        // ListPairMapper combines the video list with the list of their distinct shows; an empty
        // show-ID join gives it an empty show list.
        return Observable.zip(Observable.just(videoResult.getResult()), getShowsByIds(showIds), ListPairMapper.create(this));
    }
    //endregion
}
