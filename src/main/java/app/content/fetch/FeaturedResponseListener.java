/*
 * Parses the featured JSON array through FeaturedParser. It passes the Featured object, paired
 * with its next pagination link in a PageResponse, to the loader's AsyncWorker for the waiting
 * FeaturedTask.
 */
package app.content.fetch;

import app.network.PageResponse;

import com.android.volley.Response;
import com.veltavo.discoverygo.models.api.Featured;
import com.veltavo.discoverygo.models.api.parsers.FeaturedParser;

import org.json.JSONArray;

public class FeaturedResponseListener implements Response.Listener<JSONArray> {

    public final FeaturedTask task;

    public FeaturedResponseListener(FeaturedTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(final JSONArray response) {
        try {
            // An empty or null array, a null Featured, or an exception from parsing or from a null
            // embed pagination is caught and stored as the worker's error.
            if (null == response || response.length() == 0) {
                throw new Exception("Featured response is null or empty");
            }

            Featured featured = new FeaturedParser(response).getFeatured();
            if (null == featured) {
                throw new Exception("Featured is null");
            } else {
                task.loader.getAsyncWorker().setData(new PageResponse<Featured>(featured, featured.getEmbedPagination().getNext()));
            }
        } catch (Exception e) {
            task.loader.getAsyncWorker().setError(e);
        }
        // Counting down outside the try block releases FeaturedTask whether the response was used
        // or rejected.
        task.loader.getAsyncWorker().countDown();
    }
}
