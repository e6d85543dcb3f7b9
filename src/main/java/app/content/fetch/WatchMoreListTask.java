/*
 * Fetches the watch-more collection on a background worker thread. It queues a watch-more request
 * through PageRepository, with success and error callbacks that hold this task. It waits on the
 * repository's async worker until one of them counts it down, then returns the base class's
 * result.
 */
package app.content.fetch;

import android.content.Context;

import app.api.request.ApiRequests;
import app.presenter.async.WorkerListener;
import app.presenter.worker.AsyncWorker;
import app.presenter.worker.WorkerResult;
import app.presenter.worker.WorkerTask;
import app.util.AppLog;

import com.veltavo.discoverygo.models.api.parsers.EditorialCollectionParser;

public class WatchMoreListTask extends WorkerTask<EditorialCollectionParser> {

    public final PageRepository repository;
    public final Context context;
    public final String watchMoreListHref;

    public WatchMoreListTask(final PageRepository repository, final AsyncWorker asyncWorker,
                             final WorkerListener workerListener, final Context context,
                             final String watchMoreListHref) {
        super(asyncWorker, workerListener);
        this.repository = repository;
        this.context = context;
        this.watchMoreListHref = watchMoreListHref;
    }

    @Override
    public WorkerResult<EditorialCollectionParser> doInBackground(final Object... params) {
        final WatchMoreSuccessCallback watchMoreSuccessCallback = new WatchMoreSuccessCallback(this);
        final WatchMoreErrorCallback watchMoreErrorCallback = new WatchMoreErrorCallback(this);
        // The success callback keeps only the first collection and turns it into an
        // EditorialCollectionParser before storing it.
        repository.addRequest(ApiRequests.getWatchMore(context, watchMoreListHref,
                watchMoreSuccessCallback, watchMoreErrorCallback));

        try {
            // An interrupted wait is logged and falls through to the base result, possibly before
            // a callback has run.
            repository.getAsyncWorker().await();
        } catch (InterruptedException e) {
            e.getMessage();
            AppLog.e();
        }

        return super.doInBackground(params);
    }
}
