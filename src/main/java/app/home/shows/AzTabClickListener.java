/*
 * Handles a click on the A–Z tab by posting an AzTabSelectTask to the clicked view's message
 * queue, so the page switch runs after the current click event.
 */
package app.home.shows;

import android.view.View;

public class AzTabClickListener implements View.OnClickListener {

    public final ShowsTabFragment fragment;
    /**
     * Tab label, kept for the posted task.
     */
    public final String aToz;

    public AzTabClickListener(ShowsTabFragment fragment, String aToz) {
        this.fragment = fragment;
        this.aToz = aToz;
    }

    @Override
    public void onClick(View v) {
        v.post(new AzTabSelectTask(this));
    }
}
