/*
 * Turns gestures on RecentAdapter rows into calls on the adapter's mHomeRecentAdapterListener. A
 * tap goes to onVideoTapped, the info button to onVideoPinned and a long press to onVideoUnpinned.
 * The play button goes to onCollectionTapped after a navigation analytics event is pushed. Tap,
 * info and long press resolve a Video through RecentAdapter.getVideoAt and do nothing when it is
 * null.
 */
package app.adapters;

import app.util.CallbackUtil;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.CollectionItem;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.models.enums.TypeEnum;

import app.analytics.tracking.AnalyticsTracker;
import app.content.fetch.NetworkManager;

public class HomeRecentClickListener implements RecentAdapter.RecentClickListener {
    public final RecentAdapter adapter;

    public HomeRecentClickListener(RecentAdapter adapter1) { this.adapter = adapter1; }

    @Override
    public void onItemClicked(int position) {
        Video video = RecentAdapter.getVideoAt(adapter, position);
        if (video != null) { adapter.mHomeRecentAdapterListener.onVideoTapped(video); }
    }

    @Override
    public void onItemInfoClicked(int position) {
        Video video = RecentAdapter.getVideoAt(adapter, position);
        if (video != null) { adapter.mHomeRecentAdapterListener.onVideoPinned(video); }
    }

    @Override
    public void onItemPlayClicked(int position) {
        // Unlike the other handlers, this one has no null check, so the position must hold a
        // loaded item.
        CollectionItem collectionItem = adapter.getItem(position);
        String str1;
        String str2;
        // VIDEO items are tracked against the video's own network and show; every other type uses
        // the app's current network and the item name.
        if (collectionItem.getTypeEnum() == TypeEnum.VIDEO) {
            String showName = ((Video) collectionItem.getItem()).getShowName();
            // The page name joins the network code, the show-page string and the show name.
            str2 = CallbackUtil.startBuilder(((Video) collectionItem.getItem()).getPrimaryNetworkCode())
                    .append(adapter.mContext.getString(R.string.analytics_pageview_show_page))
                    .append(showName).toString();
            // The fourth label field comes from CallbackUtil.startJoinedBuilder called with the
            // show name and ",", with the item name appended.
            str1 = String.format("%s|%s|%s|%s", adapter.mContext.getString(R.string.analytics_screentype_network_feature), adapter.mShelfName.toLowerCase(), position, CallbackUtil.startJoinedBuilder(showName, ",").append(collectionItem.getItem().getName()).toString());
        } else {
            str2 = NetworkManager.getInstance().getCurrentNetwork().getCode() + adapter.mContext.getString(R.string.analytics_pageview_curated_list) + collectionItem.getItem().getName();
            str1 = String.format("%s|%s|%s|%s", adapter.mContext.getString(R.string.analytics_screentype_network_feature), adapter.mShelfName.toLowerCase(), position, collectionItem.getItem().getName());
        }
        // The event goes out before onCollectionTapped, so it is recorded whatever the listener
        // does.
        AnalyticsTracker.pushTrackedEvent(AnalyticsTracker.EventBuilder.createNavClickEvent(adapter.mContext, str1, str2));
        adapter.mHomeRecentAdapterListener.onCollectionTapped(collectionItem);
    }

    @Override
    public void onItemLongClicked(int position) {
        Video video = RecentAdapter.getVideoAt(adapter, position);
        if (video != null) {
            adapter.mHomeRecentAdapterListener.onVideoUnpinned(video);
        }
    }
}
