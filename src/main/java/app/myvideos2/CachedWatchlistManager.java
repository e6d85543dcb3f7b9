/*
 * Keeps the user's watchlist as serialized paginated JSON in a preference, with short-lived shared
 * observables of the remote store layered on top. Each call chooses between them using the
 * remote-storage flag in ServiceConfig and the auth state. In local mode, reads come from
 * loadLocalPagination, which can rebuild the list from its progress markers and rewrite it. In
 * remote mode, the remote store is fetched once per 300 ms window, and every emitted page is
 * merged into the stored list through saveCachedPagination. Writes ask the remote store first and
 * then wipe, merge into or trim the stored copy. An auth subscription started in the constructor
 * pushes stored items to the remote store on sign-in and wipes the stored copy on sign-out in
 * remote mode.
 */
package app.myvideos2;

import android.content.Context;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;

import app.ServiceLocator;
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
import com.google.common.base.Strings;

import io.reactivex.Observable;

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
    /**
     * Lifetime in milliseconds of each shared remote observable; a timer started when one is
     * created nulls its field after this, so the next call builds a new request.
     */
    public static final int CACHE_INVALIDATE_AFTER_MS = 300;
    public static final int MAX_ITEMS = Integer.MAX_VALUE;

    /**
     * Guards the check-and-create of _cache and _cachedPagination, so concurrent callers share one
     * cached observable instead of each starting a request.
     */
    public final ReentrantLock _lock = new ReentrantLock();
    public final java.util.concurrent.locks.Condition _condition = _lock.newCondition();

    public String TAG = AppLog.tagFor(CachedWatchlistManager.class);
    public SchedulerProvider _schedulers;
    public ContentConverter _content;
    public AuthProvider mAuth;
    public Context mContext;
    public ServiceConfig _features;

    /**
     * Remote store that every write is forwarded to and that feeds both shared observables.
     */
    public UserContentStore mApi;

    /**
     * Shared replay of mApi.observeAll(); null means the next getCachedContentObservable call
     * starts a new request.
     */
    public Observable<Collection<IMediaContent>> _cache;
    public Observable<PaginatedResult<Collection<IMediaContent>>> _cachedPagination;
    /**
     * Filled lazily by syncProgress from the MyVideosManager singleton.
     */
    public MediaLibrary mContinueWatchingCacheManager;

    @Deprecated
    @Override
    public <T extends IMediaContent> Collection<T> getAll() {
        final Collection<T> list = new ArrayList<>();
        // Blocks through every emission of observeAll and ends with the contents of the last
        // non-null one: the first fills the empty list, and each later one clears and refills it.
        // For example, local [a, b] followed by remote [a, c] yields [a, c].
        Stream.of(this.<T>observeAll().blockingIterable())
            .forEach((Consumer<Collection<T>>) content -> {
                if (list.size() <= 0 && content != null && content.size() >= 0) {
                    Stream.of(content).forEach(given -> {
                        list.add(given);
                    });
                } else if (content != null && content.size() >= 0) {
                    list.clear();
                    Stream.of(content).forEach(given -> {
                        list.add(given);
                    });
                }
            });
        return list;
    }

    @Deprecated
    @Override
    public <T extends IMediaContent> Observable<Collection<T>> observeAll() {
        // Local sources are read only when the flag is off or the user is signed out; concat
        // subscribes to the cached source only after the local one completes, so the local list is
        // emitted first.
        if (!_features.isRemoteStorageForAuth() || !mAuth.isAuthenticated()) {
            Observable[] singles = new Observable[2];
            // With the flag off, both sources read loadLocalContentList; with the flag on but
            // signed out, the first reads the stored pagination through getLocalContent.
            singles[0] = !_features.isRemoteStorageForAuth() ? Observable.fromCallable(this::loadLocalContentList) : Observable.fromCallable(this::getLocalContent);
            singles[1] = getCachedContentObservable();
            return  Observable.concat(singles[0], singles[1]);
        }
        return getCachedContentObservable();
    }

    @Override
    public <T extends IUserContent> Observable<Boolean> observeUserContained(final Collection<T> userContent) {
        // A true remote answer wipes the stored copy and the shared observables, while false
        // merges the given items into the stored watchlist. The (List) cast needs a List at
        // runtime, and the mapped result is true in both branches.
        return mApi.observeUserContained(userContent)
            .map(remote -> {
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
        // Synchronous form of observeUserContained with the same branches; true is returned either
        // way.
        if (mApi.isUserContained(userContent)) {
            clearCache();
        } else {
            saveToCache(_content.toMediaContent((List) userContent));
        }
        return true;
    }

    @Override
    public Observable<Boolean> observeContainsIds(final Collection<String> ids) {
        // A true remote answer wipes the stored copy; false removes only the given ids from it and
        // leaves other stored items in place.
        return mApi.observeContainsIds(ids)
            .map(remote -> {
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
    public <T extends IMediaContent> Observable<PaginatedResult<Collection<T>>> observeAllPaginated() {
        // Storage is read first only when the flag is off and the user is signed out; otherwise
        // getPaginatedCacheObservable picks between local and remote itself.
        if (!_features.isRemoteStorageForAuth() && !mAuth.isAuthenticated()) {
            return Observable.concat(getStorageObservable(), getPaginatedCacheObservable());
        }
        return getPaginatedCacheObservable();
    }

    public CachedWatchlistManager(ServiceLocator serviceLocator) {
        _schedulers = ServiceLocator.get(SchedulerProvider.class);
        _features = ServiceLocator.get(ServiceConfig.class);

        mAuth = ServiceLocator.get(AuthProvider.class);
        mApi = ServiceLocator.get(UserContentStore.class);
        _content = ServiceLocator.get(ContentConverter.class);
        // Runs last because the auth subscription reads _schedulers, _features and mAuth, which
        // must already be set; mContext stays null until getContext fills it.
        subscribeToAuthChanges();
    }

    @Override
    public <T extends IMediaContent> Observable<PaginatedResult<Collection<T>>> observeByUrl(final String url) {
        // A null or empty url is served like observeAllPaginated.
        if (Strings.isNullOrEmpty(url)) {
            return observeAllPaginated();
        }
        // In local mode the url is not consulted and the stored pagination is returned.
        if (!_features.isRemoteStorageForAuth() || !mAuth.isAuthenticated()) {
            return getStorageObservable();
        }
        // Each fetched page is copied into a new list and merged into the stored watchlist before
        // it is emitted, so later local reads include it.
        return mApi.observeByUrl(url)
            .map(paginated -> {
                Collection<IMediaContent> list = new ArrayList<>();
                Stream.of(paginated.getResult())
                    .forEach((Consumer<IMediaContent>) list::add);
                PaginatedResult copy = new PaginatedResult<>(list, (EmbedPagination) paginated.getEmbedPagination());
                saveCachedPagination(copy);
                return copy;
            });
    }

    @Deprecated
    public final <T extends IMediaContent> Observable<Collection<T>> getCachedContentObservable() {
        // Local mode skips the lock and the shared observable entirely.
        if (!_features.isRemoteStorageForAuth()) {
            return Observable.fromCallable(this::loadLocalContentList);
        }
        try {
            _lock.lock();

            // The first call in each 300 ms window creates the shared observable, and cache()
            // makes later subscribers replay its results instead of calling mApi again.
            // Observables already returned keep the instance they were built on even after the
            // timer nulls the field.
            if (_cache == null) {
                _cache = mApi.observeAll().cache();

                Observable.timer(CACHE_INVALIDATE_AFTER_MS,TimeUnit.MILLISECONDS, _schedulers.delayScheduler())
                    .subscribe((io.reactivex.functions.Consumer<Long>) tick -> _cache = null);
            }

            // Condition.signal requires the lock to be held, so it runs before the finally block
            // unlocks.
            _condition.signal();

            // Runs per subscriber: each emitted collection is copied, merged into the stored
            // watchlist and then emitted.
            return _cache.map(remote -> {
                List items = new ArrayList<>();
                Stream.of(remote).forEach((Consumer<IMediaContent>) items::add);

                saveToCache(items);
                return items;
            });
        }  finally {
            _lock.unlock();
        }
    }

    public final <T extends IMediaContent> Observable<PaginatedResult<Collection<T>>> getPaginatedCacheObservable() {
        // Local mode reads the stored pagination on subscription; a missing preference yields an
        // empty result with null pagination metadata.
        if (!_features.isRemoteStorageForAuth() || !mAuth.isAuthenticated()) {
            return Observable.fromCallable(() -> {

                List list = new ArrayList<>();
                PaginatedResult<ArrayList<MediaContent>> result = loadLocalPagination();

                if (result == null) {
                    return new PaginatedResult<>(list, null);
                }

                Stream.of(result.getResult())
                    .forEach((Consumer<MediaContent>) list::add);

                return new PaginatedResult(list, (EmbedPagination) result.getEmbedPagination());
            });

        }

        try {
            _lock.lock();

            // Same 300 ms shared-replay scheme as getCachedContentObservable, applied to paginated
            // results.
            if (_cachedPagination == null) {
                _cachedPagination = mApi.observeAllPaginated().cache();

                Observable.timer(CACHE_INVALIDATE_AFTER_MS,TimeUnit.MILLISECONDS, _schedulers.delayScheduler())
                    .subscribe((io.reactivex.functions.Consumer<Long>) tick -> _cachedPagination = null);
            }

            _condition.signal();

            // Copies each page, merges it into the stored watchlist with the page's own pagination
            // metadata, and emits the copy.
            return _cachedPagination.map(paginated -> {
                Collection<IMediaContent> list = new ArrayList<>();
                Stream.of(paginated.getResult())
                    .forEach((Consumer<IMediaContent>) list::add);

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
        // In remote mode, flattens the stored pagination into a list, or returns an empty list
        // when nothing is stored.
        if (!_features.isRemoteStorageForAuth()) {
            return loadLocalContentList();
        } else {
            final Collection list = new ArrayList<>();
            PaginatedResult<ArrayList<MediaContent>> result = loadPaginatedFromStorage();
            if (result == null || result.getResult() == null) {   return list;    }
            Stream.of(result.getResult())
                .forEach((Consumer<MediaContent>) list::add);
            return list;
        }
    }

    public final PaginatedResult<ArrayList<MediaContent>> loadPaginatedFromStorage() {
        // In local mode this delegates to loadLocalPagination, which may rewrite the stored list.
        if (!_features.isRemoteStorageForAuth()) {  return loadLocalPagination();   }

        String cache = AppPrefs.getPageableWatchlist(getContext());
        // Null means no preference is saved; callers treat it like an empty watchlist.
        if (cache == null) {    return null;    }

        PaginatedResult<ArrayList<MediaContent>> decoded = GsonUtility.deserialize(MediaContent.PaginatedCollectionSerializer.class, cache);
        // syncProgress sets progress on the decoded Video objects in place, so the returned result
        // carries continue-watching progress.
        if (decoded != null && decoded.getResult() != null  && !decoded.getResult().isEmpty()) {
            syncProgress(decoded.getResult());   
        }
        return decoded;
    }

    public final <T extends IMediaContent> Observable<PaginatedResult<Collection<T>>> getStorageObservable() {
        // Both branches defer the read to subscription and turn a null result into an empty list
        // with null pagination metadata; they differ only in reading loadLocalPagination or
        // loadPaginatedFromStorage.
        if (!_features.isRemoteStorageForAuth()) {
            return Observable.fromCallable(() -> {

                List list = new ArrayList<>();
                PaginatedResult<ArrayList<MediaContent>> result = loadLocalPagination();

                if (result == null) {
                    return new PaginatedResult<>(list, null);
                }

                Stream.of(result.getResult())
                    .forEach((Consumer<MediaContent>) list::add);

                return new PaginatedResult<>(list, (EmbedPagination) result.getEmbedPagination());
            });

        } else {

            return Observable.fromCallable(() -> {

                List list = new ArrayList<>();
                PaginatedResult<ArrayList<MediaContent>> result = loadPaginatedFromStorage();

                if (result == null) { return new PaginatedResult<>(list, null); }

                Stream.of(result.getResult())
                    .forEach((Consumer<MediaContent>) list::add);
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
            mContinueWatchingCacheManager = MyVideosManager.getContinueWatchingManager();
        }
        // Fetched once, then searched for each video.
        final Collection continueWatchingList = mContinueWatchingCacheManager.getAll();
        // Only Video items are changed, and the list built by toList is dropped: the effect is the
        // setProgress calls on the caller's own objects. A video found in continue watching with a
        // marker takes that marker; one found without a marker, or absent, gets
        // Marker.fromVideo(video, 0, null). A match that is not a Video leaves progress unchanged,
        // and a null or empty continue-watching list changes nothing.
        Stream.of(items)
            .filter(VideoTypeFilter.INSTANCE)
            .map((Function<MediaContent, Video>) item -> {
                Video video = (Video) item;

                if (continueWatchingList != null && !continueWatchingList.isEmpty()) {
                    final Optional foundOnContinueWatching = Stream.of(continueWatchingList)
                        .filter((Predicate<MediaContent>) candidate -> candidate.getId().equals(video.getId()))
                        .findFirst();

                    if (foundOnContinueWatching.isPresent()) {
                        MediaContent found = (MediaContent) foundOnContinueWatching.get();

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
            .toList();
    }

    public final PaginatedResult<ArrayList<MediaContent>> loadLocalPagination() {
        List<MediaContent> decodedItems = new ArrayList<>();
        PaginatedResult<ArrayList<MediaContent>> wrapped = new PaginatedResult<>(new ArrayList<>(), null);

        String cache = AppPrefs.getPageableWatchlist(getContext());
        // Null only when no preference is saved; an undecodable or empty list gives an empty
        // result instead.
        if (cache == null) {    return null;    }

        PaginatedResult<ArrayList<MediaContent>> decoded = GsonUtility.deserialize(MediaContent.PaginatedCollectionSerializer.class, cache);
        if (decoded == null || decoded.getResult() == null || decoded.getResult().isEmpty()) {
            return wrapped;
        }

        // Collect the progress markers of the saved videos
        final List<Marker> continueWatchingList = new ArrayList<>();

        // Takes the progress marker of each saved Video in list order; non-Video items are skipped
        // and so are missing from a rebuilt list.
        Stream.of(decoded.getResult())
            .filter(VideoTypeMatcher.INSTANCE)
            .map(VideoCastFunction.INSTANCE)
            .forEach((Consumer<Video>) video -> {
                 continueWatchingList.add((Marker) video.getProgress());
            });

        // Without an access token, the decoded list is returned unchanged and nothing is
        // rewritten.
        if(mAuth.getAccessToken() == null){
            AppLog.release();
            return decoded;
        }

        // With a token, the converter rebuilds the watchlist from the markers, and the stored
        // pagination metadata is replaced by null.
        Stream.of(_content.toMarkerVideos(continueWatchingList))
            .forEach((Consumer<Video>) decodedItems::add);

        wrapped = new PaginatedResult(decodedItems, null);
        syncProgress(wrapped.getResult());
        // Clearing before saving makes the save a replacement. If the cleared preference reads
        // back as null, saveCachedPagination's nested read, which in local mode returns here,
        // stops at the null check, and wrapped is written without merging in the old list.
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
        Stream.of(result.getResult())
            .forEach((Consumer<MediaContent>) contentList::add);
        return contentList;
    }

    public void subscribeToAuthChanges() {
        // Each auth-state emission is handled on the computation scheduler.
        mAuth.observeAuthenticated()
            .subscribeOn(_schedulers.computationScheduler())
            .subscribe((io.reactivex.functions.Consumer<Boolean>) authenticated -> {
                // In local mode the auth state is ignored and the stored list is reloaded, which
                // with an access token also rebuilds and rewrites it.
                if (!_features.isRemoteStorageForAuth()) {
                    loadPaginatedFromStorage();
                } else {
                    if (authenticated) {
                        // On sign-in in remote mode, stored items are wrapped as UserContent and
                        // sent through observeUserContained; retry(1) resubscribes once after an
                        // error, and a final error leaves the stored items untouched.
                        PaginatedResult<ArrayList<MediaContent>> result = loadPaginatedFromStorage();
                        if (result != null && result.getResult() != null && result.getResult().size() > 0) {
                            // Push the locally saved items to the remote watchlist
                            List<UserContent> userContent = Stream.of(result.getResult())
                                .map((Function<MediaContent, UserContent>) UserContent::new)
                                .toList();

                            observeUserContained(userContent)
                                .retry(1L)
                                .subscribe((io.reactivex.functions.Consumer<Boolean>) isSuccess -> {
                                    // On success the stored copy is cleared, so the next read
                                    // comes from the remote store.
                                    clearCache();
                                }, (io.reactivex.functions.Consumer<Throwable>) error -> {
                                    // Local items stay saved in storage
                                });
                        }
                    } else {
                        // Signing out in remote mode drops the stored copy and both shared
                        // observables.
                        clearCache();
                    }
                }
            });
    }

    public final void saveCachedPagination(final PaginatedResult<ArrayList<MediaContent>> pagination) {
        PaginatedResult<ArrayList<MediaContent>> cached = loadPaginatedFromStorage();
        // Merges rather than overwrites: new items go first, then stored ones, and distinct keeps
        // the first of equal items, using the new page's pagination metadata. For stored [b, c]
        // and new [a, b], the saved list is [a, b, c] when the two b items are equal.
        if (cached != null && cached.getResult() != null && cached.getResult().size() > 0) {
            List<MediaContent> buffer = new ArrayList<>();
            buffer.addAll(pagination.getResult());
            buffer.addAll(cached.getResult());

            final List<MediaContent> cumulative = (ArrayList) Stream.of(buffer)
                .distinct()
                .collect(Collectors.toCollection(ArrayList::new));

            PaginatedResult<ArrayList<MediaContent>> result = new PaginatedResult(cumulative, (EmbedPagination) pagination.getEmbedPagination());
            String json = GsonUtility.toJson2(result);

            AppPrefs.setPageableWatchlist(getContext(), json);

        } else {
            // Nothing is stored yet, so the given result is written as is.
            String json = GsonUtility.toJson2(pagination);
            AppPrefs.setPageableWatchlist(getContext(), json);
        }
    }

    public final Context getContext() {
        // Falls back to the application context on first use and keeps it.
        return mContext != null ? mContext : (mContext = DiscoveryApplication.getAppContext());
    }

    public final void removeFromCache(Collection<String> ids) {
        final PaginatedResult<ArrayList<MediaContent>> cached = loadPaginatedFromStorage();
        // With nothing stored, the preference and shared observables are still cleared.
        if (cached == null || cached.getResult() == null || cached.getResult().isEmpty()) {
            clearCache();
            return;
        }

        List<MediaContent> filtered = Stream.of(cached.getResult())
            .filter((Predicate<MediaContent>) content -> !ids.contains(content.getId()))
            .toList();

        // Clearing first keeps removed items from coming back, because saveCachedPagination merges
        // with the stored list. For stored [a, b, c] and ids {b}, the filtered [a, c] would
        // otherwise be merged into [a, c, b].
        clearCache();
        saveCachedPagination((PaginatedResult<ArrayList<MediaContent>>) new PaginatedResult(new ArrayList<>(filtered), (EmbedPagination) cached.getEmbedPagination()));
    }

    /**
     * Wipes the stored preference and both shared observables; false means the preference write
     * threw and the fields kept their values.
     */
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

    /**
     * Wraps the items with null pagination metadata and merges them into the stored list.
     */
    public void saveToCache(List<MediaContent> items) {
        PaginatedResult<ArrayList<MediaContent>> pagination = new PaginatedResult(items, null);
        saveCachedPagination(pagination);
    }
}
