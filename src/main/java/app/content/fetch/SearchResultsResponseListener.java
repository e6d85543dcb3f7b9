/*
 * Accepts an already parsed PageResponse of SearchResults and hands its data and next URL,
 * rewrapped in a new PageResponse, to the manager's AsyncWorker.
 */
package app.content.fetch;

import app.network.PageResponse;

import com.android.volley.Response;
import com.veltavo.discoverygo.models.api.SearchResults;

public class SearchResultsResponseListener implements Response.Listener<PageResponse<SearchResults>> {

    public final SearchResultsTask task;

    public SearchResultsResponseListener(SearchResultsTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(final PageResponse<SearchResults> response) {
        try {
            // The response, its data and the data's search results must all be non-null. If any is
            // missing, an exception is thrown and caught below as the worker's error.
            if (response != null && response.getResponseData() != null && response.getResponseData().getSearchResults() != null) {
                SearchResults results = response.getResponseData();
                task.manager.getAsyncWorker().setData(new PageResponse<SearchResults>(results, response.getNextUrl()));
            } else {
                throw new Exception("Search Results response is null or empty");
            }
        } catch (Exception e) {
            task.manager.getAsyncWorker().setError(e);
        }
        task.manager.getAsyncWorker().countDown();
    }
}
