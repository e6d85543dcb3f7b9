/*
 * Click handler that calls onLoading() on the HomeNavigationFragment's navigation listener,
 * looking the listener up again on each click.
 */
package app.home.browse;

import android.view.View;

import com.veltavo.discoverygo.fragments.home.HomeNavigationFragment;

public class LiveTvClickListener implements View.OnClickListener {

    private final HomeNavigationFragment fragment;

    public LiveTvClickListener(final HomeNavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        HomeNavigationFragment.getHomeNavigationListener(fragment).onLoading();
    }
}
