/*
 * Turns a page of genres into a PageResponse<List<Genre>> on the loader's worker, keeping the
 * next-page URL. It then counts the worker down to release the waiting GenresTask.
 */
package app.content.fetch;

import app.util.CallbackUtil;

import app.network.PageResponse;

import com.android.volley.Response;
import com.veltavo.discoverygo.models.api.Genre;

import java.util.Arrays;
import java.util.List;

public class GenresSuccessListener implements Response.Listener<PageResponse<Genre[]>> {
    public final GenresTask genresTask;

    public GenresSuccessListener(GenresTask genresTask) {
        this.genresTask = genresTask;
    }

    @Override
    public void onResponse(PageResponse<Genre[]> arrayPageResponse) {
        try {
            // A null page, null data or zero genres all go to the catch block, so the task
            // receives an error rather than an empty list.
            if (arrayPageResponse == null || arrayPageResponse.getResponseData() == null
                    || arrayPageResponse.getResponseData().length == 0) {
                throw new Exception("Genres response is null or empty");
            }

            List<Genre> newGenres = Arrays.asList(arrayPageResponse.getResponseData());
            // For example, three genres with a next URL become a three-item list carried together
            // with that same URL.
            genresTask.genreLoader.getAsyncWorker().setData(
                    new PageResponse<>(newGenres, arrayPageResponse.getNextUrl())
            );
        } catch (Exception e) {
            CallbackUtil.appendException(e, new StringBuilder("exception: "));
            genresTask.genreLoader.getAsyncWorker().setError(e);
        }
        // This sits outside the try, so the countdown happens on both the data path and the error
        // path.
        genresTask.genreLoader.getAsyncWorker().countDown();
    }
}
