/*
 * Click handler that calls onLoaded() on the HomeNavigationFragment's navigation listener, looking
 * the listener up again on each click.
 */
package app.home.browse;

import android.view.View;

import com.veltavo.discoverygo.fragments.home.HomeNavigationFragment;

public class GenresClickListener implements View.OnClickListener {

    private final HomeNavigationFragment fragment;

    public GenresClickListener(final HomeNavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        HomeNavigationFragment.getHomeNavigationListener(fragment).onLoaded();
    }
}
