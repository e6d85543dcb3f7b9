/*
 * Parses the curated-list JSON array into a Curatedlist through CuratedlistParser. It hands that
 * list, wrapped in a PageResponse with the next pagination link, to the loader's AsyncWorker that
 * CuratedlistTask is waiting on.
 */
package app.content.fetch;

import app.network.PageResponse;

import com.android.volley.Response;
import com.veltavo.discoverygo.models.api.Curatedlist;
import com.veltavo.discoverygo.models.api.parsers.CuratedlistParser;

import org.json.JSONArray;

public class CuratedlistResponseListener implements Response.Listener<JSONArray> {

    public final CuratedlistTask task;

    public CuratedlistResponseListener(CuratedlistTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(final JSONArray response) {
        try {
            // Any of these becomes the worker's error instead of data: a null or empty array, a
            // null parse result, or any exception thrown while parsing or reading pagination, such
            // as a null embed pagination.
            if (null == response || response.length() == 0) {
                throw new Exception("Curatedlist response is null or empty");
            }

            Curatedlist curatedlist = new CuratedlistParser(response).getCuratedlist();
            if (null == curatedlist) {
                throw new Exception("Curatedlist is null");
            } else {
                task.loader.getAsyncWorker().setData(new PageResponse<Curatedlist>(curatedlist, curatedlist.getEmbedPagination().getNext()));
            }
        } catch (Exception e) {
            task.loader.getAsyncWorker().setError(e);
        }
        // Runs after success and failure alike, so the waiting task is always released once a
        // response arrives.
        task.loader.getAsyncWorker().countDown();
    }
}
