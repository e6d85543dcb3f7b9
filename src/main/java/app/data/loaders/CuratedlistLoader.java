/*
 * Requests curated-list pages through a lazily created ContentLoader2, handing each result to a
 * new CuratedlistCallback that feeds this loader's paging state.
 */
package app.data.loaders;

import android.content.Context;

import androidx.annotation.NonNull;

import app.callbacks.Callback;
import app.content.fetch.ContentLoader2;

import com.veltavo.discoverygo.models.api.Curatedlist;

public class CuratedlistLoader extends BasePagination<Curatedlist> {
    public ContentLoader2 mCuratedlistTask;

    public CuratedlistLoader(String initUrl, @NonNull Callback<Curatedlist> callback) {
        super(initUrl, callback);
    }

    @Override
    public void loadPage(String url) {
        Context context = getContext();
        // A null context ends the call silently; nothing is requested or reported.
        if (context == null)
            return;
        if (mCuratedlistTask == null)
            mCuratedlistTask = new ContentLoader2();
        mCuratedlistTask.getCuratedlistByHref2(context, url, new CuratedlistCallback(this));
    }

    @Override
    public void cancelTask() {
        if (mCuratedlistTask != null) {
            mCuratedlistTask.cancelRequests();
            // Clearing the field makes the following loadPage create a fresh ContentLoader2.
            mCuratedlistTask = null;
        }
    }
}
