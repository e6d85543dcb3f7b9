/*
 * Pages through editorial collections using ContentLoader2's popular-by-href request, creating the
 * loader lazily and answering through EditorialCollectionPageCallback.
 */
package app.data.loaders;

import android.content.Context;

import androidx.annotation.NonNull;

import app.callbacks.Callback;
import app.content.fetch.ContentLoader2;

import com.veltavo.discoverygo.models.api.EditorialCollection;

public class EditorialCollectionTaskLoader extends BasePagination<EditorialCollection> {
    public ContentLoader2 mTask;

    public EditorialCollectionTaskLoader(@NonNull Callback<EditorialCollection> callback) {
        // The null initial URL is passed to the base class as it is; this loader supplies no
        // starting URL of its own.
        super(null, callback);
    }

    @Override
    public void loadPage(String url) {
        Context context = getContext();
        if (context == null)
            return;
        if (mTask == null)
            mTask = new ContentLoader2();
        mTask.getPopularByHref(context, url, new EditorialCollectionPageCallback(this));
    }

    @Override
    public void cancelTask() {
        if (mTask != null) {
            mTask.cancelRequests();
            mTask = null;
        }
    }
}
