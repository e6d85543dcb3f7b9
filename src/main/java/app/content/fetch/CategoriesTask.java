/*
 * Runs on the worker's background thread to fetch the categories behind categoryHref. It queues
 * the request through the ContentLoader, then blocks on the shared worker until
 * CategoriesSuccessListener or CategoriesErrorListener counts it down. The result comes from
 * WorkerTask.doInBackground once the wait ends.
 */
package app.content.fetch;

import android.content.Context;

import app.api.request.ApiRequests;
import app.presenter.async.WorkerListener;
import app.presenter.worker.AsyncWorker;
import app.presenter.worker.WorkerResult;
import app.presenter.worker.WorkerTask;
import app.util.AppLog;

import com.veltavo.discoverygo.models.api.Category;

import java.util.List;

public class CategoriesTask extends WorkerTask<List<Category>> {
    public final ContentLoader contentLoader;
    public final Context context;
    public final String categoryHref;

    public CategoriesTask(ContentLoader contentLoader, AsyncWorker asyncWorker, WorkerListener listener, Context context, String categoryHref) {
        super(asyncWorker, listener);
        this.contentLoader = contentLoader;
        this.context = context;
        this.categoryHref = categoryHref;
    }

    @Override
    public WorkerResult<List<Category>> doInBackground(Object... args) {
        contentLoader.addRequest(
                ApiRequests.getCategories(
                        context,
                        categoryHref,
                        new CategoriesSuccessListener(this),
                        new CategoriesErrorListener(this)
                )
        );
        try {
            // Blocks until one of the two listeners calls countDown; each of them does so on every
            // path, so the wait ends when the request completes.
            contentLoader.getAsyncWorker().await();
        } catch (InterruptedException e) {
            // An interrupt also ends the wait; the task then falls through to the base result
            // without rethrowing.
            e.getMessage();
            AppLog.flush();
        }
        return super.doInBackground(args);
    }
}
