/*
 * Runnable posted by LatestTabClickListener that smoothly moves the shows pager to page 1, which
 * ShowsPagerAdapter fills with RecentShowsFragment.
 */
package app.home.shows;

import app.util.AppLog;

public class LatestTabSelectTask implements Runnable {

    public final LatestTabClickListener listener;

    public LatestTabSelectTask(LatestTabClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ShowsTabFragment.getLogTag(listener.fragment);
        String.format("onClick(%s)", listener.mostRecent);
        AppLog.pause();
        ShowsTabFragment.getShowsViewPager(listener.fragment).setCurrentItem(1, true);
    }
}
