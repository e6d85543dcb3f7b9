/*
 * Click listener that asks the home fragment's navigation listener to switch the my-videos view to
 * the continue-watching list. The clicked view itself is ignored.
 */
package app.home.browse;

import android.view.View;

import com.veltavo.discoverygo.fragments.home.HomeNavigationFragment;
import com.veltavo.discoverygo.models.myvideos.enums.MyVideosTypeEnum;

/**
 * This is the click listener for the continue watching button
 */

public class ContinueWatchingClickListener implements View.OnClickListener {

    private final HomeNavigationFragment fragment;

    public ContinueWatchingClickListener(final HomeNavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        HomeNavigationFragment.getHomeNavigationListener(fragment).onTypeSelected(MyVideosTypeEnum.CONTINUE_WATCHING);
    }

}
