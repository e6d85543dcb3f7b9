/*
 * Page listener for the phone featured pager. Dragging pauses auto-advance and returning to idle
 * resumes it; selecting the last page asks the fragment's loader for the next page.
 */
package app.home.featured;

import androidx.viewpager.widget.ViewPager;

public class FeaturedPageListener implements ViewPager.OnPageChangeListener {

	public static final int VISIBLE_THRESHOLD = 1;

	public final HomeFeaturedFragment2 fragment;

	public FeaturedPageListener(HomeFeaturedFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			HomeFeaturedFragment2.setAutoAdvanceEnabled(fragment, false);
		}
		else if (state == ViewPager.SCROLL_STATE_IDLE) {
			HomeFeaturedFragment2.setAutoAdvanceEnabled(fragment, true);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageSelected(int position) {
		//If last page visible.
		if (position >= HomeFeaturedFragment2.getFeaturedPagerAdapter(fragment).getCount() - VISIBLE_THRESHOLD) {
			// For example, with 5 pages and a threshold of 1, selecting position 4 triggers this.
			// getFeaturedPagination creates a loader if none exists.
			HomeFeaturedFragment2.getFeaturedPagination(fragment).loadNextPage();
		}
	}
}
