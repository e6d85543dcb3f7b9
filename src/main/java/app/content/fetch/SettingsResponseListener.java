/*
 * Validates a Settings response before storing it on the SettingsManager and handing it to the
 * manager's AsyncWorker as the task's data.
 */
package app.content.fetch;

import com.android.volley.Response;
import com.veltavo.discoverygo.models.api.Settings;

public class SettingsResponseListener implements Response.Listener<Settings> {

    public final SettingsTask task;

    public SettingsResponseListener(SettingsTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(Settings response) {
        try {
            if (null == response) {
                throw new Exception("Settings response is null or empty");
            }

            // Entries, store and version must all be present. A response missing any of them
            // becomes an error and leaves the previously stored settings unchanged.
            if (response.getEntries() == null || response.getEntries().getStore() == null ||
                    response.getEntries().getVersion() == null) {
                throw new Exception("Settings content is invalid");
            }

            // The manager's field is set before setData, so getSettings already returns the new
            // value when the waiting task resumes.
            task.manager.mSettings = response;
            task.manager.getAsyncWorker().setData(task.manager.getSettings());
        } catch (Exception e) {
            task.manager.getAsyncWorker().setError(e);
        }
        task.manager.getAsyncWorker().countDown();
    }
}
