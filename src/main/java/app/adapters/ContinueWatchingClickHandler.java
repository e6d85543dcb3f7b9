/*
 * Routes clicks from continue-watching items to the adapter's listener. Info, add/remove and play
 * clicks look up the video at the clicked index and are dropped when there is none; info goes to
 * onVideoFavorited, add/remove to onVideoUnfavorited and play to onVideoTapped. An item click
 * first pushes a navigation analytics event built from the item, the shelf name and the adapter's
 * context, then hands the item to onMyVideoTapped.
 */
package app.adapters;

import app.util.CallbackUtil;

import app.analytics.tracking.AnalyticsTracker;
import app.content.fetch.NetworkManager;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.myvideos.MyVideosItem;
import com.veltavo.models.enums.TypeEnum;

/**
 * Click handling for the continue watching list.
 */
public class ContinueWatchingClickHandler implements ContinueWatchingAdapter.ContinueWatchingClickListener {

    /**
     * The adapter to bind.
     */
    public final ContinueWatchingAdapter adapter;

    /**
     * Constructor.
     * @param adapter The adapter to bind.
     */
    public ContinueWatchingClickHandler(ContinueWatchingAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onInfoClicked(int index) {
        Video video = ContinueWatchingAdapter.getVideoAt(adapter, index);
        if (video != null) {
            adapter.mHomeContinueWatchingAdapterListener.onVideoFavorited(video);
        }
    }

    @Override
    public void onAddRemoveClicked(int index) {
        Video video = ContinueWatchingAdapter.getVideoAt(adapter, index);
        if (video != null) {
            adapter.mHomeContinueWatchingAdapterListener.onVideoUnfavorited(video);
        }
    }

    @Override
    public void onItemClick(int index) {
        String pageName;
        String screenType;

        // The item is used without a null check, so index must point at an existing item.
        MyVideosItem item = adapter.getItem(index);

        // If is a video
        if (item.getTypeEnum() == TypeEnum.VIDEO) {

            // For videos the page name is the video's network code, then the show-page string,
            // then the show name.
            String showName = ((Video) item.getItem()).getShowName();
            pageName = CallbackUtil.createBuilder(((Video) item.getItem()).getPrimaryNetworkCode())
                    .append(adapter.mContext.getString(R.string.analytics_pageview_show_page)).append(showName)
                    .toString();
            // Four pipe-separated fields: the feature string, the lower-cased shelf name, the
            // index, and the show name joined with the item name; e.g. shelf "Recent" at index 3
            // gives "...|recent|3|...".
            screenType = String.format("%s|%s|%s|%s",
                    adapter.mContext.getString(R.string.analytics_screentype_network_feature),
                    adapter.mShelfName.toLowerCase(),
                    index,
                    CallbackUtil.joinWith(showName, ",").append(item.getItem().getName()).toString());

        }
        else {
            // Other item types take the current network's code, so a current network must be set
            // when they are clicked.
            pageName = NetworkManager.getInstance().getCurrentNetwork().getCode() +
                    adapter.mContext.getString(R.string.analytics_pageview_curated_list) +
                    item.getItem().getName();
            screenType = String.format("%s|%s|%s|%s",
                    adapter.mContext.getString(R.string.analytics_screentype_network_feature),
                    adapter.mShelfName.toLowerCase(),
                    index,
                    item.getItem().getName());
        }


        // In both branches the event is pushed before the listener is told.
        AnalyticsTracker.pushTrackedEvent(
                AnalyticsTracker.EventBuilder.createNavClickEvent(adapter.mContext, screenType, pageName));

        adapter.mHomeContinueWatchingAdapterListener.onMyVideoTapped(item);
    }

    @Override
    public void onPlayClicked(int index) {
        Video video = ContinueWatchingAdapter.getVideoAt(adapter, index);

        if (video != null) {
            adapter.mHomeContinueWatchingAdapterListener.onVideoTapped(video);
        }
    }

}
