/*
 * Fetches Moreshows pages through a ContentLoader2 that is created lazily and kept between loads.
 * Results come back through a MoreshowsListener, which clears the next URL, so only the initial
 * URL passed to begin() is ever requested.
 */
package app.data.loaders;

import android.content.Context;

import androidx.annotation.NonNull;

import app.callbacks.Callback;
import app.content.fetch.ContentLoader2;

import com.veltavo.discoverygo.models.api.Moreshows;

/**
 * {@link BasePagination} implementation for fetching {@link Moreshows} objects.
 */
public class MoreshowsPagination extends BasePagination<Moreshows> {

    public ContentLoader2 mMoreshowsTask;

    public MoreshowsPagination(String initialUrl, @NonNull Callback<Moreshows> callback) {
        super(initialUrl, callback);
    }

    @Override
    public void loadPage(String url) {
        // Without a Context from the callback there is nothing to report to, so no request starts.
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (mMoreshowsTask == null) {
            mMoreshowsTask = new ContentLoader2();
        }
        mMoreshowsTask.getMoreshowsByHref2(context, url, new MoreshowsListener(this));
    }

    @Override
    public void cancelTask() {
        // Cancelling discards the loader; the next loadPage creates a new ContentLoader2.
        if(mMoreshowsTask != null) {
            mMoreshowsTask.cancelRequests();
            mMoreshowsTask = null;
        }
    }

}
