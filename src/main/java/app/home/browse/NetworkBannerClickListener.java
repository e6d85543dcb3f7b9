/*
 * Click listener bound to one network. Each click selects that network on the home fragment
 * through HomeNavigationFragment.selectNetwork, and the clicked view is not inspected.
 */
package app.home.browse;

import android.view.View;

import com.veltavo.discoverygo.fragments.home.HomeNavigationFragment;
import com.veltavo.discoverygo.models.api.Network;

/**
 * Selects the given network when clicked
 */

public class NetworkBannerClickListener implements View.OnClickListener {

    private final HomeNavigationFragment fragment;
    private final Network network;

    public NetworkBannerClickListener(final HomeNavigationFragment fragment, final Network network) {
        this.fragment = fragment;
        this.network = network;
    }

    @Override
    public void onClick(View v) {
        HomeNavigationFragment.selectNetwork(fragment, network);
    }

}
