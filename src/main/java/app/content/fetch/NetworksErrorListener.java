/*
 * Handles a failed networks request by setting the VolleyError on the NetworkManager's AsyncWorker
 * and then counting it down, which wakes the blocked NetworksTask.
 */
package app.content.fetch;

import app.util.AppLog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class NetworksErrorListener implements Response.ErrorListener {

    public final NetworksTask task;

    public NetworksErrorListener(NetworksTask task) {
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
