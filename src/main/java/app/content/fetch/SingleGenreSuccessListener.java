/*
 * Takes the Genre array returned for a GenreTask and stores only its first element on the loader's
 * worker; a null or empty array becomes an error instead. Either way the worker is counted down,
 * so the waiting task resumes.
 */
package app.content.fetch;

import com.android.volley.Response;
import com.veltavo.discoverygo.models.api.Genre;

public class SingleGenreSuccessListener implements Response.Listener<Genre[]> {
    public final GenreTask genreTask;

    public SingleGenreSuccessListener(GenreTask genreTask) {
        this.genreTask = genreTask;
    }

    @Override
    public void onResponse(Genre[] genres) {
        try {
            if (genres == null || genres.length == 0) {
                throw new Exception("Genre response is null or empty");
            }
            genreTask.genreLoader.getAsyncWorker().setData(
                    genres[0]
            );
        } catch (Exception e) {
            genreTask.genreLoader.getAsyncWorker().setError(e);
        }
        genreTask.genreLoader.getAsyncWorker().countDown();
    }
}
