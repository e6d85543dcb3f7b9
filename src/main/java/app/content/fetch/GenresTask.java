/*
 * Fetches one page of genres. It fills the placeholders in the stored href template, queues a
 * paginated request that parses into Genre[], and blocks on the loader's worker until
 * GenresSuccessListener or GenresErrorListener counts it down. WorkerTask.doInBackground then
 * supplies the result.
 */
package app.content.fetch;

import android.content.Context;

import app.api.request.ApiRequests;
import app.presenter.async.WorkerListener;
import app.presenter.worker.AsyncWorker;
import app.presenter.worker.WorkerResult;
import app.presenter.worker.WorkerTask;
import app.util.AppLog;

import app.network.PageResponse;

import com.veltavo.discoverygo.models.api.Genre;

import java.util.List;

public class GenresTask extends WorkerTask<PageResponse<List<Genre>>> {
    public final GenreLoader genreLoader;
    public final Context context;
    public final String genresHref;

    public GenresTask(GenreLoader genreLoader, AsyncWorker asyncWorker, WorkerListener listener, Context context, String genresHrefTemplate) {
        super(asyncWorker, listener);
        this.genreLoader = genreLoader;
        this.context = context;
        // The href is stored unfilled; its placeholders are replaced only when doInBackground
        // builds the request.
        this.genresHref = genresHrefTemplate;

    }

    @Override
    public WorkerResult<PageResponse<List<Genre>>> doInBackground(Object... args) {
        genreLoader.addRequest(
                ApiRequests.getPaginationByHref2(
                        context,
                        ApiRequests.fillPlaceholders(genresHref),
                        Genre[].class,
                        new GenresSuccessListener(this),
                        new GenresErrorListener(this)
                )
        );
        try {
            // Every listener path ends in countDown, so this wait lasts until the request
            // completes. An interrupt also ends it, and the interrupt is not rethrown.
            genreLoader.getAsyncWorker().await();
        } catch (InterruptedException e) {
            e.getMessage();
            AppLog.flush();
        }
        return super.doInBackground(args);
    }
}
