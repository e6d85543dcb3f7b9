/*
 * Sends analytics when the user switches my-videos tabs. On each selection it may move the
 * previous destination into source. It then maps tab index 0, 1 or 2 to a screen type and a page
 * name and stores the screen type as the new link destination. Finally it pushes a nav-click event
 * built from source, a fixed header segment and that destination, followed by a show-view event.
 */
package app.myvideos;

import androidx.viewpager.widget.ViewPager;

import app.analytics.tracking.AnalyticsTracker;

import com.veltavo.dfcgo.R;

public class MyVideosPageChangeListener implements ViewPager.OnPageChangeListener {
    private final MyVideosFragment fragment;

    public MyVideosPageChangeListener(MyVideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        // Source takes the previous destination unless source still equals the home page-view
        // string and no destination is set yet. Example: with source equal to that string, tab 1
        // keeps source unchanged; a later switch to tab 2 sets source to the favorites screen
        // type.
        if (!MyVideosFragment.getSource(fragment).equals(fragment.getString(R.string.analytics_pageview_home)) ||
                !MyVideosFragment.getLinkDestination(fragment).equals(""))
            MyVideosFragment.setSource(fragment, MyVideosFragment.getLinkDestination(fragment));
        String pageName = "";
        String showName = "";
        // Any index other than 0, 1 or 2 leaves both names empty, so the stored destination
        // becomes an empty string.
        switch (i) {
            case 0:
                showName = fragment.getString(R.string.analytics_screentype_continue_watching);
                pageName = fragment.getString(R.string.analytics_pageview_continue_watching);
                break;
            case 1:
                showName = fragment.getString(R.string.analytics_screentype_favorite_shows);
                pageName = fragment.getString(R.string.analytics_pageview_favorite_shows);
                break;
            case 2:
                showName = fragment.getString(R.string.analytics_screentype_watch_later);
                pageName = fragment.getString(R.string.analytics_pageview_watch_later);
                break;
        }
        MyVideosFragment.setLinkDestination(fragment, showName);
        // The location has the form source|header-main|nav label|destination, built after the
        // destination is updated, so it names the tab just selected.
        String location = String.format("%s|%s|%s", MyVideosFragment.getSource(fragment), "header-main|" + fragment.getString(R.string.analytics_nav_clicks_non_hamburger), MyVideosFragment.getLinkDestination(fragment));
        AnalyticsTracker.pushTrackedEvent(AnalyticsTracker.EventBuilder.createNavClickEvent(fragment.getActivity(), location, pageName));
        if (null != pageName) AnalyticsTracker.trackShowView(fragment.getActivity(), pageName, showName, null);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
