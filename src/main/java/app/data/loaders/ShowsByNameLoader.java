/*
 * Requests pages of shows by name from a caller-supplied start URL using a lazily created
 * ContentLoader, with responses answered through ShowsByNameCallback.
 */
package app.data.loaders;

import android.content.Context;

import androidx.annotation.NonNull;

import app.callbacks.Callback;
import app.content.fetch.ContentLoader;

import com.veltavo.discoverygo.models.api.Show;

public class ShowsByNameLoader extends BasePagination<Show> {
    public ContentLoader mShowsTask;

    public ShowsByNameLoader(String initUrl, @NonNull Callback<Show> callback) {
        super(initUrl, callback);
    }

    @Override
    public void loadPage(String url) {
        Context context = getContext();
        // A null context skips the request without notifying the callback.
        if (context == null)
            return;
        if (mShowsTask == null)
            mShowsTask = new ContentLoader();
        mShowsTask.getShowsByHref2(context, url, new ShowsByNameCallback(this));
    }

    @Override
    public void cancelTask() {
        if (mShowsTask != null) {
            mShowsTask.cancelRequests();
            // Clearing the field lets the next loadPage create a new ContentLoader.
            mShowsTask = null;
        }
    }
}
