/*
 * Moves the featured pager one page forward, wrapping back to the first page, each time a message
 * arrives. The fragment's auto-advance timer task sends these messages.
 */
package app.home.featured;

import android.os.Handler;
import android.os.Message;

public class AutoAdvanceHandler extends Handler {

	public final HomeFeaturedFragment2 fragment;

	public AutoAdvanceHandler(HomeFeaturedFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (HomeFeaturedFragment2.getFeaturedViewPager(fragment).getAdapter().getCount() > 0) {
			// For example, with 3 pages while showing page 2, (2 + 1) % 3 gives 0.
			int nextItem = (HomeFeaturedFragment2.getFeaturedViewPager(fragment).getCurrentItem() + 1) % HomeFeaturedFragment2.getFeaturedViewPager(fragment).getAdapter().getCount();
			HomeFeaturedFragment2.getFeaturedViewPager(fragment).setCurrentItem(nextItem, true);
		}
	}
}
