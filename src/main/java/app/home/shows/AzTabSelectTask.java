/*
 * Runnable posted by AzTabClickListener that smoothly moves the shows pager to page 0, the A–Z
 * list.
 */
package app.home.shows;

import app.util.AppLog;

public class AzTabSelectTask implements Runnable {

    public final AzTabClickListener listener;

    public AzTabSelectTask(AzTabClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The task runs after the click, so the fragment may have been detached by then; in that
        // case nothing happens.
        if (listener.fragment.getActivity() != null && listener.fragment.isAdded()) {
            ShowsTabFragment.getLogTag(listener.fragment);
            String.format("onClick(%s)", listener.aToz);
            AppLog.pause();
            ShowsTabFragment.getShowsViewPager(listener.fragment).setCurrentItem(0, true);
        }
    }
}
