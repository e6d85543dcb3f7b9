/*
 * Forwards each click as an onScrolled call on the listener obtained from the home fragment. The
 * clicked view is ignored.
 */
package app.home.browse;

import android.view.View;

import com.veltavo.discoverygo.fragments.home.HomeNavigationFragment;

/**
 * Forwards the click to the home navigation listener
 */

public class RefreshClickListener implements View.OnClickListener {

    private final HomeNavigationFragment fragment;

    public RefreshClickListener(final HomeNavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        HomeNavigationFragment.getHomeNavigationListener(fragment).onScrolled();
    }

}
