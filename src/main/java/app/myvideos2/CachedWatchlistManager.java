package app.myvideos2;

import android.content.Context;

import b.b.a.k;
import b.b.a.s;
import b.b.a.t;
import b.b.a.a.b_2;
import b.b.a.a.c_2;
import b.b.a.a.d_2;

import b.app.ServiceLocator;
import app.net.logging.GsonUtility;
import app.net.logging.SchedulerProvider;

import app.auth.AppPrefs;
import app.util.AppLog;

import app.content.api.AuthProvider;
import app.content.api.ContentConverter;
import app.content.api.MediaLibrary;
import app.content.api.ServiceConfig;
import app.content.api.UserContentStore;

import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.models.api.EmbedPagination;
import com.veltavo.models.api.Marker;
import com.veltavo.models.api.MediaContent;
import com.veltavo.models.api.PaginatedResult;
import com.veltavo.models.api.UserContent;
import com.veltavo.models.api.Video;
import com.veltavo.models.interfaces.api.IMediaContent;
import com.veltavo.models.interfaces.api.IUserContent;
import com.google.common.base.Platform;

import d.b.f_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * In memory cache manager between {@link UserContentStore} api and caller.
 * Uses the api when the remote watchlist is enabled and the user is authenticated, otherwise the local storage.
*/
public class CachedWatchlistManager implements UserContentStore {
    public static final int CACHE_INVALIDATE_AFTER_MS = 300;
    public static final int MAX_ITEMS = Integer.MAX_VALUE;

    public final ReentrantLock _lock = new ReentrantLock();
    public final java.util.concurrent.locks.Condition _condition = _lock.newCondition();

    public String TAG = AppLog.tagFor(CachedWatchlistManager.class);
    public SchedulerProvider _schedulers;
    public ContentConverter _content;
    public AuthProvider mAuth;
    public Context mContext;
    public ServiceConfig _features;

    public UserContentStore mApi;

    public f_2<Collection<IMediaContent>> _cache;
    public f_2<PaginatedResult<Collection<IMediaContent>>> _cachedPagination;
    public MediaLibrary mContinueWatchingCacheManager;

    @Deprecated
    @Override
    public <T extends IMediaContent> Collection<T> getAll() {
        final Collection<T> list = new ArrayList<>();
        t.a(this.<T>observeAll().a())
            .a((b_2<Collection<T>>) content -> {
                if (list.size() <= 0 && content != null && content.size() >= 0) {
                    t.a(content).a(given -> {
                        list.add(given);
                    });
                } else if (content != null && content.size() >= 0) {
                    list.clear();
                    t.a(content).a(given -> {
                        list.add(given);
                    });
                }
            });
        return list;
    }

    @Deprecated
    @Override
    public <T extends IMediaContent> f_2<Collection<T>> observeAll() {
        if (!_features.isRemoteWatchlistEnabled() && !mAuth.isAuthenticated()) {
            f_2[] singles = new f_2[2];
            singles[0] = !_features.isRemoteWatchlistEnabled() ? f_2.a(this::loadLocalContentList) : f_2.a(this::getLocalContent);
            singles[1] = getCachedContentObservable();
            return  f_2.a(singles[0], singles[1]);
        }
        return getCachedContentObservable();
    }

    @Override
    public <T extends IUserContent> f_2<Boolean> observeUserContained(final Collection<T> userContent) {
        return mApi.observeUserContained(userContent)
            .b(remote -> {
                if (remote) {
                    clearCache();
                } else {
                    saveToCache(_content.toMediaContent((List) userContent));
                }
                return true;
            });
    }

    @Override
    public <T extends IUserContent> Boolean isUserContained(final Collection<T> userContent) {
        if (mApi.isUserContained(userContent)) {
            clearCache();
        } else {
            saveToCache(_content.toMediaContent((List) userContent));
        }
        return true;
    }

    @Override
    public f_2<Boolean> observeContainsIds(final Collection<String> ids) {
        return mApi.observeContainsIds(ids)
            .b(remote -> {
                if (remote) {
                    clearCache();
                } else {
                    removeFromCache(ids);
                }
                return true;
            });
    }

