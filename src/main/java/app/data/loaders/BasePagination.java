package app.data.loaders;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.Callback;
import app.data.core.Source;
import app.pagination.scroll.EndlessScrollListener;
import app.util.AppLog;

import com.veltavo.models.api.EmbedPagination;
import com.veltavo.models.interfaces.api.IEmbedPagination;
import com.veltavo.models.interfaces.api.IPageable;

import java.util.List;

/**
 * Handle URL pagination routines using User specified fetching task.
 */
public abstract class BasePagination<T> extends EmbedPagination implements Source, IEmbedPagination, IPageable {

    /**
     * Built from the runtime class, so each subclass gets its own tag.
     */
    public final String TAG = AppLog.tagFor(getClass());

    public EndlessScrollListener mOnScrollListener;
    /**
     * The listener's Context gates every notify method: when getContext() returns null, results,
     * errors and cancellations are dropped.
     */
    public final Callback<T> mPaginationListener;

    public String mInitialUrl;
    public String mNextUrl;


    /**
     * Construct a new instance.
     *
     * @param initialUrl to load first through {@link #begin2()}.
     * @param paginationListener specialized listener for passing paginated data back to view
     * controllers.
     */
    public BasePagination(String initialUrl, @NonNull Callback<T> paginationListener) {
        mPaginationListener = paginationListener;
        mInitialUrl = initialUrl;
        mNextUrl = null;
    }

    /**
     * Attach the pagination system to a given {@link RecyclerView}.
     *
     * @param layoutManager created view to pull scroll information.
     * @return {@link EndlessScrollListener} instance.
     */
    public EndlessScrollListener attachScrollListener(RecyclerView.LayoutManager layoutManager) {
        // A listener bound to a different layout manager is reset and replaced. One with the same
        // layout manager, or none yet, is kept, so repeated calls return the same instance.
        if (mOnScrollListener != null && mOnScrollListener.getLayoutManager() != null &&
            mOnScrollListener.getLayoutManager() != layoutManager) {
            detachScrollListener();
            mOnScrollListener = null;
        }
        if (mOnScrollListener == null) {
            mOnScrollListener = new PaginationScrollListener(this, layoutManager);
        }
        return mOnScrollListener;
    }

    /**
     * Store the URL of the next page, or null when it is blank.
     *
     * @param url pointing to the next page to load.
     */
    public void setNextUrl(String url) {
        // Blank or whitespace-only URLs become null, so a non-null next URL always has visible
        // characters. For example "  " becomes null, while " /p?page=2" is kept untrimmed.
        this.mNextUrl = (url == null || url.trim().isEmpty() ? null : url);
    }

    /**
     * Notify the listener of cancellation, unless its Context is gone.
     */
    public void notifyCancelled() {
        if (getContext() != null) {
            mPaginationListener.onCancelled();
        }
    }

    /**
     * Pull the Context associated with the root {@link #mPaginationListener}.
     */
    public Context getContext() {
        return mPaginationListener.getContext();
    }

    public String getInitialUrl() {
        return mInitialUrl;
    }

    public String getNextUrl() {
        return mNextUrl;
    }

    /**
     * Fetch the next page, or notify the root {@link Callback} when there is no next page.
     */
    public void loadNextUrl2() {
        new StringBuilder("loadNextUrl(): ").append(getNextUrl()).toString();
        AppLog.reset();
        // The stored URL is cleared after this branch, so each stored value drives at most one
        // loadPage call. With none stored, no request is made and only onStarted reaches the
        // listener.
        if (getNextUrl() != null) {
            loadPage(getNextUrl());
        } else {
            mPaginationListener.onStarted();
        }
        // after the load attempt, clear the stored nextUrl
        setNextUrl(null);
    }

    /**
     * Alias of loadNextUrl2().
     */
    public void loadNextPage() {
        loadNextUrl2();
    }
    @Override
    public String getNext() {
        return getNextUrl();
    }

    /**
     * Only resets the listener; the reference stays set, and attachScrollListener replaces it when
     * the layout manager changes.
     */
    public void detachScrollListener() {
        if (mOnScrollListener != null) {
            mOnScrollListener.reset();
        }
    }

    @Override
    public void setNext(String nextPageUri) {
        setNextUrl(nextPageUri);
        // mNextUrl gets the blank-to-null form while the inherited next field keeps the raw value,
        // so the two differ for blank input.
        this.next = nextPageUri;
    }

    /**
     * Fetch first stored page.
     *
     * @return the current instance of the pagination object.
     */
    public BasePagination begin2() {
        new StringBuilder("begin(): ").append(getInitialUrl()).toString();
        AppLog.reset();
        // The initial URL is passed on unchecked, including null.
        loadPage(getInitialUrl());
        return this;
    }

    /**
     * begin(), start() and load() are aliases of begin2(); each call requests the initial URL
     * again.
     */
    public BasePagination begin() {
        return begin2();
    }

    public BasePagination start() {
        return begin2();
    }

    public BasePagination load() {
        return begin2();
    }
    public void notifySuccess(T response) {
        if (getContext() != null) {
            mPaginationListener.onSuccess(response);
        }
    }

    public void notifyListSuccess(List<T> list) {
        if (getContext() != null) {
            mPaginationListener.onListSuccess(list);
        }
    }

    /**
     * Fetch the page found at the given URL using the defined loader, which ends by
     * calling {@link #notifySuccess(T)}.
     *
     * @param url to send to the loader.
     */
    public abstract void loadPage(String url);

    /**
     * The implementations shown cancel their loader and drop it, so the next loadPage builds a
     * fresh one.
     */
    public abstract void cancelTask();

    public void notifyError(Exception error) {
        if (getContext() != null) {
            mPaginationListener.onError(error);
        }
    }

    @Override
    public IEmbedPagination getEmbedPagination() {
        // This object serves as its own embedded pagination.
        return this;
    }

}
