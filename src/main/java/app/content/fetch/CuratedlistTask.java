/*
 * Runs one curated-list fetch on a worker thread. doInBackground queues the request on the
 * ContentLoader2, then blocks on the loader's AsyncWorker. It resumes once
 * CuratedlistResponseListener or CuratedlistErrorListener stores data or an error and counts the
 * worker down.
 */
package app.content.fetch;

import android.content.Context;

import app.api.request.ApiRequests;
import app.network.PageResponse;
import app.presenter.async.WorkerListener;
import app.presenter.worker.AsyncWorker;
import app.presenter.worker.WorkerResult;
import app.presenter.worker.WorkerTask;
import app.util.AppLog;

import com.veltavo.discoverygo.models.api.Curatedlist;

public class CuratedlistTask extends WorkerTask<PageResponse<Curatedlist>> {

    public final ContentLoader2 loader;
    public final Context context;
    public final String curatedlistHref;

    public CuratedlistTask(ContentLoader2 loader, AsyncWorker asyncWorker, WorkerListener<PageResponse<Curatedlist>> workerResultListener, Context context, String curatedlistHref) {
        super(asyncWorker, workerResultListener);
        this.loader = loader;
        this.context = context;
        this.curatedlistHref = curatedlistHref;
    }

    @Override
    public WorkerResult<PageResponse<Curatedlist>> doInBackground(Object... params) {
        // Both listeners get this task so they can reach the same loader and its AsyncWorker that
        // the next step waits on.
        loader.addRequest(ApiRequests.getWithStandardEmbeds(context, curatedlistHref,
                new CuratedlistResponseListener(this),
                new CuratedlistErrorListener(this)));

        // An interrupted wait is swallowed. The task then goes on to the superclass result with
        // whatever the worker holds at that moment.
        try {
            loader.getAsyncWorker().await();
        } catch (InterruptedException e) {
            e.getMessage();
            AppLog.flush();
        }

        // Calling WorkerTask's doInBackground only after await lets the listener's setData or
        // setError be in place before the result is built.
        return super.doInBackground(params);
    }
}
