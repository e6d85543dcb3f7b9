package com.veltavo.discoverygo.activities.home;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewpager.widget.ViewPager;

import app.home.ui.HomeActivityBase;
import app.home.ui.HomeTabletBrowseClickListener;
import app.home.ui.HomeTabletLiveClickListener;
import app.home.ui.HomeTabletMyVideosClickListener;
import app.home.ui.HomeTabletSearchClickListener;
import app.ui.pager.HomeTabsPagerAdapter;
import app.util.ThemeUtils;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.discoverygo.controls.slidingtablayout.SlidingTabLayout;
import com.veltavo.discoverygo.fragments.home.HomeNavigationFragment;

/**
 * The home screen of tablets: the home tabs (featured page, shows, genres) under a tab strip, the
 * toolbar's buttons for live TV, My Videos, search and settings, and the list of networks
 * ({@link HomeNavigationFragment}) beside them.
 */
public class HomeTabletActivity extends HomeActivityBase {
    // Pager positions of the tabs that HomeTabsPagerAdapter creates on tablets
    public static final int TAB_HOME = 0;
    public static final int TAB_SHOWS = 1;
    public static final int TAB_GENRES = 2;

    public ViewPager mViewPager;
    public SlidingTabLayout mSlidingTabs;
    public HomeTabsPagerAdapter mPagerAdapter;
    public HomeNavigationFragment mHomeNavigationFragment;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int tabPosition = TAB_HOME;
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            tabPosition = extras.getInt(BUNDLE_TAB_POSITION, TAB_HOME);
            mAllShowsTabIndex = extras.getInt(BUNDLE_ALL_SHOWS_TAB_INDEX, 0);
        }

        mPagerAdapter = new HomeTabsPagerAdapter(getSupportFragmentManager(), this, mAllShowsTabIndex);
        mViewPager = (ViewPager) findViewById(R.id.vp_home);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(createPageChangeListener());
        mViewPager.setCurrentItem(tabPosition);

        mSlidingTabs = (SlidingTabLayout) findViewById(R.id.slidingtabs_home);
        mSlidingTabs.setViewPager(mViewPager);

        findViewById(R.id.btn_home_live).setOnClickListener(new HomeTabletLiveClickListener(this));
        findViewById(R.id.btn_home_myvideos).setOnClickListener(new HomeTabletMyVideosClickListener(this));
        findViewById(R.id.btn_home_search).setOnClickListener(new HomeTabletSearchClickListener(this));
        findViewById(R.id.btn_home_settings).setOnClickListener(new HomeTabletBrowseClickListener(this));
        findViewById(R.id.btn_home_live).setVisibility(DiscoveryApplication.mInstance.isLiveTvEnabled() ? View.VISIBLE : View.GONE);

        mHomeNavigationFragment = new HomeNavigationFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_navigation, mHomeNavigationFragment)
                .commit();
    }

    @Override
    public void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getToolbar().setNavigationIcon(null);
        addMediaRouterButton((MediaRouteButton) findViewById(R.id.btn_media_router));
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
    public HomeTabsPagerAdapter getPagerAdapter() {
        return mPagerAdapter;
    }

    @Override
    public View findViewForId(final int id) {
        return findViewById(id);
    }

    public final void selectTab(final int position) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position);
        }
    }

    /**
     * Colors the toolbar and the tab strip for the current network (none for all networks).
     */
    public final void updateTheme() {
        if (!DiscoveryApplication.mInstance.isThemeDisabled()) {
            setThemeColors(getToolbar(), ThemeUtils.getPrimaryColor());
            mSlidingTabs.setBackgroundColor(ThemeUtils.getPrimaryColor());
        }
    }

    /* Network list (MyVideosTypeListener); My Videos, live TV and settings come from the base class
     ******************************************************************************************** */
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
        updateTheme();
        mPagerAdapter = new HomeTabsPagerAdapter(getSupportFragmentManager(), this, mAllShowsTabIndex);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setCurrentItem(TAB_HOME);
        mSlidingTabs.setViewPager(mViewPager);
    }

    @Override
    public void onScrolled() {
        selectTab(TAB_SHOWS);
    }
}
