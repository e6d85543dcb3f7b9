/*
 * Hosts the home shows tab: a two-button tab bar whose A-Z and latest buttons swap between two
 * FrameLayout containers, each filled on demand with its own child fragment. The tab runnables in
 * this package reach the containers and child fragments through the static accessor pairs, so
 * these fields are state shared with them. onCreate reads which tab to open from the arguments,
 * onCreateDelegateView binds the views, and onViewCreated installs the buttons and selects that
 * tab. onDone removes both child fragments and reselects the current tab, then marks the data as
 * loaded so onResume does not repeat it.
 */
package app.home.shows;

import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import app.home.browse.BaseBrowseFragment;
import app.util.AppLog;
import app.util.ThemeUtils;
import app.util.CallbackUtil;
import model.types.ErrorCode;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.discoverygo.controls.views.ButtonTabGroup;

public class HomeShowsTabFragment extends BaseBrowseFragment
{
    /**
     * Argument key for the initial tab index. Only 0 (A-Z) and 1 (latest) are accepted, which
     * matches the order of the tabs passed to setTabs.
     */
    public static String BUNDLE_ALL_SHOWS_TAB = "all_shows_tab";
    public String TAG = AppLog.tagFor(HomeShowsTabFragment.class);

    public FrameLayout mShowsAtoZContainer;    // Container layout for the "all shows" screen
    public FrameLayout mShowsRecentContainer;  // Container layout for the "recent shows" screen
    public int mAllShowsTabIndex;              // Tells which tab should be opened upon creation
    /**
     * Null until the A-Z tab is first shown. It is reset to null in onDestroyView and onDone, so
     * the next A-Z switch creates a fresh child.
     */
    public AllShowsFragment mHomeTabShowsAtoZFragment;
    public RecentShowsFragment mHomeTabShowsRecentFragment;
    public ButtonTabGroup mButtonTabGroup;

    /**
     * These static accessors let the tab runnables read and replace the fields. The setters return
     * the value they just stored.
     */
    public static AllShowsFragment getShowsAtoZFragment(HomeShowsTabFragment instance) {
        return instance.mHomeTabShowsAtoZFragment;
    }

    public static FrameLayout getShowsAtoZContainer(HomeShowsTabFragment instance) {
        return instance.mShowsAtoZContainer;
    }

    public static FrameLayout getShowsRecentContainer(HomeShowsTabFragment instance) {
        return instance.mShowsRecentContainer;
    }

    public static RecentShowsFragment getShowsRecentFragment(HomeShowsTabFragment instance) {
        return instance.mHomeTabShowsRecentFragment;
    }

    public static String getTag(HomeShowsTabFragment instance) {
        return instance.TAG;
    }

    public static RecentShowsFragment setShowsRecentFragment(HomeShowsTabFragment instance,
                                                              RecentShowsFragment fragment) {
        instance.mHomeTabShowsRecentFragment = fragment;
        return instance.mHomeTabShowsRecentFragment;
    }

    public static AllShowsFragment setShowsAtoZFragment(HomeShowsTabFragment instance,
                                                         AllShowsFragment fragment) {
        instance.mHomeTabShowsAtoZFragment = fragment;
        return instance.mHomeTabShowsAtoZFragment;
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the fragment
     * (i.e. upon screen orientation changes).
     */
    public HomeShowsTabFragment()
    {
    }

    /** {@inheritDoc} */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        AppLog.pause();
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Without arguments only the error view is shown, and mAllShowsTabIndex keeps its default
        // of 0.
        if (args == null)
        {
            String errorMessage = CallbackUtil.startMessage("No arguments provided to ").append(TAG).toString();
            showAndTrackErrorView(ErrorCode.SHOWS_ERROR, errorMessage);
            return;
        }

        mAllShowsTabIndex = args.getInt(BUNDLE_ALL_SHOWS_TAB);
        // An out-of-range index only shows the error view. The value itself is kept and is still
        // passed to selectTab in onViewCreated.
        if (mAllShowsTabIndex != 0 && mAllShowsTabIndex != 1)
        {
            String errorMessage = "All shows tab in bundles is invalid";
            showAndTrackErrorView(ErrorCode.SHOWS_ERROR, errorMessage);
        }
    }

