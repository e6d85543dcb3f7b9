/*
 * Sends analytics when the home ViewPager lands on a tab and sets the toolbar elevation for that
 * tab. The tab is recognised by its page title, upper-cased and matched against fixed names; a
 * title that matches none of them falls to the default case. Each selection first promotes the
 * previously stored link destination to source and then stores a new destination. It then pushes a
 * nav-click event of source|header-main|section|destination and, for known tabs, tracks a page
 * view.
 */
package app.home.ui;

import android.os.Build;

import androidx.viewpager.widget.ViewPager;

import app.analytics.tracking.AnalyticsTracker;
import app.content.fetch.NetworkManager;
import app.util.AppLog;
import app.util.CallbackUtil;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.Network;
import model.types.DeviceType;

public class PageChangeListener implements ViewPager.OnPageChangeListener {
    private final HomeActivityBase activity;

    public PageChangeListener(final HomeActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        // do nothing
    }

    @Override
    public void onPageSelected(final int position) {
        String event = "";
        String linkDestination;
        // Default toolbar elevation from resources; only the SHOWS tab lowers it to 0.
        int elevation = activity.getResources().getDimensionPixelSize(R.dimen.default_elevation);

        // The adapter must return a non-null title for every position, or toString throws.
        final String pageTitle = activity.getPagerAdapter().getPageTitle(position).toString();
        // A null current network changes the HOME and SHOWS page names below.
        final Network currentNetwork = NetworkManager.getInstance().getCurrentNetwork();

        // The source update uses the destination stored by the previous selection, before the
        // switch overwrites it. For example, after BROWSE, selecting SETTINGS makes source the
        // BROWSE screen-type string. While source is still the home page view and no destination
        // is stored, source is left unchanged.
        if (!HomeActivityBase.getSource(activity).equals(activity.getString(R.string.analytics_pageview_home))
            || !HomeActivityBase.getLinkDestination(activity).equals("")) {
            // Give the next page the correct source, unless still on the initial Home page
            HomeActivityBase.setSource(activity, HomeActivityBase.getLinkDestination(activity));
        }

        // toUpperCase uses the default locale; a title such as "Watch Later" becomes "WATCH
        // LATER".
        switch (pageTitle.toUpperCase()) {
            case "HOME":
                // With a network selected, the page name is the network code followed by the
                // featured suffix. In both branches the stored destination is the home page view
                // string.
                if (currentNetwork == null) {
                    event = activity.getString(R.string.analytics_screentype_aggregated_feature);
                    linkDestination = activity.getString(R.string.analytics_pageview_home);
                } else {
                    event = activity.getString(R.string.analytics_screentype_network_feature);
                    linkDestination = currentNetwork.getCode() + activity.getString(R.string.analytics_pageview_network_featured);
                }
                HomeActivityBase.setLinkDestination(activity, activity.getString(R.string.analytics_pageview_home));
                break;
            case "BROWSE":
                // For this tab and the others below except HOME and SHOWS, the stored destination
                // is the screen-type event string, not the page-view name.
                event = activity.getString(R.string.analytics_screentype_genre_hub);
                linkDestination = activity.getString(R.string.analytics_pageview_genres);
                HomeActivityBase.setLinkDestination(activity, event);
                break;
            case "CONTINUE WATCHING":
                event = activity.getString(R.string.analytics_screentype_continue_watching);
                linkDestination = activity.getString(R.string.analytics_pageview_continue_watching);
                HomeActivityBase.setLinkDestination(activity, event);
                break;
            case "FAVORITE SHOWS":
                event = activity.getString(R.string.analytics_screentype_favorite_shows);
                linkDestination = activity.getString(R.string.analytics_pageview_favorite_shows);
                HomeActivityBase.setLinkDestination(activity, event);
                break;
            case "WATCH LATER":
                event = activity.getString(R.string.analytics_screentype_watch_later);
                linkDestination = activity.getString(R.string.analytics_pageview_watch_later);
                HomeActivityBase.setLinkDestination(activity, event);
                break;
            case "SHOWS":
                event = activity.getString(R.string.analytics_screentype_aggregated_show_hub);
                // The network code prefix is added only when a network exists; the stored
                // destination is the show page screen type, not the hub.
                linkDestination = (currentNetwork == null ? "" : currentNetwork.getCode()) + activity.getString(R.string.analytics_pageview_network_show_hub);
                HomeActivityBase.setLinkDestination(activity, activity.getString(R.string.analytics_screentype_show_page));
                elevation = 0;
                break;
            case "WATCH LIVE TV":
                event = activity.getString(R.string.analytics_screentype_live);
                linkDestination = activity.getString(R.string.analytics_pageview_live);
                HomeActivityBase.setLinkDestination(activity, event);
                break;
            case "SETTINGS":
                event = activity.getString(R.string.analytics_screentype_settings);
                linkDestination = activity.getString(R.string.analytics_pageview_settings);
                HomeActivityBase.setLinkDestination(activity, event);
                break;
            default:
                // An unknown title leaves event empty and linkDestination null. The stored
                // destination keeps its previous value, the nav click is still pushed with a null
                // page name, and no page view is tracked.
                HomeActivityBase.getTag(activity);
                String.format("OnPageChangeListener - Unknown page name: %s", new Object[]{null});
                AppLog.release();
                linkDestination = null;
                break;
        }

        final String sectionNameValue;
        if (HomeActivityBase.getDeviceFormOf(activity) == DeviceType.Phone) {
            sectionNameValue = activity.getString(R.string.analytics_nav_clicks_hamburger);
        } else {
            sectionNameValue = activity.getString(R.string.analytics_nav_clicks_non_hamburger);
        }
        // The header is "header-main|" plus the section label, so eventData reads
        // source|header-main|section|destination.
        final String header = CallbackUtil.newBuilder("header-main|")
                .append(sectionNameValue)
                .toString();
        // This reads the destination the switch just stored, which can differ from the local page
        // name passed alongside it.
        final String eventData = String.format("%s|%s|%s", HomeActivityBase.getSource(activity), header, HomeActivityBase.getLinkDestination(activity));
        AnalyticsTracker.pushTrackedEvent(AnalyticsTracker.EventBuilder.createNavClickEvent(activity, eventData, linkDestination));

        if (linkDestination != null) {
            AnalyticsTracker.trackShowView(activity, linkDestination, event, null);
        }

        // Elevation is applied only on API 21 or higher, where View.setElevation exists.
        if (Build.VERSION.SDK_INT >= 21) {
            HomeActivityBase.getToolbarOf(activity).setElevation(elevation);
        }
    }

    @Override
    public void onPageScrollStateChanged(final int state) {

        // do nothing
    }
}
