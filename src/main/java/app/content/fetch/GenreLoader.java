/*
 * Presenter that starts single-genre and genre-list fetches on its async worker. Each entry point
 * rejects a null href by dispatching an error to the listener straight away, without running a
 * task. Otherwise it runs GenreTask or GenresTask in parallel on the worker and passes the
 * listener to that task.
 */
package app.content.fetch;

import android.content.Context;

import app.presenter.async.AsyncPresenter;
import app.presenter.async.WorkerListener;
import app.network.PageResponse;
import app.util.AppLog;

import app.util.CallbackUtil;

import com.veltavo.discoverygo.models.api.Genre;

import java.util.List;

public class GenreLoader extends AsyncPresenter {
    public String TAG = AppLog.tagFor(GenreLoader.class);

    public GenreLoader() {
        super(1);
    }

    public void getGenre(Context context, String genreHref, WorkerListener<Genre> workerListener) {
        AppLog.resume();
        if(genreHref == null) {
            String error = "Genre Href is null";
            CallbackUtil.dispatchError(error, workerListener);
            return;
        }
        getAsyncWorker().executeParallel(new GenreTask(this, getAsyncWorker(), workerListener, context, genreHref));
    }

    public void getGenres(Context context, String genresHref, WorkerListener<PageResponse<List<Genre>>> workerListener) {
        AppLog.resume();
        // Same null guard as getGenre, with its own message.
        if(genresHref == null) {
            String error = "Genres Href is null";
            CallbackUtil.dispatchError(error, workerListener);
            return;
        }
        getAsyncWorker().executeParallel(new GenresTask(this, getAsyncWorker(), workerListener, context, genresHref));
    }

}
