/*
 * Handles a failed settings request by placing the VolleyError on the SettingsManager's
 * AsyncWorker and then counting it down, so the waiting SettingsTask can return.
 */
package app.content.fetch;

import app.util.AppLog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class SettingsErrorListener implements Response.ErrorListener {

    public final SettingsTask task;

    public SettingsErrorListener(SettingsTask task) {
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
