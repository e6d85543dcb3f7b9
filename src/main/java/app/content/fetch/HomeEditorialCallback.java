/*
 * Extracts the editorial collection nested in a curated-list response and stores it on the
 * repository's async worker as an EditorialCollectionParser, recording any failure as the worker's
 * error.
 */
package app.content.fetch;

import com.android.volley.Response;
import com.veltavo.discoverygo.models.api.CollectionItem;
import com.veltavo.discoverygo.models.api.EditorialCollection;
import com.veltavo.discoverygo.models.api.parsers.EditorialCollectionParser;
import com.google.gson.Gson;

import org.json.JSONObject;

public class HomeEditorialCallback implements Response.Listener<EditorialCollection[]> {
    public final ExpandedCuratedListTask task;

    public HomeEditorialCallback(ExpandedCuratedListTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(EditorialCollection[] response) {
        try {
            if(response == null || response.length == 0)
                throw new Exception("curated list home Page response is null or empty");

            // Takes the first collection's first item, casts it to CollectionItem, and reparses
            // its item field through Gson as a JSON object. An empty item list or an item of
            // another type throws and becomes the worker's error.
            EditorialCollectionParser data = new EditorialCollectionParser(new JSONObject(new Gson().toJson(((CollectionItem) response[0].getItems().get(0)).item)));
            task.repository.getAsyncWorker().setData(data);
        } catch (Exception e) {
            task.repository.getAsyncWorker().setError(e);
        }
        task.repository.getAsyncWorker().countDown();
    }
}
