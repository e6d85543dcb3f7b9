/*
 * Wraps a non-empty show-page JSON array in a ShowPageParser and gives that parser itself, not a
 * parsed model, to the loader's AsyncWorker. Null or empty input, or a failure while constructing
 * the parser, becomes the worker's error. The worker is counted down in every case.
 */
package app.content.fetch;

import com.android.volley.Response;
import com.veltavo.discoverygo.models.api.parsers.pages.ShowPageParser;

import org.json.JSONArray;

public class ShowPageResponseListener implements Response.Listener<JSONArray> {

    public final ShowPageTask task;

    public ShowPageResponseListener(ShowPageTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(final JSONArray response) {
        try {
            if (null == response || response.length() == 0) {
                throw new Exception("Show Page response is null or empty");
            }

            task.loader.getAsyncWorker().setData(new ShowPageParser(response));
        } catch (Exception e) {
            task.loader.getAsyncWorker().setError(e);
        }
        task.loader.getAsyncWorker().countDown();
    }
}
