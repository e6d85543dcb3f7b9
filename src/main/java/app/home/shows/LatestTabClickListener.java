/*
 * Handles a click on the latest tab by posting a LatestTabSelectTask to the clicked view's message
 * queue, so the page switch runs after the current click event.
 */
package app.home.shows;

import android.view.View;

public class LatestTabClickListener implements View.OnClickListener {

    public final ShowsTabFragment fragment;
    public final String mostRecent;

    public LatestTabClickListener(ShowsTabFragment fragment, String mostRecent) {
        this.fragment = fragment;
        this.mostRecent = mostRecent;
    }

    @Override
    public void onClick(View v) {
        v.post(new LatestTabSelectTask(this));
    }
}