    @Override
    public Boolean containsIds(Collection<String> ids) {
        if (mApi.containsIds(ids)) {
            clearCache();
        } else {
            removeFromCache(ids);
        }
        return true;
    }

    @Override
    public <T extends IMediaContent> f_2<PaginatedResult<Collection<T>>> observeAllPaginated() {
        if (!_features.isRemoteWatchlistEnabled() && !mAuth.isAuthenticated()) {
            return f_2.a(getStorageObservable(), getPaginatedCacheObservable());
        }
        return getPaginatedCacheObservable();
    }

    public CachedWatchlistManager(ServiceLocator serviceLocator) {
        _schedulers = ServiceLocator.get(SchedulerProvider.class);
        _features = ServiceLocator.get(ServiceConfig.class);

        mAuth = ServiceLocator.get(AuthProvider.class);
        mApi = ServiceLocator.get(UserContentStore.class);
        _content = ServiceLocator.get(ContentConverter.class);
        subscribeToAuthChanges();
    }

    @Override
    public <T extends IMediaContent> f_2<PaginatedResult<Collection<T>>> observeByUrl(final String url) {
        if (Platform.stringIsNullOrEmpty(url)) {
            return observeAllPaginated();
        }
        if (!_features.isRemoteWatchlistEnabled() || !mAuth.isAuthenticated()) {
            return getStorageObservable();
        }
        return mApi.observeByUrl(url)
            .b(paginated -> {
                Collection<IMediaContent> list = new ArrayList<>();
                t.a(paginated.getResult())
                    .a((b_2<IMediaContent>) list::add);
                PaginatedResult copy = new PaginatedResult<>(list, (EmbedPagination) paginated.getEmbedPagination());
                saveCachedPagination(copy);
                return copy;
            });
    }

    @Deprecated
    public final <T extends IMediaContent> f_2<Collection<T>> getCachedContentObservable() {
        if (!_features.isRemoteWatchlistEnabled()) {
            return f_2.a(this::loadLocalContentList);
        }
        try {
            _lock.lock();

            if (_cache == null) {
                _cache = mApi.observeAll().c();

                f_2.b(CACHE_INVALIDATE_AFTER_MS,TimeUnit.MILLISECONDS, _schedulers.delayScheduler())
                    .a((d.b.d.f_2<Long>) tick -> _cache = null);
            }

            _condition.signal();

            return _cache.b(remote -> {
                List items = new ArrayList<>();
                t.a(remote).a((b_2<IMediaContent>) items::add);

                saveToCache(items);
                return items;
            });
        }  finally {
            _lock.unlock();
        }
    }

    public final <T extends IMediaContent> f_2<PaginatedResult<Collection<T>>> getPaginatedCacheObservable() {
        if (!_features.isRemoteWatchlistEnabled() || !mAuth.isAuthenticated()) {
            return f_2.a(() -> {

                List list = new ArrayList<>();
                PaginatedResult<ArrayList<MediaContent>> result = loadLocalPagination();

                if (result == null) {
                    return new PaginatedResult<>(list, null);
                }

                t.a(result.getResult())
                    .a((b_2<MediaContent>) list::add);

                return new PaginatedResult(list, (EmbedPagination) result.getEmbedPagination());
            });

        }

        try {
            _lock.lock();

            if (_cachedPagination == null) {
                _cachedPagination = mApi.observeAllPaginated().c();

                f_2.b(CACHE_INVALIDATE_AFTER_MS,TimeUnit.MILLISECONDS, _schedulers.delayScheduler())
                    .a((d.b.d.f_2<Long>) tick -> _cachedPagination = null);
            }

            _condition.signal();

            return _cachedPagination.b(paginated -> {
                Collection<IMediaContent> list = new ArrayList<>();
                t.a(paginated.getResult())
                    .a((b_2<IMediaContent>) list::add);

                PaginatedResult copy = new PaginatedResult<>(list, (EmbedPagination) paginated.getEmbedPagination());
                saveCachedPagination(copy);
                return copy;
            });

        }  finally {
            _lock.unlock();
        }
    }

