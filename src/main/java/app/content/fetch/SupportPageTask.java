/*
 * Loads a support page on a worker thread. It queues the support-page request on the page
 * repository with SupportPageCallback and SupportPageErrorCallback attached, blocks until one of
 * them counts the repository's async worker down, then returns the superclass result.
 */
package app.content.fetch;

import android.content.Context;

import app.api.request.ApiRequests;
import app.presenter.async.WorkerListener;
import app.presenter.worker.AsyncWorker;
import app.presenter.worker.WorkerResult;
import app.presenter.worker.WorkerTask;
import app.util.AppLog;

import com.veltavo.discoverygo.models.api.SupportPage;

public class SupportPageTask extends WorkerTask<SupportPage> {
    public final PageRepository repository;
    public final Context context;
    public final String supportPageHref;

    public SupportPageTask(PageRepository repository, AsyncWorker asyncWorker, WorkerListener workerListener, Context context, String supportPageHref) {
        super(asyncWorker, workerListener);
        this.repository = repository;
        this.context = context;
        this.supportPageHref = supportPageHref;
    }

    @Override
    public WorkerResult<SupportPage> doInBackground(Object... params) {
        repository.addRequest(ApiRequests.getSupportPageRequest(context,
                supportPageHref,
                new SupportPageCallback(this),
                new SupportPageErrorCallback(this)));
        try {
            // An interrupt cuts the wait short, and the method still returns the superclass result
            // with whatever the worker holds.
            repository.getAsyncWorker().await();
        } catch (InterruptedException e) {
            e.getMessage();
            AppLog.flush();
        }
        return super.doInBackground(params);
    }
}
