/*
 * Fetches a page of affiliates on a background worker thread. It queues an affiliates request
 * through the AffiliateManager, with a success callback and an error callback that both hold this
 * task. It then waits on the manager's async worker until one callback stores data or an error and
 * counts the worker down. The base class's doInBackground then produces the result.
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

import com.veltavo.discoverygo.models.api.Affiliate;

import java.util.List;

public class AffiliatesTask extends WorkerTask<PageResponse<List<Affiliate>>> {

    public final AffiliateManager manager;
    public final Context context;
    public final String affiliatesHref;

    public AffiliatesTask(final AffiliateManager manager, final AsyncWorker asyncWorker,
                          final WorkerListener<PageResponse<List<Affiliate>>> workerListener, final Context context,
                          final String affiliatesHref) {
        super(asyncWorker, workerListener);
        this.manager = manager;
        this.context = context;
        this.affiliatesHref = affiliatesHref;
    }

    @Override
    public WorkerResult<PageResponse<List<Affiliate>>> doInBackground(final Object... params) {
        // Both callbacks reach the worker through task.manager, not through the worker passed to
        // the constructor.
        final AffiliatesSuccessCallback affiliatesSuccessCallback = new AffiliatesSuccessCallback(this);
        final AffiliatesErrorCallback affiliatesErrorCallback = new AffiliatesErrorCallback(this);
        manager.addRequest(
                ApiRequests.getAffiliates(context, affiliatesHref, affiliatesSuccessCallback,
                        affiliatesErrorCallback));

        try {
            // If the wait is interrupted, the task goes on to the base result, possibly before
            // either callback has run.
            manager.getAsyncWorker().await();
        } catch (InterruptedException e) {
            e.getMessage();
            AppLog.flush();
        }

        return super.doInBackground(params);
    }
}
