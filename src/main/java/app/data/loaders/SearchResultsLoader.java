/*
 * Fetches search result pages with a SearchManager2 created on first use, routing each response
 * through a new SearchResultsCallback back into this loader.
 */
package app.data.loaders;

import android.content.Context;

import androidx.annotation.NonNull;

import app.callbacks.Callback;
import app.content.fetch.SearchManager2;

import com.veltavo.discoverygo.models.api.SearchResults;

public class SearchResultsLoader extends BasePagination<SearchResults> {
    public SearchManager2 mSearchResultsTask;

    public SearchResultsLoader(String initUrl, @NonNull Callback<SearchResults> callback) {
        super(initUrl, callback);
    }

    @Override
    public void loadPage(String url) {
        Context context = getContext();
        // Lacking a context, the method returns before any search is issued or reported.
        if (context == null)
            return;
        if (mSearchResultsTask == null)
            mSearchResultsTask = new SearchManager2();
        mSearchResultsTask.searchByHref(context, url, new SearchResultsCallback(this));
    }

    @Override
    public void cancelTask() {
        if (mSearchResultsTask != null) {
            mSearchResultsTask.cancelRequests();
            // The manager is dropped after cancelling, so the next search starts with a new
            // instance.
            mSearchResultsTask = null;
        }
    }
}
