/*
 * Handles a failed messages request. It logs the failure, stores the Volley error on the
 * repository's async worker, and counts that worker down so the waiting MessagesTask can go on.
 */
package app.content.fetch;

import app.util.AppLog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class MessagesErrorCallback implements Response.ErrorListener {

    public final MessagesTask task;

    public MessagesErrorCallback(final MessagesTask task) {
        this.task = task;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        error.getMessage();
        AppLog.e();
        task.repository.getAsyncWorker().setError(error);
        task.repository.getAsyncWorker().countDown();
    }
}
