/*
 * Switches the home shows screen to its latest tab, running later on the clicked view's message
 * queue. It reads and writes the owning HomeShowsTabFragment only through that class's static
 * accessors. It creates the RecentShowsFragment on the first switch and afterwards only changes
 * which container is visible.
 */
package app.home.shows;

import android.view.View;

import app.util.AppLog;

import com.veltavo.dfcgo.R;

public class RecentTabRunnable implements Runnable
{
    public final RecentTabClickListener listener;

    public RecentTabRunnable(RecentTabClickListener recentTabClickListener)
    {
        listener = recentTabClickListener;
    }

    @Override
    public void run()
    {
        HomeShowsTabFragment.getTag(listener.fragment);
        String.format("onClick(%s)", listener.fragment.getString(R.string.all_shows_sort_latest));
        AppLog.pause();

        // Only the first switch creates and commits the child fragment. Later switches reuse it,
        // so its loaded list survives tab changes.
        if (HomeShowsTabFragment.getShowsRecentFragment(listener.fragment) == null)
        {
            HomeShowsTabFragment.setShowsRecentFragment(listener.fragment,new RecentShowsFragment());
            listener.fragment.getChildFragmentManager().beginTransaction()
                    .replace(
                            HomeShowsTabFragment.getShowsRecentContainer(listener.fragment).getId(),
                            HomeShowsTabFragment.getShowsRecentFragment(listener.fragment)
                    ).commit();
        }
        // The A-Z container becomes INVISIBLE, not GONE, so it keeps its layout space and its
        // child fragment stays in place.
        HomeShowsTabFragment.getShowsRecentContainer(listener.fragment).setVisibility(View.VISIBLE);
        HomeShowsTabFragment.getShowsAtoZContainer(listener.fragment).setVisibility(View.INVISIBLE);
    }
}
