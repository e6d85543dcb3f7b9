/*
 * Runs one paginated search fetch as a blocking worker task. It queues the request on
 * SearchManager2, then waits on the manager's AsyncWorker. It resumes once
 * SearchResultsResponseListener or SearchResultsErrorListener stores the outcome and counts down.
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

import com.veltavo.discoverygo.models.api.SearchResults;

public class SearchResultsTask extends WorkerTask<PageResponse<SearchResults>> {

    public final SearchManager2 manager;
    public final Context           context;
    public final String            searchresultsHref;

    public SearchResultsTask(SearchManager2 manager, AsyncWorker asyncWorker, WorkerListener<PageResponse<SearchResults>> workerResultListener, Context context, String searchresultsHref) {
        super(asyncWorker, workerResultListener);
        this.manager = manager;
        this.context = context;
        this.searchresultsHref = searchresultsHref;
    }

    @Override
    public WorkerResult<PageResponse<SearchResults>> doInBackground(Object... params) {
        // The href goes through ApiRequests.fillPlaceholders before the request is built.
        // SearchResults.class is passed so the response arrives typed for the listener.
        manager.addRequest(ApiRequests.getPaginationByHref2(context, ApiRequests.fillPlaceholders(searchresultsHref), SearchResults.class,
                                                            new SearchResultsResponseListener(this),
                                                            new SearchResultsErrorListener(this)));

        // An interrupted wait is swallowed and execution continues to the superclass result.
        try {
            manager.getAsyncWorker().await();
        } catch (InterruptedException e) {
            e.getMessage();
            AppLog.flush();
        }

        // Called after await so that WorkerTask's doInBackground sees the data or error the
        // listener set.
        return super.doInBackground(params);
    }
}
