/*
 * On a failed single-genre request, records the Volley error on the GenreTask's loader worker and
 * counts the worker down so the task waiting in await resumes.
 */
package app.content.fetch;

import app.util.AppLog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class GenreErrorListener implements Response.ErrorListener {
    public final GenreTask genreTask;

    public GenreErrorListener(GenreTask genreTask) {
        this.genreTask = genreTask;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.getMessage();
        AppLog.flush();
        genreTask.genreLoader.getAsyncWorker().setError(error);
        genreTask.genreLoader.getAsyncWorker().countDown();
    }
}
