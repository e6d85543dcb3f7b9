/*
 * Builds the navigation menu of a home screen. It fetches the network list through NetworkManager,
 * then fills a vertical slider with rows for home, shows, saved-video lists, optional live TV,
 * genres, each network, settings and an affiliate entry. The hosting activity must implement two
 * listener interfaces, which are checked on attach, and network selection is reported through one
 * of them. Loading follows a fixed cycle: onDone cancels any outstanding request, marks the data
 * unloaded and starts a fetch, and onFragmentDataLoaded builds the rows and marks the data loaded.
 * onResume restarts the cycle while data is missing, and onPause cancels it.
 */
package com.veltavo.discoverygo.fragments.home;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.content.fetch.NetworkManager;
import app.auth.AppPrefs;
import app.analytics.tracking.AnalyticsTracker;
import app.genres.shows.AbstractContentFragment;
import app.home.browse.AffiliateClickListener;
import app.home.browse.ContinueWatchingClickListener;
import app.home.browse.FavoritesClickListener;
import app.home.browse.GenresClickListener;
import app.home.browse.LiveTvClickListener;
import app.home.browse.NetworkBannerClickListener;
import app.home.browse.NetworkListCallback;
import app.home.browse.NetworkTileClickListener;
import app.home.browse.RefreshClickListener;
import app.home.browse.SettingsClickListener;
import app.home.browse.ShowAllClickListener;
import app.home.browse.WatchlistClickListener;
import app.listeners.browse.MyVideosTypeListener;
import app.listeners.browse.PlaceholderListener;
import app.callbacks.DataListener;
import app.ui.navigation.api.NavigationItem;
import app.ui.navigation.rows.AffiliateNavigationRow;
import app.ui.navigation.rows.HomeNavigationRow;
import app.ui.navigation.rows.NetworkLogoNavigationRow;
import app.ui.navigation.rows.NetworkNavigationRow;
import app.ui.navigation.rows.ResourceNavigationRow;
import app.ui.navigation.rows.SettingsNavigationRow;
import app.util.AppLog;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.discoverygo.controls.verticalslider.DiscoveryVerticalSliderLayout;
import com.veltavo.discoverygo.models.api.Network;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeNavigationFragment extends AbstractContentFragment implements DataListener {
    public String TAG = AppLog.tagFor(HomeNavigationFragment.class);

    public DiscoveryVerticalSliderLayout mNetworkSlider;
    /**
     * Analytics label and action, filled in by selectNetwork just before the navigation click
     * event is pushed.
     */
    public String mGTMLabel;
    public String mGTMAction;

    public LinearLayout mNetworkHeader;
    /**
     * Holds the in-flight fetch; it is set back to null when cancelled.
     */
    public NetworkManager mNetworksTask;
    public PlaceholderListener mNetworkChangedListener;
    public MyVideosTypeListener mHomeNavigationListener;

    /**
     * Static accessor for code outside the fragment that needs the listener provided by the
     * activity.
     */
    public static MyVideosTypeListener getHomeNavigationListener(HomeNavigationFragment fragment) {
        return fragment.mHomeNavigationListener;
    }

    /* =========================
             * LifeCycle Methods *
             ========================= */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time if the host activity lacks either interface, rather than on first
        // use.
        try {
            mNetworkChangedListener = (PlaceholderListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement INetworkChangedListener");
        }

        try {
            mHomeNavigationListener = (MyVideosTypeListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement IHomeNavigationListener");
        }
    }

    @Override
    public View onCreateDelegateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment framework attaches the returned
        // view itself.
        View v = inflater.inflate(R.layout.fragment_network_navigation, container, false);

        mNetworkHeader = (LinearLayout) v.findViewById(R.id.vsl_network_header);
        mNetworkSlider = (DiscoveryVerticalSliderLayout) v.findViewById(R.id.vsl_network_slider);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped with the view; onResume and onFragmentDataLoaded check mNetworkSlider for null
        // before use.
        mNetworkHeader = null;
        mNetworkSlider = null;
    }

    @Override
    public void onResume() {
        AppLog.pause();
        super.onResume();

        // Starts a fetch only when the last one did not complete, so returning to a loaded menu
        // does not fetch again.
        if (!isFragmentDataLoaded()) {
            onDone();
        }

        if (mNetworkSlider != null) {
            mNetworkSlider.restoreSelection();
        }
    }

    @Override
    public void onPause() {
        AppLog.pause();
        super.onPause();
        // Cancels only an unfinished fetch; after a completed load the loaded flag stays true.
        if (!isFragmentDataLoaded()) {
            cancelNetworksTask();
        }
    }

    @Override
    public void onDone() {
        AppLog.pause();
        // Cancelling first keeps at most one request outstanding. Because cancelling clears
        // mNetworksTask, a new manager is created below on every call.
        cancelNetworksTask();
        setIsFragmentDataLoaded(false);

        if (mNetworksTask == null) {
            mNetworksTask = new NetworkManager();
        }

        // The result is delivered to a NetworkListCallback that holds this fragment.
        mNetworksTask.fetchNetworks(getActivity(), new NetworkListCallback(this));
    }

    @Override
    public void onFragmentDataLoaded() {
        AppLog.pause();

        // Results that arrive after the activity is gone are dropped, and the data stays marked
        // unloaded, so the next onResume fetches again.
        if (isActivityDestroyed()) {
            AppLog.release();
            return;
        }

        // The header is inserted only while the slider is still the first child. Once the header
        // sits at index 0, later loads skip this block, so the header is added once.
        if (mNetworkHeader.getChildAt(0).equals(mNetworkSlider)) {
            NavigationItem header = new NetworkLogoNavigationRow(getDeviceForm(getContext()));
            View headerView = header.createView(mNetworkHeader);
            View dropShadowLine = headerView.findViewById(R.id.header_drop_shadow_view);
            dropShadowLine.setVisibility(View.VISIBLE);

            mNetworkHeader.addView(header.createView(mNetworkHeader), 0);

            // setElevation exists only from API 21, so older devices get no elevation here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mNetworkHeader.setElevation(mDefaultElevation);
            }
        }

        List<NavigationItem> networks = new ArrayList<>();

        // device form ordinal: 0 gets the full phone menu, 2 only the network list
        switch (getDeviceForm(getActivity()).ordinal()) {
            case 0:
                // The first row is either a home row or, when networks are disabled, the first
                // fetched network renamed with the home label. That branch needs at least one
                // network, since get(0) throws on an empty list.
                if (DiscoveryApplication.mInstance.isNetworkEnabled()) {
                    networks.add(new HomeNavigationRow(getDeviceForm(getActivity()), new ShowAllClickListener(this)));
                } else {
                    Network mAggregateNetwork = NetworkManager.getInstance().getNetworks().get(0);
                    mAggregateNetwork.setName(getString(R.string.navigation_home));
                    networks.add(new NetworkNavigationRow(mAggregateNetwork, getDeviceForm(getActivity()),
                            R.drawable.ic_home_icon_white, new NetworkBannerClickListener(this, mAggregateNetwork)));
                }

                networks.add(new ResourceNavigationRow(R.string.navigation_shows, R.drawable.ic_phone_menu_shows_icon,
                        getDeviceForm(getActivity()), new RefreshClickListener(this)));
                networks.add(new ResourceNavigationRow(R.string.navigation_continue_watching, R.drawable.ic_phone_menu_continue_watching_icon,
                        getDeviceForm(getActivity()), new ContinueWatchingClickListener(this)));
                networks.add(new ResourceNavigationRow(R.string.navigation_favorite_shows, R.drawable.ic_phone_menu_favorite_shows_icon,
                        getDeviceForm(getActivity()), new FavoritesClickListener(this)));
                networks.add(new ResourceNavigationRow(R.string.navigation_watch_later, R.drawable.ic_phone_menu_watch_later_icon,
                        getDeviceForm(getActivity()), new WatchlistClickListener(this)));

                if (DiscoveryApplication.mInstance.isLiveTvEnabled()) {
                    // The stored flag means the live TV attribute goes to Braze only once for
                    // these preferences, not on every menu build.
                    if (!AppPrefs.getBooleanOrFalse(getActivity(), "appboy_clicked_watched_live")) {
                        AppPrefs.putBoolean(getActivity(), "appboy_clicked_watched_live", true);
                        AnalyticsTracker.sendBrazeEventBoolean(getActivity(), getString(R.string.ab_custom_attributes_clicked_watched_live), true);
                    }
                    networks.add(new ResourceNavigationRow(R.string.navigation_watch_live_tv, R.drawable.ic_live_icon_white, getDeviceForm(getActivity()), new LiveTvClickListener(this)));
                }

                networks.add(new ResourceNavigationRow(R.string.navigation_genres, R.drawable.ic_genres_icon_white, getDeviceForm(getActivity()), new GenresClickListener(this)));

                // Adds one row per fetched network, in the order NetworkManager returns them.
                if (DiscoveryApplication.mInstance.isNetworkEnabled()) {
                    for (Network network : NetworkManager.getInstance().getNetworks()) {
                        networks.add(new NetworkNavigationRow(network, getDeviceForm(getActivity()), new NetworkTileClickListener(this, network)));
                    }
                }

                networks.add(new SettingsNavigationRow(R.string.navigation_settings, R.drawable.ic_settings_icon_white, getDeviceForm(getActivity()), new SettingsClickListener(this)));
                networks.add(new AffiliateNavigationRow(new AffiliateClickListener(this)));

                break;

            // Ordinal 2 gets the home row plus the networks only when networks are enabled, and an
            // empty list otherwise; any other ordinal also leaves the list empty.
            case 2:
                if (DiscoveryApplication.mInstance.isNetworkEnabled()) {
                    networks.add(new HomeNavigationRow(getDeviceForm(getActivity()), new ShowAllClickListener(this)));

                    for (Network network : NetworkManager.getInstance().getNetworks()) {
                        networks.add(new NetworkNavigationRow(network, getDeviceForm(getActivity()), new NetworkTileClickListener(this, network)));
                    }
                }
                break;
        }

        // The slider is skipped when the view has been destroyed, but the data is still marked
        // loaded below.
        if (mNetworkSlider != null) {
            mNetworkSlider.setTabs(networks);
            mNetworkSlider.postInvalidate();
        }

        showContentView();
        setIsFragmentDataLoaded(true);
    }
    /* =========================
             * Helper Methods *
             ========================= */
    public void cancelNetworksTask() {
        AppLog.resume();

        if (mNetworksTask != null) {
            mNetworksTask.cancelRequests();
            mNetworksTask = null;
        }
    }

    /**
     * Handles a tap on a network row. It pushes a navigation click event, then tells the host
     * activity either that networks are disabled (onEmpty) or, through onRefreshed, to show that
     * network's home, switching the current network first when it differs.
     */
    public static void selectNetwork(HomeNavigationFragment fragment, Network network) {
        // google trackzz
        fragment.mGTMLabel = fragment.getString(R.string.analytics_pageview_home);
        // The action joins three parts with pipes: the home page name, "hamburger", and the home
        // page name again.
        fragment.mGTMAction = String.format("%s|%s|%s", fragment.getString(R.string.analytics_pageview_home),
                "hamburger", fragment.getString(R.string.analytics_pageview_home));

        AnalyticsTracker.pushTrackedEvent(AnalyticsTracker.EventBuilder.createNavClickEvent(fragment.getActivity(), fragment.mGTMAction, fragment.mGTMLabel));

        if (!DiscoveryApplication.mInstance.isNetworkEnabled()) {
            fragment.mHomeNavigationListener.onEmpty();
            return;
        }

        // Reselecting the current network skips the switch and the Braze events and only
        // refreshes.
        if (NetworkManager.getInstance().isCurrentNetwork(network)) {
            fragment.mHomeNavigationListener.onRefreshed();
        } else {
            NetworkManager.getInstance().setCurrentNetwork(network);

            // Appboy Track Network Visited
            HashMap<String, String> eventProperties = new HashMap<String, String>();
            // A null network is reported with the aggregate name and code strings.
            String networkName = (network == null) ? fragment.getString(R.string.ab_event_aggregate_network_name) : network.getName();
            String networkId = (network == null) ? fragment.getString(R.string.ab_event_aggregate_network_code) : network.getId();
            eventProperties.put(fragment.getString(R.string.ab_event_network_name_property), networkName);
            eventProperties.put(fragment.getString(R.string.ab_event_id_property), networkId);
            AnalyticsTracker.sendBrazeEvent(fragment.getString(R.string.ab_event_network_visited), eventProperties, fragment.getActivity());

            // Appboy Update Channels Visisted
            if (network != null && AppPrefs.addToStringArray(fragment.getActivity(), "appboy_channels_visited", network.getCode())) {
                // Sent only when addToStringArray returns true, and then with the full stored
                // array rather than just this network's code.
                AnalyticsTracker.sendBrazeEventArray(fragment.getActivity(), fragment.getString(R.string.ab_custom_attributes_channels_visited), AppPrefs.getStringArray(fragment.getActivity(), "appboy_channels_visited"));
            }

            // Show the home of the newly selected network
            fragment.mHomeNavigationListener.onRefreshed();
        }
    }

}
