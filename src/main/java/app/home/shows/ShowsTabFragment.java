/*
 * Hosts a two-page ViewPager, with A–Z shows at index 0 and latest shows at index 1, under a
 * ButtonTabGroup. Tabs and pages stay in sync both ways: a tab click posts a task that moves the
 * pager, and a page change selects the matching tab through ShowsPageChangeListener. The starting
 * page comes from the BUNDLE_ALL_SHOWS_TAB argument and is applied in onViewCreated, after
 * onCreateDelegateView has built the views. On resume, onDone reselects the tab for the current
 * page.
 */
package app.home.shows;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.home.browse.BaseBrowseFragment;
import app.genres.shows.AbstractContentFragment;
import app.util.AppLog;
import app.util.ThemeUtils;
import model.types.ErrorCode;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.discoverygo.controls.views.ButtonTabGroup;

import java.util.ArrayList;
import java.util.List;

public class ShowsTabFragment extends BaseBrowseFragment {

    /**
     * Argument key for the starting page index; only 0 and 1 are accepted.
     */
    public static String BUNDLE_ALL_SHOWS_TAB = "all_shows_tab";

    public String TAG = AppLog.tagFor(ShowsTabFragment.class);
    public ShowsPagerAdapter mShowsAdapter;
    public int mAllShowsTabIndex;
    public ViewPager mShowsViewPager;
    public ButtonTabGroup mShowsTabs;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AppLog.pause();
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments == null) {
            showAndTrackErrorView(ErrorCode.SHOWS_ERROR, "No arguments provided to " + TAG);
            return;
        }

        // Bundle.getInt returns 0 when the key is missing, so an absent value opens the A–Z page;
        // any value other than 0 or 1 shows the error view but is still kept.
        mAllShowsTabIndex = arguments.getInt(BUNDLE_ALL_SHOWS_TAB);
        if (mAllShowsTabIndex != 0 && mAllShowsTabIndex != 1) {
            showAndTrackErrorView(ErrorCode.SHOWS_ERROR, "All shows tab in bundles is invalid");
        }
    }

    @Override
    public View onCreateDelegateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_shows, container, false);

        mShowsTabs = (ButtonTabGroup) view.findViewById(R.id.btg_shows_type);
        mShowsTabs.setBackgroundColor(ThemeUtils.getPrimaryColor());

        // setElevation exists only from API 21 (Lollipop), so older devices skip it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            mShowsTabs.setElevation(mDefaultElevation);
        }

        mShowsViewPager = (ViewPager) view.findViewById(R.id.shows_viewpager);

        // Uses the child fragment manager so the page fragments belong to this fragment.
        mShowsAdapter = new ShowsPagerAdapter(getChildFragmentManager(), getActivity());
        mShowsViewPager.setAdapter(mShowsAdapter);
        // A page reached by swiping also selects its tab.
        mShowsViewPager.addOnPageChangeListener(new ShowsPageChangeListener());

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        String azTab = DiscoveryApplication.mInstance.getString(R.string.all_shows_sort_az);
        String latestTab = DiscoveryApplication.mInstance.getString(R.string.all_shows_sort_latest);

        // Each tab label is paired with a listener that moves the pager to that tab's page, and
        // the tabs are listed in the same order as the pager's pages.
        mShowsTabs.setTabs(new Pair<>(azTab, new AzTabClickListener(this, azTab)),
                new Pair<>(latestTab, new LatestTabClickListener(this, latestTab)));

        if (mShowsViewPager != null) {
            // Applied here because onCreate only reads the index, and the pager exists only after
            // onCreateDelegateView.
            mShowsViewPager.setCurrentItem(mAllShowsTabIndex);
        }
    }

    @Override
    public String addSettingsRows() {
        return BrowseSection.SHOWS.name();
    }

    @Override
    public void onDestroyView() {
        AppLog.pause();
        // The view fields are cleared after the base class finishes its own teardown.
        super.onDestroyView();
        mShowsTabs = null;
        mShowsAdapter = null;
        mShowsViewPager = null;
    }

    @Override
    public void onPause() {
        AppLog.pause();
        super.onPause();
        if (!isFragmentDataLoaded()) {
            onNoDataLoaded();
        }
    }

    private class ShowsPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (position >= 0 && position > getShowsAdapter(ShowsTabFragment.this).getCount()) {
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Called with the new page index, so the tab buttons follow swipes.
            getShowsTabs(ShowsTabFragment.this).selectTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) { }
    }

    @Override
    public void onResume() {
        AppLog.pause();
        super.onResume();
        if (!isFragmentDataLoaded()) {
            onDone();
        }
    }

    public void onNoDataLoaded() {
        AppLog.resume();
    }

    @Override
    public void onDone() {
        AppLog.resume();
        // Reselects the tab for the page currently showing, so the tab group matches the pager
        // after a resume.
        mShowsTabs.selectTab(mShowsViewPager.getCurrentItem());
    }

    private class ShowsPagerAdapter extends FragmentStatePagerAdapter {

        public List<AbstractContentFragment> mShowsTabs;

        public ShowsPagerAdapter(FragmentManager fm, Context context) {
            // Flag 0 is FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT.
            super(fm, 0);
            // Both page fragments are created up front, and getItem returns these same instances:
            // index 0 is AllShowsFragment and index 1 is RecentShowsFragment, matching the
            // tab-click tasks.
            mShowsTabs = new ArrayList<>();
            mShowsTabs.add(new AllShowsFragment());
            mShowsTabs.add(new RecentShowsFragment());
        }

        @Override
        public int getCount() {
            return mShowsTabs.size();
        }

        @Override
        public AbstractContentFragment getItem(int position) {
            // A position outside 0..1 throws IndexOutOfBoundsException from the list.
            return mShowsTabs.get(position);
        }
    }

    public static String getLogTag(ShowsTabFragment showsTabFragment) {
        return showsTabFragment.TAG;
    }

    /**
     * Used by the tab-click tasks; returns null after onDestroyView.
     */
    public static ViewPager getShowsViewPager(ShowsTabFragment showsTabFragment) {
        return showsTabFragment.mShowsViewPager;
    }

    public static ShowsPagerAdapter getShowsAdapter(ShowsTabFragment showsTabFragment) {
        return showsTabFragment.mShowsAdapter;
    }

    public static ButtonTabGroup getShowsTabs(ShowsTabFragment showsTabFragment) {
        return showsTabFragment.mShowsTabs;
    }
}
