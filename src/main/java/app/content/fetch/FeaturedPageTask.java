/*
 * Loads the featured page on a worker thread. It queues the getJsonWithEmbeds request on the page
 * repository, blocks until FeaturedPageCallback or FeaturedPageErrorCallback counts the
 * repository's async worker down, then returns the superclass result.
 */
package app.content.fetch;

import android.content.Context;

import app.api.request.ApiRequests;
import app.presenter.async.WorkerListener;
import app.presenter.worker.AsyncWorker;
import app.presenter.worker.WorkerResult;
import app.presenter.worker.WorkerTask;
import app.util.AppLog;

import com.veltavo.discoverygo.models.api.parsers.pages.FeaturedPageParser;

public class FeaturedPageTask extends WorkerTask<FeaturedPageParser> {
    public final PageRepository repository;
    public final Context context;
    public final String featuredPageHref;

    public FeaturedPageTask(PageRepository repository, AsyncWorker asyncWorker, WorkerListener workerListener, Context context, String featuredPageHref) {
        super(asyncWorker, workerListener);
        this.repository = repository;
        this.context = context;
        this.featuredPageHref = featuredPageHref;
    }

    @Override
    public WorkerResult<FeaturedPageParser> doInBackground(Object... params) {
        repository.addRequest(ApiRequests.getJsonWithEmbeds(context,
                featuredPageHref,
                new FeaturedPageCallback(this),
                new FeaturedPageErrorCallback(this)));
        try {
            // An interrupt ends the wait early, and the method still returns the superclass result
            // with whatever data or error the worker holds at that point.
            repository.getAsyncWorker().await();
        } catch (InterruptedException e) {
            e.getMessage();
            AppLog.flush();
        }
        return super.doInBackground(params);
    }
}
