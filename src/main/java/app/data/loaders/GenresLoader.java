/*
 * Pages through genres with a lazily created GenreLoader, starting from the GENRES link published
 * by the FrontDoorManager singleton.
 */
package app.data.loaders;

import android.content.Context;

import androidx.annotation.NonNull;

import app.callbacks.Callback;
import app.content.fetch.FrontDoorManager;
import app.content.fetch.GenreLoader;

import com.veltavo.discoverygo.models.api.Genre;
import com.veltavo.discoverygo.models.api.enums.RelEnum;

public class GenresLoader extends BasePagination<Genre> {
    public GenreLoader mGenresTask;

    public GenresLoader(@NonNull Callback<Genre> callback) {
        // The GENRES link is looked up once, when the loader is built, and passed to the base
        // class as the initial URL.
        super(FrontDoorManager.getInstance().getLinkHref(RelEnum.GENRES), callback);
    }

    @Override
    public void loadPage(String url) {
        Context context = getContext();
        if (context == null)
            return;
        if (mGenresTask == null)
            mGenresTask = new GenreLoader();
        mGenresTask.getGenres(context, url, new GenresCallback(this));
    }

    @Override
    public void cancelTask() {
        if (mGenresTask != null) {
            mGenresTask.cancelRequests();
            // Nulling the task makes the next loadPage build a new GenreLoader.
            mGenresTask = null;
        }
    }
}