    @Deprecated
    public final <T extends IMediaContent> Collection<T> getLocalContent() {
        if (!_features.isRemoteWatchlistEnabled()) {
            return loadLocalContentList();
        } else {
            final Collection list = new ArrayList<>();
            PaginatedResult<ArrayList<MediaContent>> result = loadPaginatedFromStorage();
            if (result == null || result.getResult() == null) {   return list;    }
            t.a(result.getResult())
                .a((b_2<MediaContent>) list::add);
            return list;
        }
    }

    public final PaginatedResult<ArrayList<MediaContent>> loadPaginatedFromStorage() {
        if (!_features.isRemoteWatchlistEnabled()) {  return loadLocalPagination();   }

        String cache = AppPrefs.getPageableWatchlist(getContext());
        if (cache == null) {    return null;    }

        PaginatedResult<ArrayList<MediaContent>> decoded = GsonUtility.deserialize(MediaContent.PaginatedCollectionSerializer.class, cache);
        if (decoded != null && decoded.getResult() != null  && !decoded.getResult().isEmpty()) {
            syncProgress(decoded.getResult());   
        }
        return decoded;
    }

    public final <T extends IMediaContent> f_2<PaginatedResult<Collection<T>>> getStorageObservable() {
        if (!_features.isRemoteWatchlistEnabled()) {
            return f_2.a(() -> {

                List list = new ArrayList<>();
                PaginatedResult<ArrayList<MediaContent>> result = loadLocalPagination();

                if (result == null) {
                    return new PaginatedResult<>(list, null);
                }

                t.a(result.getResult())
                    .a((b_2<MediaContent>) list::add);

                return new PaginatedResult<>(list, (EmbedPagination) result.getEmbedPagination());
            });

        } else {

            return f_2.a(() -> {

                List list = new ArrayList<>();
                PaginatedResult<ArrayList<MediaContent>> result = loadPaginatedFromStorage();

                if (result == null) { return new PaginatedResult<>(list, null); }

                t.a(result.getResult())
                    .a((b_2<MediaContent>) list::add);
                return new PaginatedResult<>(list, (EmbedPagination) result.getEmbedPagination());
            });
        }
    }

    /**
     Syncs the saved video progress of the given items with the current
     continue watching progress.
     */
    public final void syncProgress(final Collection<MediaContent> items) {
        if(mContinueWatchingCacheManager == null){
            mContinueWatchingCacheManager = MyVideosManager.getContinueWatchingLibrary();
        }
        final Collection continueWatchingList = mContinueWatchingCacheManager.getAll();
        t.a(items)
            .c(VideoTypeFilter.INSTANCE)
            .b((c_2<MediaContent, Video>) item -> {
                Video video = (Video) item;

                if (continueWatchingList != null && !continueWatchingList.isEmpty()) {
                    final s foundOnContinueWatching = t.a(continueWatchingList)
                        .c((d_2<MediaContent>) candidate -> candidate.getId().equals(video.getId()))
                        .b();

                    if (foundOnContinueWatching.c()) {
                        MediaContent found = (MediaContent) foundOnContinueWatching.b();

                        // Copy progress from continue watching
                        if(found instanceof Video){
                            Video cwVideo = (Video) found;

                            if(cwVideo.getProgress() != null) {
                                video.setProgress((Marker) cwVideo.getProgress());
                            } else {
                                video.setProgress(Marker.fromVideo(video, 0, null));
                            }

                        }


                    } else {
                        // No continue watching data
                        video.setProgress(Marker.fromVideo(video, 0, null));
                    }
                }

                return video;
            })
            .o();
    }

    public final PaginatedResult<ArrayList<MediaContent>> loadLocalPagination() {
        List<MediaContent> decodedItems = new ArrayList<>();
        PaginatedResult<ArrayList<MediaContent>> wrapped = new PaginatedResult<>(null, null);

        String cache = AppPrefs.getPageableWatchlist(getContext());
        if (cache == null) {    return null;    }

        PaginatedResult<ArrayList<MediaContent>> decoded = GsonUtility.deserialize(MediaContent.PaginatedCollectionSerializer.class, cache);
        if (decoded == null || decoded.getResult() == null || decoded.getResult().isEmpty()) {
            return wrapped;
        }

        // Collect the progress markers of the saved videos
        final List<Marker> continueWatchingList = new ArrayList<>();

        t.a(decoded.getResult())
            .c(VideoTypeMatcher.INSTANCE)
            .b(VideoCastFunction.INSTANCE)
            .a((b_2<Video>) video -> {
                 continueWatchingList.add((Marker) video.getProgress());
            });

        if(mAuth.getAccessToken() == null){
            AppLog.release();
            return wrapped;
        }

        t.a(_content.toMarkerVideos(continueWatchingList))
            .a((b_2<Video>) decodedItems::add);

        wrapped = new PaginatedResult(decodedItems, null);
        syncProgress(wrapped.getResult());
        clearCache();
        saveCachedPagination(wrapped);
        return wrapped;
    }

