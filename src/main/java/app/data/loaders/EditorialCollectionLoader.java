/*
 * Fetches editorial collections through ContentLoader2's recent-by-href request, creating the
 * loader lazily and delivering responses via EditorialCollectionSecondListener.
 */
package app.data.loaders;

import android.content.Context;

import androidx.annotation.NonNull;

import app.callbacks.Callback;
import app.content.fetch.ContentLoader2;

import com.veltavo.discoverygo.models.api.EditorialCollection;

public class EditorialCollectionLoader extends BasePagination<EditorialCollection> {
    public ContentLoader2 mRecentTask;

    public EditorialCollectionLoader(@NonNull Callback<EditorialCollection> callback) {
        // No initial URL is passed, so the starting page depends on how the base class handles a
        // null URL.
        super(null, callback);
    }

    @Override
    public void loadPage(String url) {
        Context context = getContext();
        if (context == null)
            return;
        if (mRecentTask == null)
            mRecentTask = new ContentLoader2();
        mRecentTask.getRecentByHref2(context, url, new EditorialCollectionSecondListener(this));
    }

    @Override
    public void cancelTask() {
        if (mRecentTask != null) {
            mRecentTask.cancelRequests();
            // The task is discarded after cancelling, so a new one is made on the next page load.
            mRecentTask = null;
        }
    }
}
