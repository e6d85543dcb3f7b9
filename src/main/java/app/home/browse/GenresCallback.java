/*
 * Loader callback that feeds fetched genres into a GenresFragment through that class's static
 * accessors. It hides the adapter's loader when a request starts, and after a response it chooses
 * between session handling, an error view or the content view.
 */
package app.home.browse;

import android.content.Context;

import app.api.request.SignInRequiredException;
import app.callbacks.BaseCallback;
import app.util.AppLog;

import com.veltavo.discoverygo.models.api.Genre;

import model.types.ErrorCode;

import java.util.List;

public class GenresCallback extends BaseCallback<Genre> {

    private final GenresFragment fragment;

    public GenresCallback(final GenresFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStarted() {
        AppLog.resume();
        if (GenresFragment.getGenresAdapter(fragment) != null) {
            // The hide runs later on the view's queue, so the adapter is checked again:
            // onDestroyView may have nulled it in between.
            GenresFragment.getGenresRecyclerView(fragment).post(() -> {
                if (GenresFragment.getGenresAdapter(fragment) != null) {
                    GenresFragment.getGenresAdapter(fragment).hideLoader();
                }
            });
        }
    }

    @Override
    public Context getContext() {
        // Gives null instead of the activity once the host is destroyed.
        return GenresFragment.isHostDestroyed(fragment) ? null : fragment.getActivity();
    }

    @Override
    public void onError(Exception exception) {
        super.onError(exception);
        // Errors only replace the screen before the first successful load; later failures leave
        // the shown genres in place.
        if (!fragment.isFragmentDataLoaded()) {
            if (exception instanceof SignInRequiredException) {
                GenresFragment.handleSessionInvalid(fragment);
            } else {
                GenresFragment.showErrorView(fragment, ErrorCode.GENRES_ERROR, exception.getMessage());
            }
        }
    }

    @Override
    public void onListSuccess(List<Genre> collection) {
        super.onListSuccess(collection);
        GenresFragment.updateGenres(fragment, collection);
        // onFragmentDataLoaded checks the adapter size, so an empty first response ends in the
        // genres error view.
        if (!fragment.isFragmentDataLoaded()) {
            fragment.onFragmentDataLoaded();
        }
    }
}
