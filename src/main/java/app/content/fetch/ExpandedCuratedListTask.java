/*
 * Fetches the expanded curated list on a background worker thread. It queues a curated-row request
 * through the PageRepository, using home editorial success and error callbacks built around this
 * task. It waits on the repository's async worker until one of them counts it down, then returns
 * the base class's result.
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

public class ExpandedCuratedListTask extends WorkerTask<EditorialCollectionParser> {

    public final PageRepository repository;
    public final Context context;
    public final String curatedListHref;

    public ExpandedCuratedListTask(final PageRepository repository, final AsyncWorker asyncWorker,
                                   final WorkerListener workerListener, final Context context,
                                   final String curatedListHref) {
        super(asyncWorker, workerListener);
        this.repository = repository;
        this.context = context;
        this.curatedListHref = curatedListHref;
    }

    @Override
    public WorkerResult<EditorialCollectionParser> doInBackground(final Object... params) {
        final HomeEditorialCallback homeEditorialCallback = new HomeEditorialCallback(this);
        final HomeEditorialErrorCallback homeEditorialErrorCallback = new HomeEditorialErrorCallback(this);
        repository.addRequest(ApiRequests.getCuratedRow(context, curatedListHref,
                homeEditorialCallback, homeEditorialErrorCallback));

        try {
            // An interrupted wait is logged, and the task falls through to the base result,
            // possibly before a callback has run.
            repository.getAsyncWorker().await();
        } catch (InterruptedException e) {
            e.getMessage();
            AppLog.e();
        }

        return super.doInBackground(params);
    }
}
