package app.content.fetch;

import app.network.PageResponse;

import com.android.volley.Response;
import com.veltavo.discoverygo.models.api.EditorialCollection;
import com.veltavo.discoverygo.models.api.parsers.EditorialCollectionParser;

import org.json.JSONArray;

public class PopularResponseListener implements Response.Listener<JSONArray> {

    public final PopularTask task;

    public PopularResponseListener(PopularTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(final JSONArray response) {
        try {
            // An empty array counts as a failure, just like null.
            if (null == response || response.length() == 0) {
                throw new Exception("Popular response is null or empty");
            }

            EditorialCollection popular = new EditorialCollectionParser(response).getCollection();
            if (null == popular) {
                throw new Exception("Popular is null");
            } else {
                // A missing pagination throws here and is reported as an error by the catch below.
                task.loader.getAsyncWorker().setData(new PageResponse<EditorialCollection>(popular, popular.getEmbedPagination().getNext()));
            }
        } catch (Exception e) {
            task.loader.getAsyncWorker().setError(e);
        }
        // Runs on success and failure alike. Without it the task's await would never return.
        task.loader.getAsyncWorker().countDown();
    }
}
