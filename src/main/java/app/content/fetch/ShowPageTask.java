package app.content.fetch;

import android.content.Context;

import app.api.request.ApiRequests;
import app.presenter.async.WorkerListener;
import app.presenter.worker.AsyncWorker;
import app.presenter.worker.WorkerResult;
import app.presenter.worker.WorkerTask;
import app.util.AppLog;

import com.veltavo.discoverygo.models.api.parsers.pages.ShowPageParser;

/**
 * Finds and loads the ShowPage from the API or Error
 * then returns the Object.
 *
 * ------------------------------ TASK MANAGER --------------------------------
 *
 * Command Pattern - WorkerTask
 * This command is executed by the AsyncWorker of the ContentLoader.
 *
 * The WorkerTask implementations add the server request to the ContentLoader,
 * then block until the request is complete.
 *
 */
public class ShowPageTask extends WorkerTask<ShowPageParser> {

    /** Reference to parent object. */
    public final ContentLoader loader;

    /** Application context, used to access network service. */
    public final Context context;

    /** Href used to obtain the server response. */
    public final String  showPageHref;

    /**
     * Constructor for Show page task.
     */
    public ShowPageTask(ContentLoader loader, AsyncWorker asyncWorker, WorkerListener<ShowPageParser> workerResultListener, Context context, String showPageHref) {
        super(asyncWorker, workerResultListener);
        this.loader = loader;
        this.context = context;
        this.showPageHref = showPageHref;
    }

    @Override
    public WorkerResult<ShowPageParser> doInBackground(Object... params) {
        // The listeners set data or error on the loader's worker before counting it down, so the
        // base result below sees the outcome.
        loader.addRequest(ApiRequests.getJsonWithAllEmbeds(context, showPageHref, new ShowPageResponseListener(this), new ShowPageErrorListener(this)));

        try {
            // An interrupt ends the wait early. The base result is then built whether or not a
            // listener has run, and the interrupt is only logged.
            loader.getAsyncWorker().await();
        } catch (InterruptedException e) {
            e.getMessage();
            AppLog.error();
        }

        return super.doInBackground(params);
    }
}
