package app.home.browse;

import app.content.fetch.NetworkManager;
import app.presenter.async.WorkerListener;

import com.veltavo.discoverygo.fragments.home.HomeNavigationFragment;
import com.veltavo.discoverygo.models.api.Network;

import java.util.List;

/**
 * This is the listener responsible for storing the list of networks
 */

public class NetworkListCallback implements WorkerListener<List<Network>> {

    /**
     * Success, cancel and error all end in onFragmentDataLoaded; only success replaces the stored
     * networks.
     */
    private final HomeNavigationFragment fragment;

    public NetworkListCallback(final HomeNavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(final List<Network> result) {
        // The networks are stored before the page is marked loaded, so the page can read the new
        // list.
        NetworkManager.getInstance().setNetworks(result);
        fragment.onFragmentDataLoaded();
    }

    @Override
    public void onCancelled() {
        // The page is shown regardless of the network result
        fragment.onFragmentDataLoaded();
    }

    @Override
    public void onError(Exception e) {
        // The page is shown regardless of the network result
        fragment.onFragmentDataLoaded();
    }

}
