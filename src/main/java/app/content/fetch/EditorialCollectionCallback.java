/*
 * Turns a curated-list response into an EditorialCollectionParser stored on the repository's async
 * worker, recording any failure as the worker's error.
 */
package app.content.fetch;

import com.android.volley.Response;
import com.veltavo.discoverygo.models.api.EditorialCollection;
import com.veltavo.discoverygo.models.api.parsers.EditorialCollectionParser;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

public class EditorialCollectionCallback implements Response.Listener<EditorialCollection[]> {
    public final EditorialCollectionTask task;

    public EditorialCollectionCallback(EditorialCollectionTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(EditorialCollection[] response) {
        try {
            if(response == null || response.length == 0)
                throw new Exception("curated list home Page response is null or empty");
            // Only the first collection is kept, wrapped as a one-element list. For a response of
            // three collections, Gson serializes just [first], and the parser sees a JSON array of
            // length one.
            List<EditorialCollection> collectionList = Arrays.asList(response[0]);
            EditorialCollectionParser data = new EditorialCollectionParser(new JSONArray(new Gson().toJson(collectionList)));
            task.repository.getAsyncWorker().setData(data);
        } catch (Exception e) {
            task.repository.getAsyncWorker().setError(e);
        }
        // Runs after both the success and the failure path, so the task waiting in await() resumes
        // either way.
        task.repository.getAsyncWorker().countDown();
    }
}
