/*
 * Records a failed curated-list request as the worker's error, then counts down to release the
 * EditorialCollectionTask blocked in await().
 */
package app.content.fetch;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class EditorialCollectionErrorCallback implements Response.ErrorListener {
    public final EditorialCollectionTask task;

    public EditorialCollectionErrorCallback(EditorialCollectionTask task) {
        this.task = task;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        task.repository.getAsyncWorker().setError(error);
        task.repository.getAsyncWorker().countDown();
    }
}
