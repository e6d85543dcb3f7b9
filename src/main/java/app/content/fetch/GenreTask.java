/*
 * Fetches one genre on a worker thread. It queues the genre request on the GenreLoader with
 * SingleGenreSuccessListener and GenreErrorListener attached, waits on the loader's async worker,
 * then returns the superclass result.
 */
package app.content.fetch;

import android.content.Context;

import app.api.request.ApiRequests;
import app.presenter.async.WorkerListener;
import app.presenter.worker.AsyncWorker;
import app.presenter.worker.WorkerResult;
import app.presenter.worker.WorkerTask;
import app.util.AppLog;

import com.veltavo.discoverygo.models.api.Genre;

public class GenreTask extends WorkerTask<Genre> {
    public final GenreLoader genreLoader;
    public final Context context;
    public final String genreHref;

    public GenreTask(GenreLoader loader, AsyncWorker asyncWorker, WorkerListener workerListener, Context context, String genreHref) {
        super(asyncWorker, workerListener);
        this.genreLoader = loader;
        this.context = context;
        this.genreHref = genreHref;
    }

    @Override
    public WorkerResult<Genre> doInBackground(Object... params) {
        genreLoader.addRequest(ApiRequests.getGenreRequest(context,
                genreHref,
                new SingleGenreSuccessListener(this),
                new GenreErrorListener(this)));
        try {
            // Blocks on the loader's async worker. If interrupted, the method goes on to return
            // the superclass result without waiting further.
            genreLoader.getAsyncWorker().await();
        } catch (InterruptedException e) {
            e.getMessage();
            AppLog.flush();
        }
        return super.doInBackground(params);
    }


}
