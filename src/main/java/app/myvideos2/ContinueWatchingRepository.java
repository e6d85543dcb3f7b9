/*
 * Keeps the 'Continue Watching' list as a Gson-serialized page in the app preferences, and fetches
 * it from the remote MediaLibrary when the remote-storage feature is on and the user is
 * authenticated. Each remote result passes through saveResult, which merges it ahead of whatever
 * is already stored, so the stored copy follows the remote data. getVideos and getPaginatedVideos
 * hand concurrent callers one shared observable for CACHE_INVALIDATE_AFTER_MS, building it under
 * _lock and letting a timer null it afterwards. The constructor subscribes to login changes: on
 * login, stored markers are sent to the remote and then cleared, and on logout the stored list is
 * cleared.
 */
package app.myvideos2;

import android.content.Context;

import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;
import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import app.ServiceLocator;
import app.auth.AppPrefs;
import app.net.logging.GsonUtility;
import app.net.logging.SchedulerProvider;
import app.util.AppLog;
import app.content.api.AuthProvider;
import app.content.api.ContentConverter;
import app.content.api.MediaLibrary;
import app.content.api.ServiceConfig;

import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.discoverygo.models.myvideos.enums.MyVideosTypeEnum;
import com.veltavo.models.api.EmbedPagination;
import com.veltavo.models.api.Marker;
import com.veltavo.models.api.PaginatedResult;
import com.veltavo.models.api.Video;
import com.veltavo.models.interfaces.api.IMarker;
import com.veltavo.models.interfaces.api.IMediaContent;
import com.google.common.base.Strings;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * This class is used to manage 'Continue Watching'
 * It's responsible for:
 *  1. Retrieving a list of items marked as 'Continue Watching'
 *  2. Saving a video to the list
 *  3. Removing a video from the list
 *
 */

public class ContinueWatchingRepository extends MyVideosRepositoryBase implements MediaLibrary {
    /**
     * How long a shared remote observable lives. The timer on the delay scheduler nulls _cache or
     * _cachedPagination after this many milliseconds, so the first call after that builds a new
     * request.
     */
    public static final int CACHE_INVALIDATE_AFTER_MS = 300;
    public static final int MAX_ITEMS = 10;
    public String TAG = AppLog.tagFor(ContinueWatchingRepository.class);


    /**
     * Guards the check-then-create of _cache and _cachedPagination, so callers arriving together
     * reuse one observable instead of each starting a request.
     */
    public final ReentrantLock _lock = new ReentrantLock();
    /**
     * Shared remote list for getVideos. Built with cache(), so subscribers within the window
     * replay the single response.
     */
    public Observable<Collection<IMediaContent>> _cache;
    /**
     * Shared paginated observable for getPaginatedVideos. Calls within the window receive the same
     * instance.
     */
    public Observable<PaginatedResult<Collection<IMediaContent>>> _cachedPagination;
    public final Condition _condition = _lock.newCondition();

    public SchedulerProvider _schedulers;
    public ServiceConfig _features;
    public AuthProvider mAuth;
    public MediaLibrary mApi;

    public ContentConverter _content;
    public Context mContext;

    /**
     * Dependencies come from the static ServiceLocator.get, so they must be registered before
     * construction. observeAuthentication runs last because its subscriber reads _features, mAuth
     * and the stored-page helpers.
     */
    public ContinueWatchingRepository(ServiceLocator locator) {
        super(MyVideosTypeEnum.CONTINUE_WATCHING);
        _schedulers = ServiceLocator.get(SchedulerProvider.class);
        _features = ServiceLocator.get(ServiceConfig.class);
        mAuth = ServiceLocator.get(AuthProvider.class);
        mApi = ServiceLocator.get(MediaLibrary.class);
        _content = ServiceLocator.get(ContentConverter.class);
        observeAuthentication();
    }

