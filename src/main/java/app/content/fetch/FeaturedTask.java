/*
 * Executes one featured-content fetch as a blocking worker task. It adds the request to the
 * ContentLoader2, then waits on the loader's AsyncWorker. It resumes when FeaturedResponseListener
 * or FeaturedErrorListener counts that worker down after setting data or an error.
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

import com.veltavo.discoverygo.models.api.Featured;

public class FeaturedTask extends WorkerTask<PageResponse<Featured>> {

    public final ContentLoader2 loader;
    public final Context context;
    public final String featuredHref;

    public FeaturedTask(ContentLoader2 loader, AsyncWorker asyncWorker, WorkerListener<PageResponse<Featured>> workerResultListener, Context context, String featuredHref) {
        super(asyncWorker, workerResultListener);
        this.loader = loader;
        this.context = context;
        this.featuredHref = featuredHref;
    }

    @Override
    public WorkerResult<PageResponse<Featured>> doInBackground(Object... params) {
        loader.addRequest(ApiRequests.getWithStandardEmbeds(context, featuredHref,
                new FeaturedResponseListener(this),
                new FeaturedErrorListener(this)));

        // If the thread is interrupted while waiting, the exception is dropped and the task
        // continues without any further wait.
        try {
            loader.getAsyncWorker().await();
        } catch (InterruptedException e) {
            e.getMessage();
            AppLog.flush();
        }

        // The superclass builds the WorkerResult only after the wait, so it sees what the listener
        // stored.
        return super.doInBackground(params);
    }
}
