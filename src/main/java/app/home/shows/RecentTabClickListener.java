package app.home.shows;

import android.view.View;

/**
 * Posts the switch to the latest shows tab on the clicked view.
 */
public class RecentTabClickListener implements View.OnClickListener
{
    public final HomeShowsTabFragment fragment;
    public RecentTabClickListener(HomeShowsTabFragment showsTabFragment)
    {
        fragment = showsTabFragment;
    }

    @Override
    public void onClick(View v)
    {
        // Posting defers the tab switch until the view's current event has finished.
        v.post(new RecentTabRunnable(this));
    }
}
