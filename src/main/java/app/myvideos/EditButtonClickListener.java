/*
 * Click handler for the watchlist edit button; each click calls WatchlistFragment.toggleEditMode
 * on the fragment it was built with.
 */
package app.myvideos;

import android.view.View;

public class EditButtonClickListener implements View.OnClickListener {
    public EditButtonClickListener(WatchlistFragment fragment1) {
        fragment = fragment1;
    }

    public final WatchlistFragment fragment;

    @Override
    public void onClick(View view) {
        WatchlistFragment.toggleEditMode(fragment);
    }
}
