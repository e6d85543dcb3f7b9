/*
 * Stores a failed live-streams request as the async worker's error and counts down, releasing the
 * LiveStreamsTask waiting in await().
 */
package app.content.fetch;

import app.util.AppLog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class LiveStreamsErrorCallback implements Response.ErrorListener {
    public final LiveStreamsTask task;

    public LiveStreamsErrorCallback(LiveStreamsTask task) {
        this.task = task;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.getMessage();
        AppLog.flush();
        task.repository.getAsyncWorker().setError(error);
        task.repository.getAsyncWorker().countDown();
    }
}
