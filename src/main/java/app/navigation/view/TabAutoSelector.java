/*
 * Posted once a tab strip's slide animation ends, it calls select() on the strip's current tab, or
 * does nothing when the selected index is out of range.
 */
package app.navigation.view;

import app.ui.navigation.api.NavigationItem;

public class TabAutoSelector implements Runnable {
	public final TabStripScrollView tabStripScrollView;

	public TabAutoSelector(TabStripScrollView tabStripScrollView) {
		this.tabStripScrollView = tabStripScrollView;
	}

	@Override
	public void run() {
		if (TabStripScrollView.selectedTabOf(tabStripScrollView) != null) {
			TabStripScrollView.selectedTabOf(tabStripScrollView).select();
		}
	}
}
