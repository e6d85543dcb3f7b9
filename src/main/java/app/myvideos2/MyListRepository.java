package app.myvideos2;

import android.content.Context;

import b.b.a.a.b_2;
import b.b.a.a.c_2;
import b.b.a.a.d_2;
import b.b.a.k;
import b.b.a.t;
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
import com.google.common.base.Platform;

import d.b.f_2;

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
    public static final int CACHE_INVALIDATE_AFTER_MS = 300;
    public static final int MAX_ITEMS = 10;
    public final ReentrantLock _lock = new ReentrantLock();
    public f_2<Collection<IMediaContent>> _cache;
    public f_2<PaginatedResult<Collection<IMediaContent>>> _cachedPagination;
    public final Condition _condition = _lock.newCondition();

    public SchedulerProvider _schedulers;
    public ServiceConfig _features;
    public AuthProvider mAuth;
    public UserContentLibrary mApi;

    public ContentConverter mContent;
    public Context mContext;

    public MyListRepository(ServiceLocator locator) {
        _schedulers = ServiceLocator.get(SchedulerProvider.class);
        _features = ServiceLocator.get(ServiceConfig.class);
        mAuth = ServiceLocator.get(AuthProvider.class);
        mApi = ServiceLocator.get(UserContentLibrary.class);
        mContent = ServiceLocator.get(ContentConverter.class);
        observeAuthentication();
    }

    @Override
    public <T extends IMediaContent> f_2<PaginatedResult<Collection<T>>> observeByUrl(String next) {
        if (Platform.stringIsNullOrEmpty(next)) {
            return observeAllPaginated();
        } else if (_features.isFeatureTwo() && mAuth.isAuthenticated()) {
            return mApi.observeByUrl(next)
                    .b(response -> {
                        Collection items = new ArrayList<>();

                        t.a(response.getResult())
                                .c((c_2<IMediaContent, String>) INameContainer::getName)
                                .a((b_2<IMediaContent>) items::add);

                        PaginatedResult<Collection<T>> result = new PaginatedResult<>(items, (EmbedPagination) response.getEmbedPagination());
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

        t.a(observeAll().a())
                .a(localList -> {
                    if (all.size() <= 0 && (localList != null && localList.size() >= 0)) {
                        t.a(localList)
                                .a(item -> {
                                    all.add(item);
                                });
                    } else if (localList != null && localList.size() >= 0) {
                        all.clear();
                        t.a(localList)
                                .a(item -> {
                                    all.add(item);
                                });
                    }
                });

        return all;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public <T extends IMediaContent> f_2<PaginatedResult<Collection<T>>> observeAllPaginated() {
        if (_features.isFeatureTwo() || mAuth.isAuthenticated()) {
            return getCachedPagination();
        } else {
            return f_2.a(loadLocalPage(), getCachedPagination());
        }
    }

    @Override
    public Boolean containsIds(Collection<String> ids) {
        if (mApi.containsIds(ids) && _features.isFeatureTwo()) {
            // Items returned from editorial so we can just delete everything
            clearStoredItems();
        } else {
            // We only need to remove what we sent from other storage
            removeLocalItems(ids);
        }
        return true;
    }

    public final <T extends IMediaContent> f_2<PaginatedResult<Collection<T>>> getCachedPagination() {
        if (!_features.isFeatureTwo() || !mAuth.isAuthenticated()) {
            return loadLocalPage();
        }

        try {
            _lock.lock();

            // Since might get multiple call to observe at same time, get only 1 network request

            if (_cachedPagination == null) {
                _cachedPagination = mApi.observeAllPaginated()
                        .c();

                //noinspection ResultOfMethodCallIgnored
                f_2.b(CACHE_INVALIDATE_AFTER_MS, TimeUnit.MILLISECONDS, _schedulers.delayScheduler())
                        .a((d.b.d.f_2<Long>) t -> {
                            _cachedPagination = null;
                        });
            }

            _condition.signal();

            return _cachedPagination.b(response -> {
                Collection videos = new ArrayList<>();
                t.a(response.getResult())
                        .c((c_2<IMediaContent, String>) INameContainer::getName)
                        .a((b_2<IMediaContent>) videos::add);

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
        Collection all = new ArrayList<>();
        PaginatedResult<ArrayList<MediaContent>> videoPage = readLocalPage();

        if (videoPage != null && videoPage.getResult() != null) {
            t.a(videoPage.getResult())
                    .c((c_2<MediaContent, String>) INameContainer::getName)
                    .a((b_2<MediaContent>) all::add);
        }

        return all;
    }

    public final PaginatedResult<ArrayList<MediaContent>> readLocalPage() {
        String savedDataPref = AppPrefs.getFavorites(getContext());

        if (savedDataPref == null) {
            return null;
        } else {
            return GsonUtility.deserialize(MediaContent.PaginatedCollectionSerializer.class, savedDataPref);
        }
    }

    public final <T extends IMediaContent> f_2<PaginatedResult<Collection<T>>> loadLocalPage() {
        return f_2.a(() -> {
            Collection videos = new ArrayList<>();
            PaginatedResult<ArrayList<MediaContent>> videoPage = readLocalPage();
            if (videoPage == null) {
                return new PaginatedResult<>(videos, null);
            }
            t.a(videoPage.getResult())
                    .c((c_2<MediaContent, String>) INameContainer::getName)
                    .a((b_2<MediaContent>) videos::add);

            return new PaginatedResult<>(videos, (EmbedPagination) videoPage.getEmbedPagination());
        });
    }

    public void observeAuthentication() {
        // Observing authentication
        mAuth.observeAuthenticated()
                .b(_schedulers.computationScheduler())
                .a((d.b.d.f_2<Boolean>) isAuthenticated -> {

                    // When authenticated we need to check if we have local data, which we then need to
                    // merge. Else it's just about passing along what is already there.

                    if (_features.isFeatureTwo()) {

                        if (isAuthenticated) {
                            PaginatedResult<ArrayList<MediaContent>> page = readLocalPage();
                            if (page == null || page.getResult() == null || page.getResult().size() <= 0) {
                                return;
                            }

                            observeUserContained((Collection) t.a(page.getResult())
                                            .b((c_2<MediaContent, UserContent>) UserContent::new)
                                            .o() // List<UserContent>
                            )
                            .a(1L)
                            .a((d.b.d.f_2<Boolean>) id -> clearStoredItems());

                        } else {
                            clearStoredItems();
                        }

                    } else {

                        readLocalPage();
                    }
                });
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public f_2<Boolean> observeContainsIds(Collection<String> ids) {
            return mApi.observeContainsIds(ids)
                    .b(areTheySame -> {
                        // If contains save then items are the same
                        if (areTheySame && _features.isFeatureTwo()) { // Clear to open up for more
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
        if (mApi.isUserContained(items) && _features.isFeatureTwo()) { // Contained in remote no need to store apart from remote
            // Items returned from editorial so we can just delete everything
            clearStoredItems();
        } else {
            // Remove what we had in items and save only what was returned from editorial
            saveList(mContent.toMediaContent((List<T>) items));
        }
        return true;
    }

    public boolean clearStoredItems() {
        try {
            AppPrefs.setFavorites(getContext(), null);
            return true;
        } catch (Exception exc) {
            return false;
        }
    }

    @Override
    public <T extends IUserContent> f_2<Boolean> observeUserContained(Collection<T> list) {
        return mApi.observeUserContained(list)
            .b(hasSameItems -> {
                // If contains save then item are the same
                if (hasSameItems && _features.isFeatureTwo()) { // Clear to open up for more
                    clearStoredItems();
                } else { // If not the same then override what we have
                    saveList(mContent.toMediaContent((List<T>) list));
                }
                return true;
            });
    }

    // Private items manipulation

    public final void removeLocalItems(Collection<String> ids) {
        PaginatedResult<ArrayList<MediaContent>> page = readLocalPage();

        if (page == null || page.getResult() == null || page.getResult().isEmpty()) {
            clearStoredItems();
        } else {
            // We need to create a new list without the remove Ids
            List<MediaContent> newList = t.a(page.getResult())
                    .c((d_2<MediaContent>) content -> !ids.contains(content.getId()))
                    .c((c_2<MediaContent, String>) NameContainer::getName)
                    .o(); // List<MediaContent>
            clearStoredItems();
            saveResult(new PaginatedResult<>(new ArrayList<>(newList), (EmbedPagination) page.getEmbedPagination()));
        }
    }

    public final void saveList(List<MediaContent> list) {
        saveResult(new PaginatedResult(list, null));
    }

    public final void saveResult(PaginatedResult<ArrayList<MediaContent>> result) {
        // Only stored locally when not logged in with the feature on

        if (_features.isFeatureTwo() && mAuth.isAuthenticated()) {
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
            distinct = t.a(newList)
                    .a()
                    .c((c_2<MediaContent, String>) INameContainer::getName)
                    .a(k.a(ArrayList::new));

            json = GsonUtility.toJson(new PaginatedResult<>((ArrayList) distinct, (EmbedPagination) result.getEmbedPagination()));
            AppPrefs.setFavorites(getContext(), json);
        } else { // save what just in
            json = GsonUtility.toJson(result);
            AppPrefs.setFavorites(getContext(), json);
        }
    }

    @Override
    @Deprecated
    public <T extends IMediaContent> f_2<Collection<T>> observeAll() {
        // Locally saved items first, then the remote ones
        return f_2.a(f_2.a(this::getLocalItems), getCache());
    }

    @Deprecated
    private <T extends IMediaContent> f_2<Collection<T>> getCache() {
        if (!_features.isFeatureTwo() || !mAuth.isAuthenticated()) {
            return f_2.a(this::getLocalItems);
        }

        try {
            _lock.lock();

            // Since might get multiple call to observe at same time, get only 1 network request

            if (_cache == null) {
                _cache = mApi.observeAll()
                        .c();

                //noinspection ResultOfMethodCallIgnored
                f_2.b(CACHE_INVALIDATE_AFTER_MS, TimeUnit.MILLISECONDS, _schedulers.delayScheduler())
                        .a((d.b.d.f_2<Long>) t -> {
                            _cache = null;
                        });
            }

            _condition.signal();

            return _cache.b(items -> {
                List mediaContentList = new ArrayList<>();

                t.a(items)
                    .a((b_2<IMediaContent>) mediaContentList::add);

                saveList(mediaContentList);

                return mediaContentList;
            });
        } finally {
            _lock.unlock();
        }
    }
}
