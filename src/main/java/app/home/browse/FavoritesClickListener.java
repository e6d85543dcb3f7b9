/*
 * Click listener that asks the home fragment's navigation listener to switch the my-videos view to
 * the favorites list. The clicked view is not inspected.
 */
package app.home.browse;

import android.view.View;

import com.veltavo.discoverygo.fragments.home.HomeNavigationFragment;
import com.veltavo.discoverygo.models.myvideos.enums.MyVideosTypeEnum;

/**
 * This listener is responsible for handling clicks on the favorites button
 */

public class FavoritesClickListener implements View.OnClickListener {

    private final HomeNavigationFragment fragment;

    public FavoritesClickListener(final HomeNavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        HomeNavigationFragment.getHomeNavigationListener(fragment).onTypeSelected(MyVideosTypeEnum.FAVORITES);
    }

}
