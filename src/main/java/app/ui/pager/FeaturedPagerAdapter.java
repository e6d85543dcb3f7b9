/*
 * Pages a growing list of featured items. addItems creates or extends the list and calls
 * notifyDataSetChanged. getItem then builds a fresh HomeFeaturedFragment per page, which gets the
 * whole list plus its own carousel position.
 */
package app.ui.pager;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import app.home.featured.HomeFeaturedFragment;
import app.util.AppLog;

import com.veltavo.discoverygo.models.api.FeaturedItem;

import java.util.ArrayList;
import java.util.List;

public class FeaturedPagerAdapter extends FragmentStatePagerAdapter {
    public static final String TAG = AppLog.tagFor(FeaturedPagerAdapter.class);
    public List<FeaturedItem> mFeaturedItems;

	public FeaturedPagerAdapter(FragmentManager fragmentManager) {
		// Behavior 0 selects the legacy setUserVisibleHint mode of FragmentStatePagerAdapter.
		super(fragmentManager, 0);
	}

	public void addItems(List<FeaturedItem> items) {
		if (mFeaturedItems == null) {
			// The first call copies items into a new list and later calls append, so duplicates
			// are kept; a null items list throws here.
			mFeaturedItems = new ArrayList<FeaturedItem>(items);
		} else {
			mFeaturedItems.addAll(items);
		}

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (mFeaturedItems != null) {
			return mFeaturedItems.size();
		}

		return 0;
	}

	@Override
	public Fragment getItem(final int position) {
		if (mFeaturedItems != null) {
			Fragment fragment = new HomeFeaturedFragment();
			Bundle args = new Bundle();
			// Every page gets a copy of the full list: with 5 items, page 2 receives all 5 and
			// carousel_position 2.
			args.putParcelableArrayList("featured", new ArrayList<Parcelable>(mFeaturedItems));
			args.putInt("carousel_position", position);
			fragment.setArguments(args);
			return fragment;
		} else {
			return null;
		}
	}

	public List<FeaturedItem> getFeaturedItems() {
		return mFeaturedItems;
	}

    @Override
    public int getItemPosition(Object object) {
        // getItemPosition is used in notifyDataSetChanged() to check if items have moved or been deleted.
        // Returning PagerAdapter.POSITION_NONE will cause it to destroy and recreate all the Views.
        return PagerAdapter.POSITION_NONE;
    }
}
