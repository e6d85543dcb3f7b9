package app.content.fetch;

import android.content.Context;

import app.api.request.ApiRequests;
import app.network.PageResponse;
import app.presenter.async.WorkerListener;
import app.presenter.worker.AsyncWorker;
import app.presenter.worker.WorkerResult;
import app.presenter.worker.WorkerTask;
import app.util.AppLog;

import com.veltavo.discoverygo.models.api.EditorialCollection;

public class RecentTask extends WorkerTask<PageResponse<EditorialCollection>> {

    public final ContentLoader2 loader;
    public final Context context;
    public final String recentHref;

    public RecentTask(ContentLoader2 loader, AsyncWorker asyncWorker, WorkerListener<PageResponse<EditorialCollection>> workerResultListener, Context context, String recentHref) {
        super(asyncWorker, workerResultListener);
        this.loader = loader;
        this.context = context;
        this.recentHref = recentHref;
    }

    @Override
    public WorkerResult<PageResponse<EditorialCollection>> doInBackground(Object... params) {
        // The listeners set data or error on the loader's worker and then count it down, which
        // releases the wait below.
        loader.addRequest(ApiRequests.getWithStandardEmbeds(context, recentHref,
                new RecentResponseListener(this),
                new RecentErrorListener(this)));

        try {
            // If interrupted, the base result is built without waiting for either listener to run.
            loader.getAsyncWorker().await();
        } catch (InterruptedException e) {
            e.getMessage();
            AppLog.flush();
        }

        return super.doInBackground(params);
    }
}
