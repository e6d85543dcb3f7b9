/*
 * Fetches a curated list on a worker thread. It queues a request on the page repository whose
 * success and error callbacks store the outcome on the repository's async worker, then blocks
 * until one of them counts down. It then returns the superclass result.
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

public class EditorialCollectionTask extends WorkerTask<EditorialCollectionParser> {
    public final PageRepository repository;
    public final Context context;
    public final String curatedListHref;

    public EditorialCollectionTask(PageRepository repository, AsyncWorker asyncWorker, WorkerListener workerListener, Context context, String curatedListHref) {
        super(asyncWorker, workerListener);
        this.repository = repository;
        this.context = context;
        this.curatedListHref = curatedListHref;
    }

    @Override
    public WorkerResult<EditorialCollectionParser> doInBackground(Object... params) {
        repository.addRequest(ApiRequests.getCuratedListRequest(context,
                curatedListHref,
                new EditorialCollectionCallback(this),
                new EditorialCollectionErrorCallback(this)));
        try {
            // Blocks until EditorialCollectionCallback or EditorialCollectionErrorCallback counts
            // down. If interrupted, execution falls through to the superclass result with whatever
            // the worker holds.
            repository.getAsyncWorker().await();
        } catch (InterruptedException e) {
            e.getMessage();
            AppLog.flush();
        }
        return super.doInBackground(params);
    }
}
