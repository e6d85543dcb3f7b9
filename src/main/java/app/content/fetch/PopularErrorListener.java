package app.content.fetch;

import app.util.AppLog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class PopularErrorListener implements Response.ErrorListener {

    public final PopularTask task;

    public PopularErrorListener(PopularTask task) {
        this.task = task;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.getMessage();
        AppLog.flush();
        // The error is stored before countDown so the waiting task wakes with it already set.
        task.loader.getAsyncWorker().setError(error);
        task.loader.getAsyncWorker().countDown();
    }
}