    @Override
    public <T extends IMediaContent> Observable<PaginatedResult<Collection<T>>> observeByUrl(String next) {
        // A null or empty URL means the first page, so the call goes through observeAllPaginated.
        // Following a next link needs both the feature and a login; otherwise the stored page is
        // returned.
        if (Strings.isNullOrEmpty(next)) {
            return observeAllPaginated();
        } else if (_features.isRemoteStorageForAuth() && mAuth.isAuthenticated()) {
            return mApi.observeByUrl(next)
                    .map(response -> {
                        // The collection is raw so the copied IMediaContent items can be returned
                        // as Collection<T>. The element type is not checked.
                        Collection items = new ArrayList<>();

                        Stream.of(response.getResult())
                                .forEach((Consumer<IMediaContent>) items::add);

                        PaginatedResult<Collection<T>> result = new PaginatedResult<>(items, (EmbedPagination) response.getEmbedPagination());
                        // Every page fetched by URL is merged into the stored list, so the stored
                        // copy grows as the user pages forward.
                        saveResult((PaginatedResult) result);
                        return result;
                    });
        } else {
            return loadLocalPage();
        }
    }

    @Override
    @Deprecated
    public <T extends IMediaContent> Collection<T> getAll() {
        Collection all = new ArrayList<>();

        // Blocks until observeAll completes. Each non-empty emission replaces what was collected
        // so far; null or empty emissions leave it alone. Example: emissions [a, b] then [] return
        // [a, b]; emissions [a] then [c, d] return [c, d].
        Stream.of(observeAll().blockingIterable())
            .forEach(localList -> {
                if (all.size() <= 0 && (localList != null && !localList.isEmpty())) {
                    Stream.of(localList)
                        .forEach(item -> {
                            all.add(item);
                        });
                } else if (localList != null && !localList.isEmpty()) {
                    all.clear();
                    Stream.of(localList)
                            .forEach(item -> {
                                all.add(item);
                            });
                }
            });

        return all;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public <T extends IMediaContent> Observable<PaginatedResult<Collection<T>>> observeAllPaginated() {
        // The remote path is taken when either flag holds. In the else branch the feature is off
        // and there is no login, so getPaginatedVideos also reads preferences, and the
        // concatenation emits the stored page twice.
        if (_features.isRemoteStorageForAuth() || mAuth.isAuthenticated()) {
            return getPaginatedVideos();
        } else {
            return Observable.concat(loadLocalPage(), getPaginatedVideos());
        }
    }

    @Override
    public boolean hasItems() {
        String pref = AppPrefs.getContinueWatching(getContext());

        if (pref == null) {
            return false;
        } else {
            // Check if the pref has any items
            PaginatedResult<ArrayList<Video>> savedResult = GsonUtility.deserialize(Video.PaginatedCollectionSerializer.class, pref);

            // Returns false for a missing preference, a failed deserialization, a null list or an
            // empty list. It returns true only when at least one video is stored. Login state is
            // not checked.
            return savedResult != null && savedResult.getResult() != null && !savedResult.getResult().isEmpty();
        }
    }

    public boolean clearStoredVideos() {
        try {
            // Writing null removes the stored list. Any exception is reported as false instead of
            // being thrown.
            AppPrefs.setContinueWatching(getContext(), null);
            return true;
        } catch (Exception exc) {
            return false;
        }
    }

    // Deprecated: uses IMediaContent

    @Deprecated
    public final <T extends IMediaContent> Observable<Collection<T>> getVideos() {
        // Stored items are used unless the feature is on and the user is logged in.
        if (!_features.isRemoteStorageForAuth() || !mAuth.isAuthenticated()) {
            return Observable.fromCallable(this::getLocalItems);
        }

        try {
            _lock.lock();

            // Since might get multiple call to observe at same time, get only 1 network request

            if (_cache == null) {
                // cache() subscribes upstream once and replays the items to later subscribers,
                // which is what makes the shared request work.
                _cache = mApi.observeAll()
                        .cache();

                //noinspection ResultOfMethodCallIgnored
                Observable.timer(CACHE_INVALIDATE_AFTER_MS, TimeUnit.MILLISECONDS, _schedulers.delayScheduler())
                        .subscribe((io.reactivex.functions.Consumer<Long>) t -> {
                            // Runs CACHE_INVALIDATE_AFTER_MS after the observable was created. The
                            // next getVideos call then starts a fresh request.
                            _cache = null;
                        });
            }

            // Wakes one thread waiting on _condition. With no waiter, this has no effect.
            _condition.signal();

            // Runs once per subscriber. The emitted items are copied and merged into the stored
            // list without pagination.
            return _cache.map(items -> {
                Collection videos = new ArrayList<>();

                Stream.of(items)
                        .forEach(video -> {
                            videos.add(video);
                        });

                saveResult(new PaginatedResult(videos, null));

                return videos;
            });
        } finally {
            // Unlocking in finally keeps the lock from staying held if mApi.observeAll throws.
            _lock.unlock();
        }
    }

    public final <T extends IMediaContent> Observable<PaginatedResult<Collection<T>>> getPaginatedVideos() {
        if (!_features.isRemoteStorageForAuth() || !mAuth.isAuthenticated()) {
            // Local path. The callable runs at subscription time, and readLocalPage may rewrite
            // the stored list when an access token exists.
            return Observable.fromCallable(() -> {
                Collection videos = new ArrayList<>();
                PaginatedResult<ArrayList<Video>> videoPage = readLocalPage();
                // Nothing stored gives an empty page with no pagination rather than null.
                if (videoPage == null) {
                    return new PaginatedResult<>(videos, null);
                }
                Stream.of(videoPage.getResult())
                        .forEach((Consumer<Video>) videos::add);

                return new PaginatedResult<>(videos, (EmbedPagination) videoPage.getEmbedPagination());
            });
        }

        try {
            _lock.lock();

            // Since might get multiple call to observe at same time, get only 1 network request

            if (_cachedPagination == null) {
                // Unlike getVideos, no cache() is applied here; only the observable instance is
                // reused during the window.
                _cachedPagination = mApi.observeAllPaginated();

                //noinspection ResultOfMethodCallIgnored
                Observable.timer(CACHE_INVALIDATE_AFTER_MS, TimeUnit.MILLISECONDS, _schedulers.delayScheduler())
                        .subscribe((io.reactivex.functions.Consumer<Long>) t -> {
                            _cachedPagination = null;
                        });
            }

            _condition.signal();

            // Each response is copied into a page with its pagination and merged into the stored
            // list, the same way observeByUrl does.
            return _cachedPagination.map(response -> {
                Collection videos = new ArrayList<>();
                Stream.of(response.getResult())
                        .forEach((Consumer<IMediaContent>) videos::add);

                PaginatedResult<Collection<T>> paginatedResult = new PaginatedResult<>(videos, (EmbedPagination) response.getEmbedPagination());
                saveResult((PaginatedResult) paginatedResult);

                return paginatedResult;
            });
        } finally {
            _lock.unlock();
        }
    }

    /**
     * The application context is fetched once and kept for later preference access.
     */
    public final Context getContext() {
        if (mContext != null) {
            return mContext;
        } else {
            mContext = DiscoveryApplication.getAppContext();
            return mContext;
        }
    }

    // Local fallback when not logged in

    @Deprecated
    public final <T extends IMediaContent> Collection<T> getStoredItems() {
        // With the feature off, reading goes through getLocalItems, which can convert and rewrite
        // the stored list. With it on, the raw stored page is returned as is.
        if (!_features.isRemoteStorageForAuth()) {
            return getLocalItems();
        }

        Collection videos = new ArrayList<>();
        PaginatedResult<ArrayList<Video>> videoPage = readStoredPage();

        if (videoPage != null && videoPage.getResult() != null) {
            Stream.of(videoPage.getResult())
                    .forEach((Consumer<Video>) videos::add);
        }

        return videos;
    }

    /**
     * With the feature on, this returns the raw deserialized page, or null when nothing is stored.
     * With it off, it delegates to readLocalPage and its marker conversion.
     */
    public final PaginatedResult<ArrayList<Video>> readStoredPage() {
        if (!_features.isRemoteStorageForAuth()) {
            return readLocalPage();
        }

        String savedUserDataPref = AppPrefs.getContinueWatching(getContext());

        if (savedUserDataPref == null) {
            return null;
        } else {
            return GsonUtility.deserialize(Video.PaginatedCollectionSerializer.class, savedUserDataPref);
        }
    }

    /**
     * Both branches build a page the same way. They differ only in whether readLocalPage or
     * readStoredPage supplies the data, and both defer the read until subscription.
     */
    public final <T extends IMediaContent> Observable<PaginatedResult<Collection<T>>> loadLocalPage() {
        if (!_features.isRemoteStorageForAuth()) {
            return Observable.fromCallable(() -> {
                Collection videos = new ArrayList<>();
                PaginatedResult<ArrayList<Video>> videoPage = readLocalPage();
                if (videoPage == null) {
                    return new PaginatedResult<>(videos, null);
                }
                Stream.of(videoPage.getResult())
                        .forEach((Consumer<Video>) videos::add);

                return new PaginatedResult<>(videos, (EmbedPagination) videoPage.getEmbedPagination());
            });
        }

        return Observable.fromCallable(() -> {
            Collection videos = new ArrayList<>();
            PaginatedResult<ArrayList<Video>> videoPage = readStoredPage();
            if (videoPage == null) {
                return new PaginatedResult<>(videos, null);
            }
            Stream.of(videoPage.getResult())
                    .forEach((Consumer<Video>) videos::add);

            return new PaginatedResult<>(videos, (EmbedPagination) videoPage.getEmbedPagination());
        });
    }

    @Deprecated
    public final <T extends IMediaContent> Collection<T> getLocalItems() {
        // Returns an empty collection when nothing is stored or the stored page has no list.
        Collection all = new ArrayList<>();
        PaginatedResult<ArrayList<Video>> videoPage = readLocalPage();

        if (videoPage != null && videoPage.getResult() != null) {
            Stream.of(videoPage.getResult())
                    .forEach((Consumer<Video>) all::add);
        }

        return all;
    }

    /**
     * Returns null when no preference exists. It returns an empty page when the stored list is
     * empty, unreadable, or there is no access token. Otherwise it rebuilds the list from each
     * video's progress marker via toMarkerVideos, replaces the stored list with it, and returns
     * it.
     */
    public final PaginatedResult<ArrayList<Video>> readLocalPage() {
        PaginatedResult<ArrayList<Video>> all = new PaginatedResult<>(new ArrayList<>(), null);
        String mediaContentString = AppPrefs.getContinueWatching(getContext());

        if (mediaContentString == null) {
            return null;
        }
        PaginatedResult<ArrayList<Video>> savedResult = GsonUtility.deserialize(Video.PaginatedCollectionSerializer.class, mediaContentString);

        if (savedResult != null && savedResult.getResult() != null && !savedResult.getResult().isEmpty()) {
            // Each stored video contributes its progress, cast to Marker, in stored order.
            List<Marker> temp = Stream.of(savedResult.getResult())
                    .map((Function<Video, Marker>) video -> (Marker) video.getProgress())
                    .toList();


            // If not logged in, return the empty result and keep what is stored

            if (mAuth.getAccessToken() == null) {
                // Without a token, only a debug message is emitted. The empty page is returned,
                // and the stored string is left as it was.
                AppLog.showDebugMessage();

            } else {
                // Create our ContinueWatchingItem list

                List<Video> continueWatchingItemList = _content.toMarkerVideos(temp);

                all = new PaginatedResult(continueWatchingItemList, null);
                // Clearing first makes saveResult find nothing stored, so it writes the converted
                // list alone instead of merging it with the old entries.
                clearStoredVideos();
                saveResult(all);
            }
        }

        return all;
    }

    // MyVideos methods

    public void observeAuthentication() {
        // Observing authentication
        mAuth.observeAuthenticated()
            .subscribeOn(_schedulers.computationScheduler())
            .subscribe((io.reactivex.functions.Consumer<Boolean>) isAuthenticated -> {

            // When authenticated we need to check if we have local data, which we then need to
            // merge. Else it's just about passing along what is already there.

            if (_features.isRemoteStorageForAuth()) {

                // With nothing stored, no request is made. Otherwise the progress markers are sent
                // through observeContains with one retry. Because that observable always emits
                // true, a success always ends with the stored list cleared. On error, the list is
                // kept.
                if (isAuthenticated) {
                    PaginatedResult<ArrayList<Video>> page = readStoredPage();
                    if (page == null || page.getResult() == null || page.getResult().size() <= 0) {
                        return;
                    }

                    observeContains(Stream.of(page.getResult())
                        .map((Function<Video, IMarker>) Video::getProgress)
                        .toList())
                        .retry(1L)
                        .subscribe((io.reactivex.functions.Consumer<Boolean>) id -> clearStoredVideos(),
                                (io.reactivex.functions.Consumer<Throwable>) error -> {
                                    // Keep stored items so they can be merged on the next login
                                });

                } else {
                    // With the feature on, logging out drops the stored list.
                    clearStoredVideos();
                }

            } else {
                // With the feature off, readStoredPage runs readLocalPage. When an access token
                // exists, that rewrites the stored list with converted videos. The returned page
                // is discarded.
                readStoredPage();
            }
        });
    }

    /**
     * The single id is wrapped in a collection for the filter below. Null entries compare as an
     * empty id.
     */
    public void removeItem(String id) {
        Collection<String> ids = new ArrayList<>();
        ids.add(id);
        // Get saved continue watching data
        PaginatedResult<ArrayList<Video>> page = readStoredPage();

        // A missing or empty stored list is simply cleared.
        if (page == null || page.getResult() == null || page.getResult().isEmpty()) {
            clearStoredVideos();
        } else {
            // We need to create a new list without the remove Ids
            List<Video> newList = Stream.of(page.getResult())
                    .filter((Predicate<Video>) video -> !ids.contains(video != null ? video.getId() : ""))
                    .toList();
            // Clearing before saveResult stops the merge from adding the removed video back.
            // Example: stored [a, b, c] with b removed is written as [a, c], keeping the old
            // pagination.
            clearStoredVideos();
            saveResult(new PaginatedResult<>(new ArrayList<>(newList), (EmbedPagination) page.getEmbedPagination()));
        }
    }

    // Deprecated: still uses IMediaContent

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    @Deprecated
    public <T extends IMediaContent> Observable<Collection<T>> observeAll() {
            // Only the remote list is used when the feature is on or the user is logged in. In the
            // else branch the feature is off, so the first emission comes from getLocalItems, and
            // getVideos then reads local items too.
            if (_features.isRemoteStorageForAuth() || mAuth.isAuthenticated()) {
                // For full logged in experience we don't need to get local items
                return getVideos();
            } else {
                // Not logged in: emit the locally saved items first, then the remote ones

                return Observable.concat(!_features.isRemoteStorageForAuth() ? Observable.fromCallable(this::getLocalItems)
                        : Observable.fromCallable(this::getStoredItems), getVideos());
            }
    }

    @Override
    public <T extends IMarker> Observable<Boolean> observeContains(Collection<T> markers) {
        // Errors from the remote pass through unchanged. A success always maps to true.
        return mApi.observeContains(markers)
            .map(hasSameItems -> {
                // If contains save then items are the same
                if (hasSameItems) { // Clear to open up for more
                    // The remote already holds these markers, so the stored copy is no longer
                    // needed.
                    clearStoredVideos();
                } else { // If not the same then override what we have
                    // Otherwise the markers are converted to videos and merged into the stored
                    // list.
                    List<Video> list = _content.toMarkerVideos((List) markers);
                    saveResult(new PaginatedResult(list, null));
                }
                return true;
            });
    }

    // Private Saved item manipulation

    public final void saveResult(PaginatedResult<ArrayList<Video>> result) {
        // Get cached data
        PaginatedResult<ArrayList<Video>> page = readStoredPage();
        // Merges result into the stored page. New items come first, duplicates are dropped by
        // Video equality keeping the first occurrence, and the JSON is written back. Example:
        // stored [b, c] plus new [a, b] is written as [a, b, c].
        String json;

        // If exists combines the two sets
        if (page != null && page.getResult() != null && page.getResult().size() > 0) {
            Collection<Video> distinct;

            // Combined list of media content
            List<Video> newList = new ArrayList<>();
            // New items are added before stored ones, so they lead the list and win over equal
            // stored entries.
            newList.addAll(result.getResult());
            newList.addAll(page.getResult());

            // Dumps duplicates and retain ordering of items
            distinct = Stream.of(newList)
                    .distinct()
                    .collect(Collectors.toCollection(ArrayList::new));

            // Pagination is taken from the new result; the stored page's pagination is dropped.
            json = GsonUtility.toJson2(new PaginatedResult<>((ArrayList) distinct, (EmbedPagination) result.getEmbedPagination()));
            AppPrefs.setContinueWatching(getContext(), json);
        } else { // Else just save the result
            // With nothing stored, the result is written exactly as given.
            json = GsonUtility.toJson2(result);
            AppPrefs.setContinueWatching(getContext(), json);
        }
    }
}
