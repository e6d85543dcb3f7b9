/*
 * Receives results from the airdate loader on behalf of a RecentShowsFragment and passes them back
 * through its static helpers. Every page goes to the adapter. A page becomes the stored list, or
 * an error becomes an error view or a session invalidation, only while the fragment is not yet
 * marked loaded.
 */
package app.home.shows;

import android.content.Context;

import app.api.request.SignInRequiredException;
import app.callbacks.BaseCallback;
import app.util.AppLog;
import model.types.ErrorCode;

import com.veltavo.discoverygo.models.api.Show;

import java.util.List;

public class ShowsPaginationCallback extends BaseCallback<Show>
{
    final public RecentShowsFragment fragment;

    public ShowsPaginationCallback(RecentShowsFragment recentShowsFragment)
    {
        super();
        this.fragment = recentShowsFragment;
    }

    @Override
    public void onStarted()
    {
        AppLog.resume();
        // Only the adapter is checked for null; hideLoader is then posted to the list's message
        // queue.
        if (RecentShowsFragment.getHomeAllShowsAdapter(fragment) != null)
            // Hide the loader through the list view's message queue
            RecentShowsFragment.getShowsRecyclerView(fragment).post(new Runnable()
            {
                @Override
                public void run()
                {
                    RecentShowsFragment.getHomeAllShowsAdapter(fragment).hideLoader();
                }
            });
    }

    @Override
    public Context getContext() {return RecentShowsFragment.isHostDestroyed(fragment) ? null : fragment.getActivity();}

    @Override
    public void onError(Exception e)
    {
        super.onError(e);

        // Errors after a successful first load are ignored, so the visible list stays. A sign-in
        // error invalidates the session instead of showing the error view.
        if (!fragment.isFragmentDataLoaded())
        {
            if (e instanceof SignInRequiredException)
                RecentShowsFragment.invalidateSession(fragment);
            else
                RecentShowsFragment.showTrackedError(fragment, ErrorCode.SHOWS_ERROR, e.getMessage());
        }
    }

    @Override
    public void onListSuccess(List<Show> shows)
    {
        super.onListSuccess(shows);
        // Every page updates the adapter, including pages that arrive after the first one.
        RecentShowsFragment.updateAdapter(fragment, shows);
        if (!fragment.isFragmentDataLoaded())
        {
            RecentShowsFragment.setShows(fragment, shows);
            fragment.onFragmentDataLoaded();
        }
    }
}
