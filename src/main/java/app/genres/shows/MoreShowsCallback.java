package app.genres.shows;

import android.content.Context;

import app.api.request.SignInRequiredException;
import app.callbacks.BaseCallback;
import app.util.AppLog;
import model.types.ErrorCode;

import com.veltavo.discoverygo.models.api.Moreshows;

/**
 * The more show list for this genre was successfully fetched. We want to load the 1st page and set
 * the view when first loaded. All other pages (2..n) we want to update the adapter without resetting
 * the layout.
 */
public class MoreShowsCallback extends BaseCallback<Moreshows> {

    public final MoreShowsFragment fragment;

    public MoreShowsCallback(MoreShowsFragment pFragment) {
        fragment = pFragment;
    }

    @Override
    public void onStarted() {
        AppLog.resume();
        // The adapter is null after onDestroyView, so hiding the list loader is skipped then.
        if (fragment.mMoreshowsAdapter != null) {
            fragment.mMoreshowsAdapter.hideLoader();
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
        // the items already shown.
        if (!fragment.isFragmentDataLoaded()) {
            if (e instanceof SignInRequiredException) {
                fragment.onSessionInvalidated();
            } else {
                fragment.showAndTrackErrorView(ErrorCode.MORE_SHOWS_ERROR, e.getMessage());
            }
        }
    }

    @Override
    public void onSuccess(Moreshows moreShows) {
        super.onSuccess(moreShows);

        // Every page is handed to the fragment. Only the first one also stores the items and marks
        // the fragment loaded.
        fragment.showItems(moreShows.getItems());
        if (!fragment.isFragmentDataLoaded()) {
            fragment.mMoreshowsItems = moreShows.getItems();
            fragment.onFragmentDataLoaded();
        }

    }
}
