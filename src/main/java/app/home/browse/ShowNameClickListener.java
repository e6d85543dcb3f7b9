package app.home.browse;

import android.view.View;

/**
 * This is the listener responsible for responding to show click action
 */

public class ShowNameClickListener implements View.OnClickListener {

    private final InfoPageFragment fragment;

    public ShowNameClickListener(final InfoPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Passes the current video to the host Activity; this listener is set only when the page
        // was not opened from a show page.
        fragment.mHomeActivityRecentListener.onVideoPlay(fragment.mRecent);
    }

}
