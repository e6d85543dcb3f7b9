/*
 * Records a failed support-page request as the async worker's error and counts down, so
 * SupportPageTask stops waiting and returns.
 */
package app.content.fetch;

import app.util.AppLog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class SupportPageErrorCallback implements Response.ErrorListener {
    public final SupportPageTask task;

    public SupportPageErrorCallback(SupportPageTask task) {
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
