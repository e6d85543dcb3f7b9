/*
 * Receives the results of the shows loader started in AllShowsFragment.onDone and applies them to
 * that fragment through its static helpers. It acts on results only until the fragment's data is
 * marked loaded.
 */
package app.home.shows;

import android.content.Context;

import app.callbacks.BaseCallback;
import model.types.ErrorCode;
import app.api.request.SignInRequiredException;
import app.util.AppLog;

import com.veltavo.discoverygo.models.api.Show;

import java.util.List;

public class ShowsLoadCallback extends BaseCallback<Show> {

    public final AllShowsFragment fragment;

    public ShowsLoadCallback(AllShowsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStarted() {
        AppLog.resume();
        if (AllShowsFragment.getAllShowsAdapter(fragment) != null) {
            // Hiding the loader is posted to the list's UI thread and runs later, so the adapter
            // is checked again inside the posted block in case the view was destroyed in the
            // meantime.
            AllShowsFragment.getShowsRecyclerView(fragment).post(() -> { if (AllShowsFragment.getAllShowsAdapter(fragment) != null) AllShowsFragment.getAllShowsAdapter(fragment).hideLoader(); });
        }
    }

    @Override
    public Context getContext() {
        // Returns null once the host activity is destroyed.
        return AllShowsFragment.isHostActivityDestroyed(fragment) ? null : fragment.getActivity();
    }

    @Override
    public void onError(Exception e) {
        super.onError(e);
        // Errors are ignored once data is shown; before that, a sign-in failure goes to session
        // handling and any other error goes to the error view with the exception's message.
        if (!fragment.isFragmentDataLoaded()) {
            if (e instanceof SignInRequiredException) {
                AllShowsFragment.handleSessionInvalidated(fragment);
            } else {
                AllShowsFragment.showError(fragment, ErrorCode.SHOWS_ERROR, e.getMessage());
            }
        }
    }

    @Override
    public void onListSuccess(List<Show> allShows) {
        super.onListSuccess(allShows);
        // Only the first successful list is applied; once the loaded flag is set, later lists are
        // ignored.
        if (!fragment.isFragmentDataLoaded()) {
            AllShowsFragment.setShows(fragment, allShows);
            AllShowsFragment.updateShowsAdapter(fragment, allShows);
            fragment.onFragmentDataLoaded();
        }
    }
}
