/*
 * Hosts the my-videos screen in one of two forms, chosen by device type. On phones it shows a
 * single child list fragment picked by mMyVideosType; on other devices it shows a tabbed ViewPager
 * whose pages come from MyVideosPagerAdapter. It hands itself to its children as their
 * VideoDetailListener. It forwards video and show events to the activity, edit toggles to the
 * pager and tabs, and done to the pager or the child. Pause, resume, view destruction and
 * visibility are relayed to the phone child through nestedFragment. The fields source and
 * linkDestination hold analytics state that MyVideosPageChangeListener reads and writes through
 * the static accessors.
 */
package app.myvideos;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.callbacks.DataListener;
import app.home.browse.BaseBrowseFragment;
import app.listener.VideoShowListener;
import app.listeners.browse.VideoDetailListener;
import app.ui.pager.MyVideosPagerAdapter;
import app.util.AppLog;
import app.util.DeviceUtils;
import app.util.ThemeUtils;
import model.types.DeviceType;
import model.types.ErrorCode;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.discoverygo.controls.slidingtablayout.SlidingTabLayout;
import com.veltavo.discoverygo.controls.viewpagers.MyVideosViewPager;
import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.myvideos.enums.MyVideosTypeEnum;

public class MyVideosFragment extends BaseBrowseFragment
        implements VideoDetailListener, DataListener {
    /**
     * Tab indices. MyVideosPageChangeListener switches on the same literal values 0, 1 and 2, so a
     * tab reorder must change both places.
     */
    public static final int CONTINUE_WATCHING_POSITION = 0;
    public static final int FAVORITES_POSITION = 1;
    public static final int WATCH_LATER_POSITION = 2;

    public String TAG = AppLog.tagFor(MyVideosFragment.class);
    public MyVideosViewPager mMyVideosViewPager;
    public MyVideosPagerAdapter mMyVideosPagerAdapter;
    public SlidingTabLayout mMyVideosSlidingTabs;
    public AbstractMyVideosFragment nestedFragment;
    public MyVideosTypeEnum mMyVideosType;
    public VideoShowListener mMyVideosActivityListener;
    /**
     * Analytics origin, starting as "home". linkDestination stays empty until the first tab
     * selection.
     */
    public String source = "home";
    public String linkDestination = "";

    /**
     * The type drives the phone layout choice and addSettingsRows; a null type makes both switch
     * statements throw.
     */
    public static MyVideosFragment newInstance(MyVideosTypeEnum type) {
        MyVideosFragment fragment = new MyVideosFragment();
        fragment.mMyVideosType = type;
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement VideoShowListener. Every video and show callback below
        // goes through this reference.
        try {
            mMyVideosActivityListener = (VideoShowListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implement IMyVideosActivityListener");
        }
    }

    @Override
    public View onCreateDelegateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DeviceType deviceType = DeviceUtils.getDeviceType(getActivity());
        View root = null;

        // On phones no pager or tabs are created, so mMyVideosViewPager, mMyVideosSlidingTabs and
        // mMyVideosPagerAdapter stay null on this path. A type that matches none of the three
        // cases leaves root null.
        if (DeviceType.Phone == deviceType) {
            switch (mMyVideosType) {
                case CONTINUE_WATCHING:
                    root = inflater.inflate(R.layout.fragment_myvideos_continue_watching, container, false);
                    nestedFragment = ContinueWatchingFragment.newInstance(this);
                    // The child is committed to the activity's fragment manager, not
                    // getChildFragmentManager. The lifecycle overrides below reach it only through
                    // nestedFragment.
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container_continue_watching_hamburger, nestedFragment).commit();
                    break;
                case WATCHLIST:
                    root = inflater.inflate(R.layout.fragment_myvideos_watch_later, container, false);
                    nestedFragment = WatchlistFragment.newInstance(this);
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container_watch_later, nestedFragment).commit();
                    break;
                case FAVORITES:
                    root = inflater.inflate(R.layout.fragment_myvideos_fav_shows, container, false);
                    nestedFragment = FavoritesFragment.newInstance(this);
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container_fav_shows, nestedFragment).commit();
                    break;
            }
        } else {
            root = inflater.inflate(R.layout.fragment_myvideos, container, false);
            mMyVideosViewPager = (MyVideosViewPager) root.findViewById(R.id.vp_myvideos);
            mMyVideosSlidingTabs = (SlidingTabLayout) root.findViewById(R.id.slidingtabs_myvideos);
            mMyVideosSlidingTabs.setCustomTabView(R.layout.col_sliding_tab_myvideos, R.id.txt_title);
            mMyVideosSlidingTabs.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.greyEEE));
            mMyVideosSlidingTabs.setSelectedIndicatorColors(ThemeUtils.getPrimaryColor());
            // The tablet pages come from the pager adapter on the child fragment manager.
            // nestedFragment stays null here, so visibility and done go through
            // mMyVideosPagerAdapter instead.
            mMyVideosPagerAdapter = new MyVideosPagerAdapter(getActivity(), getChildFragmentManager(), this);
            mMyVideosViewPager.setAdapter(mMyVideosPagerAdapter);
            mMyVideosViewPager.addOnPageChangeListener(new MyVideosPageChangeListener(this));
            mMyVideosSlidingTabs.setViewPager(mMyVideosViewPager);
        }

        return root;
    }

    @Override
    public void onDestroyView() {
        // Drops the pager references together with the view. The null checks elsewhere then see a
        // phone-like state until the view is built again.
        mMyVideosViewPager = null;
        mMyVideosPagerAdapter = null;

        if (nestedFragment != null) {
            // The child's onDestroyView is called directly before this fragment's own super call.
            nestedFragment.onDestroyView();
            nestedFragment = null; // its view is gone: onCreateDelegateView makes a new one
        }

        super.onDestroyView();
    }

    @Override
    public void onPause() {
        if (nestedFragment != null) {
            // The child pauses before this fragment, and it resumes after it below, so the child
            // always runs inside the parent's resumed span.
            nestedFragment.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (nestedFragment != null) {
            nestedFragment.onResume();
        }
    }

    @Override
    public String addSettingsRows() {
        int stringId;
        // Picks the title for the settings row. The default branch also catches any type not
        // listed.
        switch (mMyVideosType) {
            case WATCHLIST:
                stringId = R.string.watch_later;
                break;
            case FAVORITES:
                stringId = R.string.favorite_shows;
                break;
            case CONTINUE_WATCHING:
            default:
                stringId = R.string.continue_watching;
                break;
        }

        return DiscoveryApplication.mInstance.getString(stringId);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The pager, when present, takes the visibility change for all its tabs. The phone child
        // gets it only when there is no pager.
        if (mMyVideosPagerAdapter != null) {
            mMyVideosPagerAdapter.setTabsUserVisible(isVisibleToUser);
        } else if (nestedFragment != null) {
            nestedFragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void onVideoQueued(Video video) {
        // Queued videos open as normal videos, while played videos open through the
        // continue-watching path below.
        mMyVideosActivityListener.onVideoOpened(video);
    }

    @Override
    public void onVideoPlayed(Video video) {
        mMyVideosActivityListener.onContinueWatchingVideoOpened(video);
    }

    @Override
    public void onShowPlayed(Show show) {
        mMyVideosActivityListener.onShowOpened(show);
    }

    @Override
    public void onToggled(boolean state) {
        // On phones both widgets are null, so toggling edit mode changes only the child's own
        // state.
        if (mMyVideosViewPager != null) {
            mMyVideosViewPager.setEditMode(state);
        }

        if (mMyVideosSlidingTabs != null) {
            mMyVideosSlidingTabs.setEditMode(state);
        }
    }

    @Override
    public void onDone() {
        // Done goes to the pager first, then to the phone child. With neither present, a
        // WATCH_LIST error view is shown.
        if (mMyVideosPagerAdapter != null) {
            mMyVideosPagerAdapter.onDone();
        } else if (nestedFragment != null) {
            nestedFragment.onDone();
        } else {
            showAndTrackErrorView(ErrorCode.WATCH_LIST, "Missing pager adapter");
        }
    }

    public static String getSource(MyVideosFragment fragment) {
        return fragment.source;
    }

    /**
     * Static setters return the value they store, so a caller can use it inline.
     */
    public static String setSource(MyVideosFragment fragment, String source) {
        fragment.source = source;
        return source;
    }

    public static String getLinkDestination(MyVideosFragment fragment) {
        return fragment.linkDestination;
    }

    public static String setLinkDestination(MyVideosFragment fragment, String linkDestination) {
        fragment.linkDestination = linkDestination;
        return linkDestination;
    }
}
