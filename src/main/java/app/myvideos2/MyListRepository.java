/*
 * Keeps My List items as a Gson-serialized page in the favorites preference, usually sorted by
 * name. It reads from the remote UserContentLibrary when the remote-storage feature is on and the
 * user is authenticated. saveResult writes nothing in that remote state, so the local copy only
 * changes while logged out or with the feature off. On login, local items are sent to the remote
 * through observeUserContained and cleared on success; on logout with the feature on, they are
 * cleared. Remote reads share one observable per CACHE_INVALIDATE_AFTER_MS window, created under
 * _lock and reset by a timer.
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
import app.content.api.AuthProvider;
import app.content.api.ContentConverter;
import app.content.api.ServiceConfig;
import app.content.api.UserContentLibrary;

import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.models.api.EmbedPagination;
import com.veltavo.models.api.MediaContent;
import com.veltavo.models.api.NameContainer;
import com.veltavo.models.api.PaginatedResult;
import com.veltavo.models.api.UserContent;
import com.veltavo.models.interfaces.api.IMediaContent;
import com.veltavo.models.interfaces.api.INameContainer;
import com.veltavo.models.interfaces.api.IUserContent;
import com.google.common.base.Strings;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Responsible for managing My List, saving locally if needed, and syncing with editorial when logged in.
 *
 */

public class MyListRepository implements UserContentLibrary {
    /**
     * Lifetime in milliseconds of _cache and _cachedPagination before the timer nulls them and the
     * next call makes a new request.
     */
    public static final int CACHE_INVALIDATE_AFTER_MS = 300;
    public static final int MAX_ITEMS = 10;
    /**
     * Serializes the creation of the shared observables, so simultaneous callers get one network
     * request.
     */
    public final ReentrantLock _lock = new ReentrantLock();
    public Observable<Collection<IMediaContent>> _cache;
    /**
     * Shared remote page observable. It is built with cache(), so subscribers within the window
     * replay one response.
     */
    public Observable<PaginatedResult<Collection<IMediaContent>>> _cachedPagination;
    public final Condition _condition = _lock.newCondition();

    public SchedulerProvider _schedulers;
    public ServiceConfig _features;
    public AuthProvider mAuth;
    public UserContentLibrary mApi;

    public ContentConverter mContent;
    public Context mContext;

    /**
     * Dependencies come from the static ServiceLocator.get. observeAuthentication is called after
     * every field it reads has been set.
     */
    public MyListRepository(ServiceLocator locator) {
        _schedulers = ServiceLocator.get(SchedulerProvider.class);
        _features = ServiceLocator.get(ServiceConfig.class);
        mAuth = ServiceLocator.get(AuthProvider.class);
        mApi = ServiceLocator.get(UserContentLibrary.class);
        mContent = ServiceLocator.get(ContentConverter.class);
        observeAuthentication();
    }

