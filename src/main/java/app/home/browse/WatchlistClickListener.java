/*
 * Click handler that passes the WATCHLIST type to onTypeSelected on the HomeNavigationFragment's
 * navigation listener, which it looks up again on each click.
 */
package app.home.browse;

import android.view.View;

import com.veltavo.discoverygo.fragments.home.HomeNavigationFragment;
import com.veltavo.discoverygo.models.myvideos.enums.MyVideosTypeEnum;

public class WatchlistClickListener implements View.OnClickListener {

    private final HomeNavigationFragment fragment;

    public WatchlistClickListener(final HomeNavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        HomeNavigationFragment.getHomeNavigationListener(fragment).onTypeSelected(MyVideosTypeEnum.WATCHLIST);
    }
}
