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

    public AffiliatesTask(AffiliateManager manager, AsyncWorker asyncWorker, WorkerListener<PageResponse<List<Affiliate>>> workerResultListener, Context context, String signInAffiliatesHref) {
        super(asyncWorker, workerResultListener);
        this.manager = manager;
        this.context = context;
        this.affiliatesHref = signInAffiliatesHref;
    }

    @Override
    public WorkerResult<PageResponse<List<Affiliate>>> doInBackground(Object... params) {
        manager.addRequest(ApiRequests.getAffiliates(context, affiliatesHref,
                new AffiliatesResponseListener(this),
                new AffiliatesErrorListener(this)));

        try {
            manager.getAsyncWorker().await();
        } catch (InterruptedException e) {
            e.getMessage();
            AppLog.flush();
        }

        return super.doInBackground(params);
    }
}
