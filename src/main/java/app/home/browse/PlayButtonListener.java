/*
 * Click listener for the play button and its surrounding layout. It reads the fragment's current
 * video at click time, so a reloaded video is used, and hands it to the shared WatchlistActions
 * callbacks.
 */
package app.home.browse;

import android.view.View;

/**
 *
 * This listener is responsible for responding to play video actions
 */

public class PlayButtonListener implements View.OnClickListener {

    private final InfoPageFragment fragment;
    private final InfoPageFragment.WatchlistActions clickListener;

    public PlayButtonListener(final InfoPageFragment fragment, final InfoPageFragment.WatchlistActions callbacks) {
        this.fragment = fragment;
        this.clickListener = callbacks;
    }

    @Override
    public void onClick(View v) {
        clickListener.onVideoChosen(fragment.mRecent);
    }

}
