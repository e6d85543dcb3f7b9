/*
 * Records a failed welcome-pages request as the content manager worker's error and counts down, so
 * WelcomePagesTask stops waiting and returns.
 */
package app.content.fetch;

import app.util.AppLog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class WelcomePagesErrorCallback implements Response.ErrorListener {
    public final WelcomePagesTask task;

    public WelcomePagesErrorCallback(WelcomePagesTask task) {
        this.task = task;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.getMessage();
        AppLog.flush();
        task.manager.getAsyncWorker().setError(error);
        task.manager.getAsyncWorker().countDown();
    }
}
