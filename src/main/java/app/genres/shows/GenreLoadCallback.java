package app.genres.shows;

import app.api.request.SignInRequiredException;
import app.presenter.async.WorkerListener;
import app.util.AppLog;
import model.types.ErrorCode;

import com.veltavo.discoverygo.models.api.Genre;

/**
 * Defines a fetch for the selected genre. Once the callback runs successfully, we want to
 * show all list view containing the shows associated with the genre
 */
public class GenreLoadCallback implements WorkerListener<Genre> {

    public final GenreShowsFragment fragment;

    public GenreLoadCallback(GenreShowsFragment pFragment) {
        fragment = pFragment;
    }

    @Override
    public void onSuccess(Genre result) {
        AppLog.pause();

        // mGenre must be set before getShowsPagination, which builds the loader from the genre's
        // SHOWS link.
        fragment.mGenre = result;
        fragment.mGenreActivityListener.onGenreSelected(fragment.mGenre);

        // load the list of shows
        fragment.getShowsPagination().start();
    }

    @Override
    public void onCancelled() {
        AppLog.resume();
        // Leaves the loader state so a cancelled fetch does not keep the spinner up.
        fragment.showContentView();
    }

    @Override
    public void onError(Exception e) {
        // Sign-in failures go to session handling instead of the generic genre error view.
        if (e instanceof SignInRequiredException) {
            fragment.onSessionInvalidated();
        } else {
            fragment.showAndTrackErrorView(ErrorCode.GENRES_ERROR, e.getMessage());
        }
    }
}
