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
import com.google.common.base.Platform;

import b.a.a.a.a;
import b.b.a.k;
import b.b.a.s;
import b.b.a.t;

import d.b.f_2;
import d.b.g_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContentRepository extends AuthenticatedService implements ContentConverter{
    public MarkerStore _markers;

    public ContentRepository(ContentFetcher fetcher, AuthProvider auth, MarkerStore markerStore) {
        super(fetcher, auth);
        _markers = markerStore;
    }

    //region Converters
    @Override
    public List<MediaContent> toMediaContent(List<UserContent> contentList) {
        List<MediaContent> result = new ArrayList<>();
        List<Video> videoList = toVideos(contentList);
        List<Show> showList = toShows(contentList);

        t.a(videoList).a(VideoListCollector2.create(result));
        t.a(showList).a(ShowListCollector.create(result));
        return result;
    }

    @Override
    public List<Video> toVideos(List<UserContent> contentList) {
        String ids = (String) t.a(contentList)
                .c(VideoFilter.getInstance())
                .b(UserContentIdMapper.getInstance())
                .a(k.a(","));

        f_2.a(new ArrayList<Video>());
        List<Marker> markers = new ArrayList<>();
        List<Video> videos = new ArrayList<>();
        if(ids != null && ids.length() > 0)
        {
            Map<String, Object> params = new HashMap<>();

            if(_features.isMarkersEnabled()){
                String endpoint = _api.getRelUrl(RelEnum.DEVICE_TOKEN);
                params.put("userId", _auth.tokenFor(endpoint).getApiUuid());
                params.put("id", ids);
                PaginatedResult<List<Marker>> markerResultList = _api.fetchAll(RelEnum.GET_MARKERS, Marker.CollectionSerializer.class, params, true);
                markers = markerResultList.getResult();
            }

            params.clear();
            params.put("id", ids);
            Map<String, Object> embed = new HashMap<>();
            embed.put("embed", "networks.fields(id,name,code,slug,image),");
            PaginatedResult<List<Video>> videoResultList = _api.fetchPage(RelEnum.VIDEOS_WITH_IDS, Video.CollectionSerializer.class, params, embed, true);
            videos = videoResultList.getResult();

            String showIds = (String) t.a(videos).b(VideoShowIdExtractor.getInstance())
                    .a()
                    .a(k.a(","));

            params.clear();
            params.put("id", showIds);

            PaginatedResult<List<Show>> showResultList = _api.fetchPage(RelEnum.SHOWS_BY_ID, Show.CollectionSerializer.class, params, embed, true);
            List<Show> shows = showResultList.getResult();
            t.a(videos).a(VideoDistributor.create(this, shows, markers));
        }
        return videos;
    }

    @Override
    public List<Show> toShows(List<UserContent> contentList) {
        String ids = (String) t.a(contentList)
                .c(ShowContentFilter.getInstance())
                .b(UserContentIdMapper2.getInstance())
                .a(k.a(","));

        List<Show> shows = new ArrayList<>();
        if(ids != null && ids.length() > 0)
        {
            Map<String, Object> params = a.a("id", ids);
            Map<String, Object> embed = new HashMap<>();
            embed.put("embed", "networks.fields(id,name,code,slug,image),");
            PaginatedResult<List<Show>> showResultList = _api.fetchList(RelEnum.SHOWS_BY_ID, Show.CollectionSerializer.class, params, true);
            shows = showResultList.getResult();
        }
        return shows;
    }

    @Override
    public List<Video> toMarkerVideos(List<Marker> markerList) {
        String ids = (String) t.a(markerList)
                .b(MarkerVideoIdMapper.getInstance())
                .a(k.a(","));

        List<Video> videos = new ArrayList<>();
        if(ids != null && ids.length() > 0)
        {
            Map<String, Object> params = new HashMap<>();

            if(_features.isMarkersEnabled()){
                String endpoint = _api.getRelUrl(RelEnum.DEVICE_TOKEN);
                params.put("userId", _auth.tokenFor(endpoint).getApiUuid());
            }
            params.put("id", ids);
            Map<String, Object> embed = new HashMap<>();
            embed.put("embed", "networks.fields(id,name,code,slug,image),");
            PaginatedResult<List<Video>> videoResultList = _api.fetchPage(RelEnum.VIDEOS_WITH_IDS, Video.CollectionSerializer.class, params, embed, true);
            videos = videoResultList.getResult();

            if(videos == null || videos.size() <= 0)
            {
                return new ArrayList<>();
            }

            String showIds = (String) t.a(videos).b(VideoShowIdExtractor2.getInstance())
                    .a()
                    .a(k.a(","));

            params.clear();
            params.put("id", showIds);

            PaginatedResult<List<Show>> showResultList = _api.fetchPage(RelEnum.SHOWS_BY_ID, Show.CollectionSerializer.class, params, embed, true);
            List<Show> shows = showResultList.getResult();
            t.a(videos).a(VideoSplitter.create(this, shows, markerList));
        }
        return videos;
    }
    //endregion

    //region Observable Methods
    @Override
    public f_2<List<Show>> observeShows(List<UserContent> userContents) {
        String ids = (String) t.a(userContents)
                .c(ShowFilter.getInstance())
                .b(UserContentIdExtractor.getInstance())
                .a(k.a(","));
        return getShowsByIds(ids);
    }

    @Override
    public f_2<List<Video>> observeVideos(List<UserContent> userContents) {
        String ids = (String) t.a(userContents)
                .c(VideoTypeFilter.getInstance())
                .b(UserContentIdExtractor3.getInstance())
                .a(k.a(","));

        if(Platform.stringIsNullOrEmpty(ids))
        {
            return f_2.a(new ArrayList<Video>());
        }
        else
        {
            Map<String, Object> params = a.a("id", ids);
            Map<String, Object> embed = a.a("embed", "networks.fields(id,name,code,slug,image),");

            return f_2.a(_api.observePage(RelEnum.VIDEOS_WITH_IDS, Video.CollectionSerializer.class, params, embed, true).a(PaginatedResultMapper.create(this))
                    , _markers.observeMarkers(ids)
                    , ListMergerA.create(this)
            );
        }
    }

    @Override
    public f_2<List<Video>> observeMarkerVideos(List<Marker> markers) {
        final String ids = (String) t.a(markers)
                .b(MarkerVideoIdMapper2.getInstance())
                .a(k.a(","));

        if(Platform.stringIsNullOrEmpty(ids))
        {
            return f_2.a(new ArrayList<Video>());
        }
        else
        {
            final Map<String, Object> params = a.a("id", ids);
            final Map<String, Object> embed = a.a("embed", "networks.fields(id,name,code,slug,image),");
            return f_2.a(
                    _api.observePage(RelEnum.VIDEOS_WITH_IDS, Video.CollectionSerializer.class, params, embed, true).a(PaginatedResultWrapper.create(this))
                    , f_2.a(markers)
                    , ListMergerB.create(this)
            );
        }
    }
    //endregion

    //region Observable Pagination Methods
    @Override
    public <T extends IMediaContent> f_2<PaginatedResult<Collection<T>>> wrapCollections(PaginatedResult pageResult) {
        List<T> result = new ArrayList<>();
        final List<UserContent> entities = (List<UserContent>) pageResult.getResult();
        if(entities != null && entities.size() > 0){
            f_2<PaginatedResult<List<Video>>> videoPage = loadVideoPageForContent(entities);
            f_2<PaginatedResult<List<Show>>> showPage = loadShowPageForContent(entities);
            f_2<PaginatedResult<Collection<T>>> timelineHeaderObservable = f_2.a(videoPage
                    , showPage
                    , PaginatedResultMerger.create(result, pageResult)
            );

            return timelineHeaderObservable;
        }

        return f_2.a(new PaginatedResult(result, null));
    }

    public f_2<PaginatedResult<List<Show>>> loadShowPageForContent(List<UserContent> contentList){
        String showIds = (String) t.a(contentList)
                .c(ShowTypeFilter.getInstance())
                .b(UserContentIdExtractor2.getInstance())
                .a(k.a(","));

        return fetchShowPageById(showIds);
    }

    public f_2<PaginatedResult<List<Video>>> loadVideoPageForContent(List<UserContent> contentList){
        String videoIds = t.a(contentList)
                .b(new ContentIdResolver(this))
                .a(k.a(","));

        if(Platform.stringIsNullOrEmpty(videoIds)){
            return f_2.a(new PaginatedResult<List<Video>>(new ArrayList<Video>(), null));
        }

        Map<String, Object> params = a.a("id", videoIds);
        Map<String, Object> embed = a.a("embed", "networks.fields(id,name,code,slug,image),");

        f_2<PaginatedResult<List<Video>>> videoPageObservable = _api.observePage(RelEnum.VIDEOS_WITH_IDS, Video.CollectionSerializer.class, params, embed, true);
        f_2<PaginatedResult<List<Marker>>> markerPageObservable = _markers.observeMarkersPaginated(videoIds);

        f_2<PaginatedResult<List<Video>>> result =  f_2.a(videoPageObservable.a(PaginatedResultMapper2.create(this))
                , markerPageObservable
                , PaginatedPairMapperA.create(this));

        return result;
    }

    public PaginatedResult<List<Video>> attachMarkersToPage(PaginatedResult<List<Video>> videoPage, PaginatedResult<List<Marker>> markerPage) {
        t.a(videoPage.getResult()).a(ResultVideoConsumerA.create(this, markerPage));
        return videoPage;
    }

    public PaginatedResult<List<Video>> attachShowsToPage(PaginatedResult<List<Video>> videoPage, PaginatedResult<List<Show>> showPage){
        t.a(videoPage.getResult()).a(ResultVideoConsumerB.create(this, showPage));
        return videoPage;
    }

    public List<Video> attachMarkers(List<Video> _items, List<Marker> markers){
        t.a(_items).a(VideoAdder.create(this, markers));
        return _items;
    }

    public List<Video> attachShows(List<Video> _items, List<Show> shows){
        t.a(_items).a(VideoAdderB.create(this, shows));
        return _items;
    }

    public final void attachShow(List<Show> shows, Video video) {
        if(shows != null && shows.size() > 0) {
            s showResult = t.a(shows)
                    .c(ShowMatchesVideo.create(video))
                    .b();

            if (showResult.c()) {
                video.setShow((Show) showResult.b());
            }
        }
    }

    public final void applyProgress(List<Marker> markers, final Video video) {
        if(markers != null && markers.size() > 0) {
            s markerResult = t.a(markers)
                    .c(MarkerMatchesVideo.create(video))
                    .b();

            if (markerResult.c()) {
                Marker foundMarker = (Marker) markerResult.b();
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

    public g_2<? extends PaginatedResult<List<Video>>> loadShowPageForVideos(PaginatedResult<List<Video>> videoPage){
        String showIds = (String) t.a(videoPage.getResult()).b(VideoShowIdFunction.getInstance())
                .a()
                .a(k.a(","));

        f_2<PaginatedResult<List<Video>>> currentPage = f_2.a(videoPage);
        f_2<PaginatedResult<List<Show>>> showPage = fetchShowPageById(showIds);
        f_2<PaginatedResult<List<Video>>> zipped = f_2.a(currentPage
                , showPage
                , PaginatedPairMapperB.create(this));

        return zipped;
    }

    public f_2<PaginatedResult<List<Show>>> fetchShowPageById(String showIds) {
        if(Platform.stringIsNullOrEmpty(showIds))
            return f_2.a(new PaginatedResult<List<Show>>(new ArrayList<Show>(), null));

        Map<String, Object> params = a.a("id", showIds);
        Map<String, Object> embed = a.a("embed", "networks.fields(id,name,code,slug,image),");
        f_2<PaginatedResult<List<Show>>> showPage = _api.observePage(RelEnum.SHOWS_BY_ID, Show.CollectionSerializer.class, params, embed, true);

        return showPage;
    }
    public f_2<List<Show>> getShowsByIds(String showIds) {
        if(Platform.stringIsNullOrEmpty(showIds))
            return f_2.a(new ArrayList<Show>());

        f_2<PaginatedResult<List<Show>>> showPage = fetchShowPageById(showIds);

        return showPage.b(PaginatedResultUnwrapper.getInstance());
    }

    public g_2<? extends List<Video>> loadVideosWithShows(PaginatedResult<List<Video>> videoResult){
        String showIds = (String) t.a(videoResult.getResult())
                .b(VideoShowIdMapper2.getInstance())
                .a()
                .a(k.a(","));

        return f_2.a(f_2.a(videoResult.getResult()), getShowsByIds(showIds), ResultVideoListMapper.create(this));
    }
    //endregion
}