    @Override
    public View onCreateDelegateView(LayoutInflater inflater,
                                       @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home_shows, container, false);

        LinearLayout buttonTabLayout = (LinearLayout) view.findViewById(R.id.btg_shows_type_container);

        // The tab bar takes the theme's primary color. Elevation is only set on API 21 and above,
        // where the view method exists.
        buttonTabLayout.setBackgroundColor(ThemeUtils.getPrimaryColor());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            buttonTabLayout.setElevation(mDefaultElevation);

        mButtonTabGroup = (ButtonTabGroup) view.findViewById(R.id.btg_shows_type);
        mShowsAtoZContainer = (FrameLayout)view.findViewById(R.id.container_shows_atoz);
        mShowsRecentContainer = (FrameLayout)view.findViewById(R.id.container_shows_recent);

        // Add a top padding as high as the action bar
        TypedArray styledAttributes = getActivity().obtainStyledAttributes(new int[]{
                android.R.attr.actionBarSize
        });
        // getDimension returns pixels, and the cast truncates them, so 56.7 becomes 56. If the
        // attribute is missing, the default 0 gives no padding.
        int mActionBarSize = (int) styledAttributes.getDimension(0, 0);
        view.setPadding(0, mActionBarSize, 0 , 0);

        return view;
    }

    @Override
    public void onDestroyView()
    {
        AppLog.pause();
        // The view references and child fragment references are cleared together. A new view
        // starts with no children, and the next tab switch creates them again.
        mShowsAtoZContainer = null;
        mShowsRecentContainer = null;
        mHomeTabShowsAtoZFragment = null;
        mHomeTabShowsRecentFragment = null;
        super.onDestroyView();
    }

    @Override
    public void onPause()
    {
        AppLog.pause();
        super.onPause();
        if (!isFragmentDataLoaded())
            releaseFragments();
    }

    @Override
    public void onResume()
    {
        AppLog.pause();
        super.onResume();

        // onDone sets the loaded flag, so later resumes skip this while the flag stays true.
        if (!isFragmentDataLoaded())
            onDone();
    }

    /**
     * Sets up the A-Z and latest tabs and selects the requested one.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        // The order of the pairs fixes the tab indices: 0 is A-Z and 1 is latest, the range that
        // onCreate checks.
        mButtonTabGroup.setTabs(
                new Pair<String, View.OnClickListener>(
                        getString(R.string.all_shows_sort_az),
                        new AtoZTabClickListener(this)),
                new Pair<String, View.OnClickListener>(
                        getString(R.string.all_shows_sort_latest),
                        new RecentTabClickListener(this)));

        if (mButtonTabGroup != null)
            mButtonTabGroup.selectTab(mAllShowsTabIndex);
    }

    @Override
    public String addSettingsRows()
    {
        // Returns the shows tab title from the application-wide instance's resources.
        return DiscoveryApplication.mInstance.getString(R.string.home_tab_shows);
    }

    public void releaseFragments()
    {
        AppLog.resume();
        // Nothing to release here.
    }

    @Override
    public void onDone()
    {
        AppLog.pause();
        releaseFragments();
        // Stops before the child fragment manager is used if the host activity is already
        // destroyed.
        if (isActivityDestroyed())
            return ;

        // Re-create child fragments:
        if (mHomeTabShowsAtoZFragment != null)
        {
            // commitAllowingStateLoss lets the removal go through even after the host's state has
            // been saved. Nulling the field afterwards makes the next tab runnable commit a new
            // child.
            FragmentTransaction ft =  getChildFragmentManager().beginTransaction();
            ft.remove(mHomeTabShowsAtoZFragment);
            ft.commitAllowingStateLoss();
            mHomeTabShowsAtoZFragment = null;
        }
        if (mHomeTabShowsRecentFragment != null)
        {
            FragmentTransaction ft =  getChildFragmentManager().beginTransaction();
            ft.remove(mHomeTabShowsRecentFragment);
            ft.commitAllowingStateLoss();
            mHomeTabShowsRecentFragment = null;
        }

        // Reapply original selection
        if (mButtonTabGroup != null)
            mButtonTabGroup.selectTab(mButtonTabGroup.getSelectedTab());

        // Setting the flag here stops onResume from calling onDone again.
        showContentView();
        setIsFragmentDataLoaded(true);
    }
}
