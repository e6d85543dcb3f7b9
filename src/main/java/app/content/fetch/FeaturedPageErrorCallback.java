/*
 * Stores a failed featured-page request as the async worker's error and counts down so the blocked
 * FeaturedPageTask can return.
 */
package app.content.fetch;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class FeaturedPageErrorCallback implements Response.ErrorListener {
    public final FeaturedPageTask task;

    public FeaturedPageErrorCallback(FeaturedPageTask task) {
        this.task = task;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        task.repository.getAsyncWorker().setError(error);
        task.repository.getAsyncWorker().countDown();
    }
}
