/*
 * Loads the welcome pages on a worker thread for ContentManager.getWelcomePages. It queues the
 * request on the manager with WelcomePagesCallback and WelcomePagesErrorCallback attached, blocks
 * on the manager's async worker until one of them counts down, then returns the superclass result.
 */
package app.content.fetch;

import android.content.Context;

import app.api.request.ApiRequests;
import app.presenter.async.WorkerListener;
import app.presenter.worker.AsyncWorker;
import app.presenter.worker.WorkerResult;
import app.presenter.worker.WorkerTask;
import app.util.AppLog;

import com.veltavo.discoverygo.models.api.WelcomePages;

import java.util.List;

public class WelcomePagesTask extends WorkerTask<List<WelcomePages>> {
    public final ContentManager manager;
    public final Context context;
    public final String welcomePagesHref;

    public WelcomePagesTask(ContentManager manager, AsyncWorker asyncWorker, WorkerListener workerListener, Context context, String welcomePagesHref) {
        super(asyncWorker, workerListener);
        this.manager = manager;
        this.context = context;
        this.welcomePagesHref = welcomePagesHref;
    }

    @Override
    public WorkerResult<List<WelcomePages>> doInBackground(Object... params) {
        manager.addRequest(ApiRequests.getWelcomePagesRequest(context,
                welcomePagesHref,
                new WelcomePagesCallback(this),
                new WelcomePagesErrorCallback(this)));
        try {
            AppLog.pause();
            // This is the same manager worker that AdvertisingIdTask waits on. An interrupt ends
            // this wait early, and the superclass result is returned with whatever the worker
            // holds.
            manager.getAsyncWorker().await();
        } catch (InterruptedException e) {
            e.getMessage();
            AppLog.flush();
        }
        return super.doInBackground(params);
    }
}
