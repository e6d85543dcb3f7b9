/*
 * Turns a watch-more response into an EditorialCollectionParser for the worker. It stores an error
 * instead when the response is missing or the conversion fails, and counts the worker down
 * afterwards in either case.
 */
package app.content.fetch;

import com.android.volley.Response;
import com.veltavo.discoverygo.models.api.EditorialCollection;
import com.veltavo.discoverygo.models.api.parsers.EditorialCollectionParser;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

public class WatchMoreSuccessCallback implements Response.Listener<EditorialCollection[]> {

    public final WatchMoreListTask task;

    public WatchMoreSuccessCallback(final WatchMoreListTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(final EditorialCollection[] results) {
        try {
            // A null array and a zero-length array are both stored as an error.
            if (results == null || results.length == 0) {
                throw new Exception("watch more page response is null or empty");
            }

            // Only the first collection is kept, so a three-element response gives a one-element
            // list.
            List<EditorialCollection> homeEditorialResults = Arrays.asList(results[0]);
            Gson gson = new Gson();
            // Gson writes the list as JSON text and JSONArray parses it back, because the parser
            // is built from JSON rather than from model objects. A parse failure here becomes the
            // stored error.
            JSONArray jsonArray = new JSONArray(gson.toJson(homeEditorialResults));
            EditorialCollectionParser watchMore = new EditorialCollectionParser(jsonArray);
            task.repository.getAsyncWorker().setData(watchMore);
        } catch(Exception e) {
            task.repository.getAsyncWorker().setError(e);
        }

        task.repository.getAsyncWorker().countDown();
    }
}