    @Override
    public <T extends IMediaContent> Observable<PaginatedResult<Collection<T>>> observeByUrl(String next) {
        // A null or empty URL means the first page. Following a next link needs both the feature
        // and a login; otherwise the stored page is returned.
        if (Strings.isNullOrEmpty(next)) {
            return observeAllPaginated();
        } else if (_features.isRemoteStorageForAuth() && mAuth.isAuthenticated()) {
            return mApi.observeByUrl(next)
                    .map(response -> {
                        Collection items = new ArrayList<>();

                        // Each page is sorted by name on its own; ordering is not kept across
                        // pages.
                        Stream.of(response.getResult())
                                .sortBy((Function<IMediaContent, String>) INameContainer::getName)
                                .forEach((Consumer<IMediaContent>) items::add);

                        PaginatedResult<Collection<T>> result = new PaginatedResult<>(items, (EmbedPagination) response.getEmbedPagination());
                        // saveResult returns without writing while the feature is on and the user
                        // is authenticated, the same test that chose this branch.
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

        // Blocks until observeAll completes. Every non-null emission replaces the collected items,
        // including an empty one, since a size is never below zero. Example: local [a, b] followed
        // by a remote [] returns [].
        Stream.of(observeAll().blockingIterable())
                .forEach(localList -> {
                    if (all.size() <= 0 && (localList != null && localList.size() >= 0)) {
                        Stream.of(localList)
                                .forEach(item -> {
                                    all.add(item);
                                });
                    } else if (localList != null && localList.size() >= 0) {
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
        // The else branch runs with the feature off and no login, where getCachedPagination also
        // returns loadLocalPage, so the stored page is emitted twice.
        if (_features.isRemoteStorageForAuth() || mAuth.isAuthenticated()) {
            return getCachedPagination();
        } else {
            return Observable.concat(loadLocalPage(), getCachedPagination());
        }
    }

    @Override
    public Boolean containsIds(Collection<String> ids) {
        // Blocking remote check, always made first. A true answer with the feature on clears all
        // local items; otherwise only the given ids are removed locally. Returns true in every
        // case.
        if (mApi.containsIds(ids) && _features.isRemoteStorageForAuth()) {
            // Items returned from editorial so we can just delete everything
            clearStoredItems();
        } else {
            // We only need to remove what we sent from other storage
            removeLocalItems(ids);
        }
        return true;
    }

    public final <T extends IMediaContent> Observable<PaginatedResult<Collection<T>>> getCachedPagination() {
        // Anything but feature-on plus login reads the stored page.
        if (!_features.isRemoteStorageForAuth() || !mAuth.isAuthenticated()) {
            return loadLocalPage();
        }

        try {
            _lock.lock();

            // Since might get multiple call to observe at same time, get only 1 network request

            if (_cachedPagination == null) {
                _cachedPagination = mApi.observeAllPaginated()
                        .cache();

                //noinspection ResultOfMethodCallIgnored
                Observable.timer(CACHE_INVALIDATE_AFTER_MS, TimeUnit.MILLISECONDS, _schedulers.delayScheduler())
                        .subscribe((io.reactivex.functions.Consumer<Long>) t -> {
                            // Fires CACHE_INVALIDATE_AFTER_MS after creation, so the next call
                            // starts a new remote request.
                            _cachedPagination = null;
                        });
            }

            // Wakes one thread waiting on _condition, if any; otherwise it has no effect.
            _condition.signal();

            // Each subscriber gets the page sorted by name. The saveResult call writes nothing
            // while the remote state that led here still holds.
            return _cachedPagination.map(response -> {
                Collection videos = new ArrayList<>();
                Stream.of(response.getResult())
                        .sortBy((Function<IMediaContent, String>) INameContainer::getName)
                        .forEach((Consumer<IMediaContent>) videos::add);

                PaginatedResult<Collection<T>> paginatedResult = new PaginatedResult<>(videos, (EmbedPagination) response.getEmbedPagination());
                saveResult((PaginatedResult) paginatedResult);

                return paginatedResult;
            });
        } finally {
            _lock.unlock();
        }
    }

    @Deprecated
    public final <T extends IMediaContent> Collection<T> getLocalItems() {
        // Returns an empty collection when nothing is stored, otherwise the stored items sorted by
        // name.
        Collection all = new ArrayList<>();
        PaginatedResult<ArrayList<MediaContent>> videoPage = readLocalPage();

        if (videoPage != null && videoPage.getResult() != null) {
            Stream.of(videoPage.getResult())
                    .sortBy((Function<MediaContent, String>) INameContainer::getName)
                    .forEach((Consumer<MediaContent>) all::add);
        }

        return all;
    }

    /**
     * Returns null when the favorites preference is absent, otherwise the deserialized page, with
     * no sorting and no login check.
     */
    public final PaginatedResult<ArrayList<MediaContent>> readLocalPage() {
        String savedDataPref = AppPrefs.getFavorites(getContext());

        if (savedDataPref == null) {
            return null;
        } else {
            return GsonUtility.deserialize(MediaContent.PaginatedCollectionSerializer.class, savedDataPref);
        }
    }

    public final <T extends IMediaContent> Observable<PaginatedResult<Collection<T>>> loadLocalPage() {
        // The read is deferred to subscription. Nothing stored yields an empty page without
        // pagination.
        return Observable.fromCallable(() -> {
            Collection videos = new ArrayList<>();
            PaginatedResult<ArrayList<MediaContent>> videoPage = readLocalPage();
            if (videoPage == null) {
                return new PaginatedResult<>(videos, null);
            }
            Stream.of(videoPage.getResult())
                    .sortBy((Function<MediaContent, String>) INameContainer::getName)
                    .forEach((Consumer<MediaContent>) videos::add);

            return new PaginatedResult<>(videos, (EmbedPagination) videoPage.getEmbedPagination());
        });
    }

    public void observeAuthentication() {
        // Observing authentication
        mAuth.observeAuthenticated()
                .subscribeOn(_schedulers.computationScheduler())
                .subscribe((io.reactivex.functions.Consumer<Boolean>) isAuthenticated -> {

                    // When authenticated we need to check if we have local data, which we then need to
                    // merge. Else it's just about passing along what is already there.

                    if (_features.isRemoteStorageForAuth()) {

                        // With no local items, no request is made. Otherwise each item is wrapped
                        // as UserContent and sent with one retry. observeUserContained always
                        // emits true, so a success ends with local items cleared; on error they
                        // are kept.
                        if (isAuthenticated) {
                            PaginatedResult<ArrayList<MediaContent>> page = readLocalPage();
                            if (page == null || page.getResult() == null || page.getResult().size() <= 0) {
                                return;
                            }

                            observeUserContained((Collection) Stream.of(page.getResult())
                                            .map((Function<MediaContent, UserContent>) UserContent::new)
                                            .toList() // List<UserContent>
                            )
                            .retry(1L)
                            .subscribe((io.reactivex.functions.Consumer<Boolean>) id -> clearStoredItems(),
                                    (io.reactivex.functions.Consumer<Throwable>) error -> {
                                        // Keep local items so they can be merged on a later login
                                    });

                        } else {
                            // With the feature on, logging out drops the local list.
                            clearStoredItems();
                        }

                    } else {

                        readLocalPage();
                    }
                });
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public Observable<Boolean> observeContainsIds(Collection<String> ids) {
            // Always emits true on success, and remote errors pass through. A match with the
            // feature on clears everything; otherwise only the given ids are removed locally.
            return mApi.observeContainsIds(ids)
                    .map(areTheySame -> {
                        // If contains save then items are the same
                        if (areTheySame && _features.isRemoteStorageForAuth()) { // Clear to open up for more
                            // Clear remote because items returned from editorial
                            clearStoredItems();
                        } else { // if they not the same then override what we have
                            removeLocalItems(ids);
                        }
                        return true;
                    });
    }

    public final Context getContext() {
        if (mContext != null) {
            return mContext;
        } else {
            mContext = DiscoveryApplication.getAppContext();
            return mContext;
        }
    }

    @Override
    public <T extends IUserContent> Boolean isUserContained(Collection<T> items) {
        // Blocking remote check, always made first. A true answer with the feature on clears local
        // items. Otherwise the items are converted to MediaContent and merged into the local list,
        // which saveResult skips while the feature is on and the user is logged in.
        if (mApi.isUserContained(items) && _features.isRemoteStorageForAuth()) { // Contained in remote no need to store apart from remote
            // Items returned from editorial so we can just delete everything
            clearStoredItems();
        } else {
            // Remove what we had in items and save only what was returned from editorial
            saveList(mContent.toMediaContent((List) items));
        }
        return true;
    }

    public boolean clearStoredItems() {
        try {
            // Writing null removes the favorites preference. Any exception is reported as false.
            AppPrefs.setFavorites(getContext(), null);
            return true;
        } catch (Exception exc) {
            return false;
        }
    }

    @Override
    public <T extends IUserContent> Observable<Boolean> observeUserContained(Collection<T> list) {
        // Same rule as isUserContained, applied to the remote result as it arrives. The mapped
        // value is always true.
        return mApi.observeUserContained(list)
            .map(hasSameItems -> {
                // If contains save then item are the same
                if (hasSameItems && _features.isRemoteStorageForAuth()) { // Clear to open up for more
                    clearStoredItems();
                } else { // If not the same then override what we have
                    saveList(mContent.toMediaContent((List) list));
                }
                return true;
            });
    }

    // Private items manipulation

    public final void removeLocalItems(Collection<String> ids) {
        // Removes the given ids from the stored list and writes the rest back sorted by name.
        // Example: stored [c, a, b] with ids {b} is written as [a, c].
        PaginatedResult<ArrayList<MediaContent>> page = readLocalPage();

        if (page == null || page.getResult() == null || page.getResult().isEmpty()) {
            clearStoredItems();
        } else {
            // We need to create a new list without the remove Ids
            List<MediaContent> newList = Stream.of(page.getResult())
                    .filter((Predicate<MediaContent>) content -> !ids.contains(content.getId()))
                    .sortBy((Function<MediaContent, String>) NameContainer::getName)
                    .toList(); // List<MediaContent>
            // Clearing first stops saveResult from merging the removed items back in. When the
            // feature is on and the user is logged in, saveResult writes nothing, so the list is
            // left fully cleared.
            clearStoredItems();
            saveResult(new PaginatedResult<>(new ArrayList<>(newList), (EmbedPagination) page.getEmbedPagination()));
        }
    }

    public final void saveList(List<MediaContent> list) {
        // The list is saved without pagination and goes through the same merge as any other
        // result.
        saveResult(new PaginatedResult(list, null));
    }

    /**
     * Merges result into the stored page: new items first, then stored ones, duplicates dropped by
     * MediaContent equality, then sorted by name, so the final order is by name. Example: stored
     * [Beta, Alpha] plus new [Gamma, Beta] is written as [Alpha, Beta, Gamma].
     */
    public final void saveResult(PaginatedResult<ArrayList<MediaContent>> result) {
        // Only stored locally when not logged in with the feature on

        if (_features.isRemoteStorageForAuth() && mAuth.isAuthenticated()) {
            // Local storage is skipped entirely while the remote list is in use.
            return;
        }

        // Get cached data
        PaginatedResult<ArrayList<MediaContent>> page = readLocalPage();
        String json;

        // If exists combines the two sets
        if (page != null && page.getResult() != null && page.getResult().size() > 0) {
            Collection<MediaContent> distinct;
            // Get combined list of media content
            List<MediaContent> newList = new ArrayList<>();
            newList.addAll(result.getResult());
            newList.addAll(page.getResult());
            // Dumps duplicates and retain ordering of items
            distinct = Stream.of(newList)
                    .distinct()
                    .sortBy((Function<MediaContent, String>) INameContainer::getName)
                    .collect(Collectors.toCollection(ArrayList::new));

            // Pagination is taken from the new result, not from the stored page.
            json = GsonUtility.toJson2(new PaginatedResult<>((ArrayList) distinct, (EmbedPagination) result.getEmbedPagination()));
            AppPrefs.setFavorites(getContext(), json);
        } else { // save what just in
            // With nothing stored, the result is written as given, unsorted.
            json = GsonUtility.toJson2(result);
            AppPrefs.setFavorites(getContext(), json);
        }
    }

    /**
     * Emits local items first and then getCache. Without feature-on plus login, getCache also
     * returns local items, so they are emitted twice.
     */
    @Override
    @Deprecated
    public <T extends IMediaContent> Observable<Collection<T>> observeAll() {
        // Locally saved items first, then the remote ones
        return Observable.concat(Observable.fromCallable(this::getLocalItems), getCache());
    }

    @Deprecated
    private <T extends IMediaContent> Observable<Collection<T>> getCache() {
        // The local path is used unless the feature is on and the user is logged in.
        if (!_features.isRemoteStorageForAuth() || !mAuth.isAuthenticated()) {
            return Observable.fromCallable(this::getLocalItems);
        }

        try {
            _lock.lock();

            // Since might get multiple call to observe at same time, get only 1 network request

            if (_cache == null) {
                // cache() shares one upstream subscription among all subscribers inside the
                // window.
                _cache = mApi.observeAll()
                        .cache();

                //noinspection ResultOfMethodCallIgnored
                Observable.timer(CACHE_INVALIDATE_AFTER_MS, TimeUnit.MILLISECONDS, _schedulers.delayScheduler())
                        .subscribe((io.reactivex.functions.Consumer<Long>) t -> {
                            _cache = null;
                        });
            }

            _condition.signal();

            // Each emitted list is copied and passed to saveList. In the remote state that led
            // here, saveResult writes nothing.
            return _cache.map(items -> {
                List mediaContentList = new ArrayList<>();

                Stream.of(items)
                    .forEach((Consumer<IMediaContent>) mediaContentList::add);

                saveList(mediaContentList);

                return mediaContentList;
            });
        } finally {
            _lock.unlock();
        }
    }
}
