/*
 * Performs one networks fetch on a worker thread. It queues the getNetworks request on the
 * NetworkManager, then blocks on the manager's AsyncWorker. It resumes when
 * NetworksResponseListener or NetworksErrorListener has stored a list or an error and counted
 * down.
 */
package app.content.fetch;

import android.content.Context;

import app.api.request.ApiRequests;
import app.presenter.async.WorkerListener;
import app.presenter.worker.AsyncWorker;
import app.presenter.worker.WorkerResult;
import app.presenter.worker.WorkerTask;
import app.util.AppLog;

import com.veltavo.discoverygo.models.api.Network;

import java.util.List;

public class NetworksTask extends WorkerTask<List<Network>> {

    public final NetworkManager manager;
    public final Context context;
    public final String networksHref;

    public NetworksTask(NetworkManager manager, AsyncWorker asyncWorker, WorkerListener<List<Network>> workerResultListener, Context context, String networksHref) {
        super(asyncWorker, workerResultListener);
        this.manager = manager;
        this.context = context;
        this.networksHref = networksHref;
    }

    @Override
    public WorkerResult<List<Network>> doInBackground(Object... params) {
        manager.addRequest(ApiRequests.getNetworks(context, networksHref,
                                                   new NetworksResponseListener(this),
                                                   new NetworksErrorListener(this)));

        // An interruption during the wait is caught and not rethrown. The method then falls
        // through to the superclass result even if no listener has run yet.
        try {
            manager.getAsyncWorker().await();
        } catch (InterruptedException e) {
            e.getMessage();
            AppLog.flush();
        }

        // WorkerTask's doInBackground produces the returned result; it is called last so the
        // listener's data or error is already stored.
        return super.doInBackground(params);
    }
}
