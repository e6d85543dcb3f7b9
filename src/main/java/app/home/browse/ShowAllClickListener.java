/*
 * Click listener that calls the home fragment's network selection with null. The tile and banner
 * listeners pass a specific network instead.
 */
package app.home.browse;

import android.view.View;

import com.veltavo.discoverygo.fragments.home.HomeNavigationFragment;

/**
 * Clears the network selection when clicked
 */

public class ShowAllClickListener implements View.OnClickListener {

    private final HomeNavigationFragment fragment;

    public ShowAllClickListener(final HomeNavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        HomeNavigationFragment.selectNetwork(fragment, null);
    }

}
