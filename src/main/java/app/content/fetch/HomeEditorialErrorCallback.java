/*
 * Records a failed curated-list request as the worker's error and counts down so the blocked
 * ExpandedCuratedListTask resumes.
 */
package app.content.fetch;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class HomeEditorialErrorCallback implements Response.ErrorListener {
    public final ExpandedCuratedListTask task;

    public HomeEditorialErrorCallback(ExpandedCuratedListTask task) {
        this.task = task;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        task.repository.getAsyncWorker().setError(error);
        task.repository.getAsyncWorker().countDown();
    }
}
