/*
 * Switches the home shows screen to its A-Z tab, running later on the clicked view's message
 * queue. It reads and writes the owning HomeShowsTabFragment only through that class's static
 * accessors. It creates the AllShowsFragment on the first switch and afterwards only changes which
 * of the two containers is visible.
 */
package app.home.shows;

import android.view.View;

import app.util.AppLog;

import com.veltavo.dfcgo.R;

public class AtoZTabRunnable implements Runnable
{
    public final AtoZTabClickListener listener;

    public AtoZTabRunnable(AtoZTabClickListener AtoZTabClickListener)
    {
        listener = AtoZTabClickListener;
    }

    @Override
    public void run()
    {
        // Posted work can run after the fragment has lost its activity or been removed. getString
        // and the child fragment manager need an attached fragment, so the runnable stops here in
        // that case.
        if (listener.fragment.getActivity() == null || !listener.fragment.isAdded())
            return;
        HomeShowsTabFragment.getTag(listener.fragment);
        String.format("onClick(%s)", listener.fragment.getString(R.string.all_shows_sort_az));
        AppLog.pause();

        // Only the first switch builds and commits the child fragment. Later switches reuse it, so
        // its list is not rebuilt on each tab change.
        if (HomeShowsTabFragment.getShowsAtoZFragment(listener.fragment) == null)
        {
            HomeShowsTabFragment.setShowsAtoZFragment(
                    listener.fragment,
                    new AllShowsFragment()
            );
            listener.fragment.getChildFragmentManager().beginTransaction()
                    .replace(
                            HomeShowsTabFragment.getShowsAtoZContainer(listener.fragment).getId(),
                            HomeShowsTabFragment.getShowsAtoZFragment(listener.fragment)
                    )
                    .commit();
        }
        // The hidden container is set to INVISIBLE, not GONE, so it keeps its layout space and its
        // child fragment stays in place.
        HomeShowsTabFragment.getShowsAtoZContainer(listener.fragment).setVisibility(View.VISIBLE);
        HomeShowsTabFragment.getShowsRecentContainer(listener.fragment).setVisibility(View.INVISIBLE);
    }
}
