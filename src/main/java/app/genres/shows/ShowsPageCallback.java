package app.genres.shows;

import android.content.Context;

import app.api.request.SignInRequiredException;
import app.callbacks.BaseCallback;
import app.util.AppLog;
import model.types.ErrorCode;

import com.veltavo.discoverygo.models.api.Show;

import java.util.List;

/**
 * The show list for this genre was successfully fetched. We want to load the 1st page and set the
 * view when first loaded. All other pages (2..n) we want to update the adapter without resetting
 * the layout.
 */
public class ShowsPageCallback extends BaseCallback<Show> {

    public final GenreShowsFragment fragment;

    public ShowsPageCallback(GenreShowsFragment pFragment) {
        fragment = pFragment;
    }

    @Override
    public void onStarted() {
        AppLog.resume();
        // The adapter is null after onDestroyView, so hiding the list loader is skipped then.
        if (fragment.mHomeAllShowsAdapter != null) {
            fragment.mHomeAllShowsAdapter.hideLoader();
        }
    }

    @Override
    public Context getContext() {
        // Returns null once the activity is detached, finishing or destroyed.
        return fragment.isActivityDestroyed() ? null : fragment.getActivity();
    }

    @Override
    public void onError(Exception e) {
        super.onError(e);
        // Only a failure on the first load replaces the screen. A failure on a later page leaves
        // the shows already listed.
        if (!fragment.isFragmentDataLoaded()) {
            if (e instanceof SignInRequiredException) {
                fragment.onSessionInvalidated();
            } else {
                fragment.showAndTrackErrorView(ErrorCode.GENRES_ERROR, e.getMessage());
            }
        }
    }

    @Override
    public void onListSuccess(List<Show> results) {
        super.onListSuccess(results);

        // Every page goes to bindShows. Only the first one also sets mShows and runs
        // onFragmentDataLoaded.
        fragment.bindShows(results);
        if (!fragment.isFragmentDataLoaded()) {
            fragment.mShows = results;
            fragment.onFragmentDataLoaded();
        }

    }
}
