/*
 * Pager for three fixed tabs, built in the constructor in the order continue watching, favorites,
 * watchlist. Before it is stored, each tab gets a SchedulerProvider from ServiceLocator and the
 * caller's VideoDetailListener. As a DataListener, onDone fans out to every tab, and
 * setTabsUserVisible passes one visibility hint to all of them. getPageTitle maps positions 0 to 2
 * to string resources in that same order.
 */
package app.ui.pager;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.ServiceLocator;
import app.net.logging.SchedulerProvider;
import app.myvideos.AbstractMyVideosFragment;
import app.myvideos.ContinueWatchingFragment;
import app.myvideos.FavoritesFragment;
import app.myvideos.WatchlistFragment;
import app.listeners.browse.VideoDetailListener;
import app.callbacks.DataListener;

import com.veltavo.dfcgo.R;

import java.util.ArrayList;
import java.util.List;

public class MyVideosPagerAdapter extends FragmentStatePagerAdapter implements DataListener {

	public Context mContext;

	public List<AbstractMyVideosFragment> mMyVideosTabs;

	public MyVideosPagerAdapter(Context context, FragmentManager fragmentManager, VideoDetailListener activityListener) {
		super(fragmentManager, 0);
		mContext = context;
		mMyVideosTabs = new ArrayList<AbstractMyVideosFragment>();

		AbstractMyVideosFragment continueWatchingFragment = new ContinueWatchingFragment();
		// The scheduler is assigned straight after construction, before the fragment is attached;
		// each tab looks up the provider separately.
		continueWatchingFragment.mScheduler = ServiceLocator.get(SchedulerProvider.class);
		continueWatchingFragment.setFragmentListener(activityListener);
		mMyVideosTabs.add(continueWatchingFragment);

		AbstractMyVideosFragment favoritesFragment = new FavoritesFragment();
		favoritesFragment.mScheduler = ServiceLocator.get(SchedulerProvider.class);
		favoritesFragment.setFragmentListener(activityListener);
		mMyVideosTabs.add(favoritesFragment);

		AbstractMyVideosFragment watchlistFragment = new WatchlistFragment();
		watchlistFragment.mScheduler = ServiceLocator.get(SchedulerProvider.class);
		watchlistFragment.setFragmentListener(activityListener);
		mMyVideosTabs.add(watchlistFragment);
	}

	/**
	 * Applies the hint to all three tabs at once, not only the selected page.
	 */
	public void setTabsUserVisible(boolean userVisible) {
		for (AbstractMyVideosFragment fragment : mMyVideosTabs) {
			fragment.setUserVisibleHint(userVisible);
		}
	}

	@Override
	public void onDone() {
		for (final AbstractMyVideosFragment fragment : mMyVideosTabs) {
			fragment.onDone();
		}
	}

    @Override
    public int getCount() {
        return mMyVideosTabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns a pre-built instance; the index must be 0 to 2.
        return mMyVideosTabs.get(position);
    }

	@Override
	public CharSequence getPageTitle(int position) {
		// These cases must stay in step with the add order in the constructor; any other position
		// falls back to the first tab's title instead of throwing.
		switch (position) {
			case 0: {
				return mContext.getString(R.string.continue_watching);
			}
			case 1: {
				return mContext.getString(R.string.favorite_shows);
			}
			case 2: {
				return mContext.getString(R.string.watch_later_title);
			}
			default: {
				return mContext.getString(R.string.continue_watching);
			}
		}
	}
}
