/*
 * Background task that requests the front door document from
 * FrontDoorManager.getFrontDoorUrl(context). It then waits on the manager's worker until
 * FrontDoorParseCallback or FrontDoorErrorListener counts it down, and WorkerTask.doInBackground
 * supplies the result.
 */
package app.content.fetch;

import android.content.Context;

import app.api.request.ApiRequests;
import app.presenter.async.WorkerListener;
import app.presenter.worker.AsyncWorker;
import app.presenter.worker.WorkerResult;
import app.presenter.worker.WorkerTask;
import app.util.AppLog;

import com.veltavo.discoverygo.models.api.FrontDoor;

public class FrontDoorLoadTask extends WorkerTask<FrontDoor> {
    public final Context context;
    public final FrontDoorManager loader;

    public FrontDoorLoadTask(FrontDoorManager frontDoorManager, AsyncWorker asyncWorker, WorkerListener listener, Context context) {
        super(asyncWorker, listener);
        this.loader = frontDoorManager;
        this.context = context;
    }

    @Override
    public WorkerResult<FrontDoor> doInBackground(Object... args) {
        // The URL is resolved when the task runs, so a front door URL stored in AppPrefs before
        // then takes precedence over the build default.
        loader.addRequest(
                ApiRequests.getFrontDoor(
                        context,
                        FrontDoorManager.getFrontDoorUrl(context),
                        new FrontDoorParseCallback(this),
                        new FrontDoorErrorListener(this)
                )
        );
        try {
            AppLog.reset();
            loader.getAsyncWorker().await();
        } catch (InterruptedException e) {
            e.getMessage();
            AppLog.flush();
        }
        return super.doInBackground(args);
    }
}
