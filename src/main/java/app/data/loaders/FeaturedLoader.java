/*
 * Requests featured-content pages via a lazily built ContentLoader2, with each response returning
 * through a new FeaturedCallback.
 */
package app.data.loaders;

import android.content.Context;

import androidx.annotation.NonNull;

import app.callbacks.Callback;
import app.content.fetch.ContentLoader2;

import com.veltavo.discoverygo.models.api.Featured;

public class FeaturedLoader extends BasePagination<Featured> {
    public ContentLoader2 mFeaturedTask;

    public FeaturedLoader(String initUrl, @NonNull Callback<Featured> callback) {
        super(initUrl, callback);
    }

    @Override
    public void loadPage(String url) {
        Context context = getContext();
        // If no context is available, the page request is skipped and no callback is issued.
        if (context == null)
            return;
        if (mFeaturedTask == null)
            mFeaturedTask = new ContentLoader2();
        mFeaturedTask.getFeaturedByHref2(context, url, new FeaturedCallback(this));
    }

    @Override
    public void cancelTask() {
        if (mFeaturedTask != null) {
            mFeaturedTask.cancelRequests();
            // Nulling the task after cancelRequests forces a fresh ContentLoader2 on the next
            // load.
            mFeaturedTask = null;
        }
    }
}
