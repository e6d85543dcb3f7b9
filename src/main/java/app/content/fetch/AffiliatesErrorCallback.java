/*
 * Handles a failed affiliates request. It logs the failure, stores the Volley error on the
 * manager's async worker, and then counts that worker down so the waiting AffiliatesTask can go
 * on.
 */
package app.content.fetch;

import app.util.AppLog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class AffiliatesErrorCallback implements Response.ErrorListener {

    public final AffiliatesTask task;

    public AffiliatesErrorCallback(final AffiliatesTask task) {
        this.task = task;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        error.getMessage();
        AppLog.e();
        task.manager.getAsyncWorker().setError(error);
        task.manager.getAsyncWorker().countDown();
    }
}
