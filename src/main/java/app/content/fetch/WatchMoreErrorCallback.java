/*
 * Handles a failed watch-more request by storing the Volley error on the repository's worker and
 * counting it down. Unlike the sibling error callbacks, it logs nothing.
 */
package app.content.fetch;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class WatchMoreErrorCallback implements Response.ErrorListener {

    public final WatchMoreListTask task;

    public WatchMoreErrorCallback(final WatchMoreListTask task) {
        this.task = task;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        task.repository.getAsyncWorker().setError(error);
        task.repository.getAsyncWorker().countDown();
    }
}
