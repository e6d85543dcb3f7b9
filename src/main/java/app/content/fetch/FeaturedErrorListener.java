/*
 * Handles a failed featured request by putting the VolleyError on the loader's AsyncWorker before
 * counting it down. That order means the FeaturedTask resumes with the error already set.
 */
package app.content.fetch;

import app.util.AppLog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class FeaturedErrorListener implements Response.ErrorListener {

    public final FeaturedTask task;

    public FeaturedErrorListener(FeaturedTask task) {
        this.task = task;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.getMessage();
        AppLog.flush();
        task.loader.getAsyncWorker().setError(error);
        task.loader.getAsyncWorker().countDown();
    }
}
