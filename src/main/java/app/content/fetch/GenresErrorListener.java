/*
 * Records a failed genres request on the GenresTask loader's worker and counts the worker down,
 * which releases the task blocked in await.
 */
package app.content.fetch;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class GenresErrorListener implements Response.ErrorListener {
    public final GenresTask genresTask;

    public GenresErrorListener(GenresTask genresTask) {
        this.genresTask = genresTask;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        genresTask.genreLoader.getAsyncWorker().setError(error);
        genresTask.genreLoader.getAsyncWorker().countDown();
    }
}
