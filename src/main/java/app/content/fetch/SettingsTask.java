/*
 * Executes one settings fetch on a worker thread. It adds the getSettings request to
 * SettingsManager, then blocks on the manager's AsyncWorker. It resumes when
 * SettingsResponseListener or SettingsErrorListener records the outcome and counts down.
 */
package app.content.fetch;

import android.content.Context;

import app.api.request.ApiRequests;
import app.presenter.async.WorkerListener;
import app.presenter.worker.AsyncWorker;
import app.presenter.worker.WorkerResult;
import app.presenter.worker.WorkerTask;
import app.util.AppLog;

import com.veltavo.discoverygo.models.api.Settings;

public class SettingsTask extends WorkerTask<Settings> {

    public final SettingsManager manager;
    public final Context context;
    public final String settingsHref;

    public SettingsTask(SettingsManager manager, AsyncWorker asyncWorker, WorkerListener<Settings> workerResultListener, Context context, String settingsHref) {
        super(asyncWorker, workerResultListener);
        this.manager = manager;
        this.context = context;
        this.settingsHref = settingsHref;
    }

    @Override
    public WorkerResult<Settings> doInBackground(Object... params) {
        manager.addRequest(ApiRequests.getSettings(context, settingsHref,
                new SettingsResponseListener(this),
                new SettingsErrorListener(this)));

        // If interrupted, the exception is discarded and the task proceeds without waiting
        // further.
        try {
            manager.getAsyncWorker().await();
        } catch (InterruptedException e) {
            e.getMessage();
            AppLog.flush();
        }

        // WorkerTask's doInBackground is reached only after the wait, so it sees what the listener
        // stored.
        return super.doInBackground(params);
    }
}