    public final <T extends IMediaContent> Collection<T> loadLocalContentList() {
        Collection contentList = new ArrayList<>();

        PaginatedResult<ArrayList<MediaContent>> result = loadLocalPagination();
        if (result == null || result.getResult() == null) {
            return contentList;
        }
        t.a(result.getResult())
            .a((b_2<MediaContent>) contentList::add);
        return contentList;
    }

    public void subscribeToAuthChanges() {
        mAuth.observeAuthenticated()
            .b(_schedulers.computationScheduler())
            .a((d.b.d.f_2<Boolean>) authenticated -> {
                if (!_features.isRemoteWatchlistEnabled()) {
                    loadPaginatedFromStorage();
                } else {
                    if (authenticated) {
                        PaginatedResult<ArrayList<MediaContent>> result = loadPaginatedFromStorage();
                        if (result != null && result.getResult() != null && result.getResult().size() > 0) {
                            // Push the locally saved items to the remote watchlist
                            List<UserContent> userContent = t.a(result.getResult())
                                .b((c_2<MediaContent, UserContent>) UserContent::new)
                                .o();

                            observeUserContained(userContent)
                                .a(1L)
                                .a((d.b.d.f_2<Boolean>) isSuccess -> {
                                    clearCache();
                                });
                        }
                    } else {
                        clearCache();
                    }
                }
            });
    }

    public final void saveCachedPagination(final PaginatedResult<ArrayList<MediaContent>> pagination) {
        PaginatedResult<ArrayList<MediaContent>> cached = loadPaginatedFromStorage();
        if (cached != null && cached.getResult() != null && cached.getResult().size() > 0) {
            List<MediaContent> buffer = new ArrayList<>();
            buffer.addAll(pagination.getResult());
            buffer.addAll(cached.getResult());

            final List<MediaContent> cumulative = (ArrayList) t.a(buffer)
                .a()
                .a(k.a(ArrayList::new));

            PaginatedResult<ArrayList<MediaContent>> result = new PaginatedResult(cumulative, (EmbedPagination) pagination.getEmbedPagination());
            String json = GsonUtility.toJson(result);

            AppPrefs.setPageableWatchlist(getContext(), json);

        } else {
            String json = GsonUtility.toJson(pagination);
            AppPrefs.setPageableWatchlist(getContext(), json);
        }
    }

    public final Context getContext() {
        return mContext != null ? mContext : (mContext = DiscoveryApplication.getAppContext());
    }

    public final void removeFromCache(Collection<String> ids) {
        final PaginatedResult<ArrayList<MediaContent>> cached = loadPaginatedFromStorage();
        if (cached == null || cached.getResult() == null || cached.getResult().isEmpty()) {
            clearCache();
            return;
        }

        List<MediaContent> filtered = t.a(cached.getResult())
            .c((d_2<MediaContent>) content -> !ids.contains(content.getId()))
            .o();

        clearCache();
        saveCachedPagination((PaginatedResult<ArrayList<MediaContent>>) new PaginatedResult(new ArrayList<>(filtered), (EmbedPagination) cached.getEmbedPagination()));
    }

    public boolean clearCache() {
        try {
            AppPrefs.setPageableWatchlist(getContext(), null);
            _cache = null;
            _cachedPagination = null;
            return true;

        } catch (Exception e) {
            return false;
        }
    }

    public void saveToCache(List<MediaContent> items) {
        PaginatedResult<ArrayList<MediaContent>> pagination = new PaginatedResult(items, null);
        saveCachedPagination(pagination);
    }
}
