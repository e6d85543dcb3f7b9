/*
 * Builds the tab fragments once, in the constructor, choosing the set by the device type's
 * ordinal. Ordinal 0 gets six tabs (featured, shows, three MyVideos lists, genres), ordinal 2 gets
 * three (featured, shows, genres), and any other ordinal gets none. The pager is then served these
 * same instances by index. Page titles come from each fragment's addSettingsRows.
 */
package app.ui.pager;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.home.browse.BaseBrowseFragment;
import app.home.browse.GenresFragment;
import app.home.featured.HomeTabFeaturedPageFragment;
import app.home.shows.HomeShowsTabFragment;
import app.home.shows.ShowsTabFragment;
import app.myvideos.MyVideosFragment;
import app.util.DeviceUtils;

import com.veltavo.discoverygo.models.myvideos.enums.MyVideosTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class HomeTabsPagerAdapter extends FragmentStatePagerAdapter {
	public List<BaseBrowseFragment> mHomeTabs = new ArrayList<>();

	public HomeTabsPagerAdapter(FragmentManager fragmentManager, Context ctx, int showsTabToShowFirst) {
		super(fragmentManager, 0);

		// Switching on the ordinal ties the tab set to the enum's declaration order, so reordering
		// its constants changes which branch runs; an unmatched ordinal leaves the pager empty.
		switch (DeviceUtils.getDeviceType(ctx).ordinal()) {
			case 0: {
				mHomeTabs.add(new HomeTabFeaturedPageFragment());

                Bundle args = new Bundle();
                // The first shows tab to display is passed through arguments under
                // ShowsTabFragment's key; the ordinal 2 branch uses HomeShowsTabFragment's key
                // instead.
                args.putInt(ShowsTabFragment.BUNDLE_ALL_SHOWS_TAB, showsTabToShowFirst);
                ShowsTabFragment showsTabFragment = new ShowsTabFragment();
                showsTabFragment.setArguments(args);

				mHomeTabs.add(showsTabFragment);
				mHomeTabs.add(MyVideosFragment.newInstance(MyVideosTypeEnum.CONTINUE_WATCHING));
				mHomeTabs.add(MyVideosFragment.newInstance(MyVideosTypeEnum.FAVORITES));
				mHomeTabs.add(MyVideosFragment.newInstance(MyVideosTypeEnum.WATCHLIST));
				mHomeTabs.add(new GenresFragment());
				break;
			}
			case 2: {
				mHomeTabs.add(new HomeTabFeaturedPageFragment());

				Bundle args = new Bundle();
				args.putInt(HomeShowsTabFragment.BUNDLE_ALL_SHOWS_TAB, showsTabToShowFirst);
				HomeShowsTabFragment showsTabFragment = new HomeShowsTabFragment();
				showsTabFragment.setArguments(args);

				mHomeTabs.add(showsTabFragment);
				mHomeTabs.add(new GenresFragment());

				break;
			}
		}
	}
	
	/**
	 * Detached tabs are skipped, not remembered: a tab attached later gets no catch-up onDone from
	 * here.
	 */
	public void refreshVisibleTabs() {
		// Notify the tabs that are attached to an activity
		for (final BaseBrowseFragment fragment : mHomeTabs) {
			if (fragment.getActivity() != null) {
				fragment.onDone();
			}
		}
	}

	@Override
	public int getCount() {
		return mHomeTabs.size();
	}

	@Override
	public Fragment getItem(int position) {
		// The same pre-built instance is returned each time, because the tabs are created up front
		// rather than here.
		return mHomeTabs.get(position);
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		// The position must be below getCount, or the list lookup throws
		// IndexOutOfBoundsException.
		return mHomeTabs.get(position).addSettingsRows();
	}
}
