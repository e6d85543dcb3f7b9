package com.veltavo.discoverygo.activities.home;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import app.home.ui.HomeActivityBase;
import app.home.ui.HomePhoneDrawerListener;
import app.home.ui.HomePhoneNavClickListener;
import app.listener.VideoShowListener;
import app.myvideos.MyVideosFragment;
import app.ui.pager.HomeTabsPagerAdapter;
import app.util.ThemeUtils;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.discoverygo.fragments.home.HomeNavigationFragment;
import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.myvideos.enums.MyVideosTypeEnum;
import com.veltavo.discoverygo.models.views.videoplayer.VodVideoPlayerViewModel;

/**
 * The home screen of phones: the home tabs (featured page, shows, the three My Videos lists and
 * genres) in a pager, chosen from the navigation drawer ({@link HomeNavigationFragment}), which also
 * switches networks.
 */
public class HomePhoneActivity extends HomeActivityBase implements VideoShowListener {
    // Pager positions of the tabs that HomeTabsPagerAdapter creates on phones
    public static final int TAB_HOME = 0;
    /**
     * The My Videos tabs follow Shows, starting at TAB_SHOWS + 1 = 2, in MyVideosFragment's order.
     */
    public static final int TAB_SHOWS = 1;
    /**
     * Home 0, Shows 1, three My Videos tabs at 2 to 4, so Genres is 5. Changing the tab count or
     * order in HomeTabsPagerAdapter shifts these.
     */
    public static final int TAB_GENRES = 5;

    public DrawerLayout mDrawerLayout;
    public ViewPager mViewPager;
    public HomeTabsPagerAdapter mPagerAdapter;
    public HomeNavigationFragment mHomeNavigationFragment;
    public int mDrawerNavigationIcon = R.drawable.ic_home_icon_white;

    public static DrawerLayout getDrawerLayout(final HomePhoneActivity activity) {
        return activity.mDrawerLayout;
    }

    public static Toolbar getOpeningToolbar(final HomePhoneActivity activity) {
        return activity.getToolbar();
    }

    public static Toolbar getClosingToolbar(final HomePhoneActivity activity) {
        return activity.getToolbar();
    }

    public static Toolbar getDrawerOpenedToolbar(final HomePhoneActivity activity) {
        return activity.getToolbar();
    }

    public static Toolbar getDrawerClosedToolbar(final HomePhoneActivity activity) {
        return activity.getToolbar();
    }

    public static int getDrawerNavigationIcon(final HomePhoneActivity activity) {
        return activity.mDrawerNavigationIcon;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no extras the home tab shows and mAllShowsTabIndex keeps its inherited value.
        int tabPosition = TAB_HOME;
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            tabPosition = extras.getInt(BUNDLE_TAB_POSITION, TAB_HOME);
            mAllShowsTabIndex = extras.getInt(BUNDLE_ALL_SHOWS_TAB_INDEX, 0);
        }

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerLayout.addDrawerListener(new HomePhoneDrawerListener(this));

        // mAllShowsTabIndex is handed to the adapter here and again in onRefreshed, so the chosen
        // shows sub-tab survives a network change.
        mPagerAdapter = new HomeTabsPagerAdapter(getSupportFragmentManager(), this, mAllShowsTabIndex);
        mViewPager = (ViewPager) findViewById(R.id.vp_home);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(createPageChangeListener());
        mViewPager.setCurrentItem(tabPosition);

        mHomeNavigationFragment = new HomeNavigationFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_navigation, mHomeNavigationFragment)
                .commit();
    }

    @Override
    public void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getToolbar().setNavigationIcon(mDrawerNavigationIcon);
        getToolbar().setNavigationOnClickListener(new HomePhoneNavClickListener(this));
        updateTheme();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        createMenuForAffiliate(menu, false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);
        prepareMenuWithAffiliate();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and only leaves the screen when the drawer is closed.
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public HomeTabsPagerAdapter getPagerAdapter() {
        return mPagerAdapter;
    }

    @Override
    public View findViewForId(final int id) {
        return findViewById(id);
    }

    public final void closeDrawer() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
        }
        // The navigation icon is reset even when there is no drawer layout.
        getToolbar().setNavigationIcon(mDrawerNavigationIcon);
    }

    /**
     * Closes the drawer and shows the tab at the given pager position.
     */
    public final void selectTab(final int position) {
        closeDrawer();
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position);
        }
    }

    /**
     * Colors the toolbar for the current network (none for all networks).
     */
    public final void updateTheme() {
        // With theming disabled the toolbar keeps its colors unchanged.
        if (!DiscoveryApplication.mInstance.isThemeDisabled()) {
            setThemeColors(getToolbar(), ThemeUtils.getPrimaryColor());
        }
    }

    /* Navigation drawer (MyVideosTypeListener)
     ******************************************************************************************** */
    @Override
    public void onTypeSelected(final MyVideosTypeEnum type) {
        switch (type) {
            case CONTINUE_WATCHING:
                // Pager position is TAB_SHOWS + 1 plus the list's position within
                // MyVideosFragment. Types without a case select nothing and leave the drawer open.
                selectTab(TAB_SHOWS + 1 + MyVideosFragment.CONTINUE_WATCHING_POSITION);
                break;
            case FAVORITES:
                selectTab(TAB_SHOWS + 1 + MyVideosFragment.FAVORITES_POSITION);
                break;
            case WATCHLIST:
                selectTab(TAB_SHOWS + 1 + MyVideosFragment.WATCH_LATER_POSITION);
                break;
        }
    }

    @Override
    public void onEmpty() {
        selectTab(TAB_HOME);
    }

    @Override
    public void onLoaded() {
        selectTab(TAB_GENRES);
    }

    /** The current network, new or chosen again: every tab loads anew for it. */
    @Override
    public void onRefreshed() {
        closeDrawer();
        updateTheme();
        // The adapter is replaced and the pager returns to the home tab. The shows sub-tab index
        // carries over.
        mPagerAdapter = new HomeTabsPagerAdapter(getSupportFragmentManager(), this, mAllShowsTabIndex);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setCurrentItem(TAB_HOME);
    }

    @Override
    public void onScrolled() {
        selectTab(TAB_SHOWS);
    }

    /* My Videos tabs (VideoShowListener)
     ******************************************************************************************** */
    @Override
    public void onVideoOpened(final Video video) {
        // Every video opened here except continue-watching gets the watchlist up-next list.
        gotoVideoPlayerPage(new VodVideoPlayerViewModel(video, false, VodVideoPlayerViewModel.UpNextType.MYVIDEOS_WATCHLIST));
    }

    @Override
    public void onContinueWatchingVideoOpened(final Video video) {
        gotoVideoPlayerPage(new VodVideoPlayerViewModel(video, false, VodVideoPlayerViewModel.UpNextType.MYVIDEOS_CONTINUE_WATCHING));
    }

    @Override
    public void onShowOpened(final Show show) {
        gotoShowPage(show);
    }
}
