/*
 * Process-wide holder of four user-content stores (watchlist, continue watching, favorites and
 * markers) built from the application's ServiceLocator, with static getters that create the holder
 * on first use. Its lookups scan a store's getAll result linearly and wrap the first item with a
 * matching id as a MyVideosItem. The add methods write a one-element UserContent list to a store,
 * then push a data-layer event and a custom tracking event through AnalyticsTracker. Both tracking
 * helpers cast the item's model to MyVideosContentItem.
 */
package app.myvideos2;

import android.content.Context;

import app.ServiceLocator;
import app.analytics.tracking.AnalyticsTracker;
import app.util.TimeUtils;
import app.content.api.MarkerStore;
import app.content.api.MediaLibrary;
import app.content.api.UserContentLibrary;
import app.content.api.UserContentStore;

import com.annimon.stream.Stream;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.api.interfaces.IContentModel;
import com.veltavo.discoverygo.models.myvideos.MyVideosContentItem;
import com.veltavo.discoverygo.models.myvideos.MyVideosItem;
import com.veltavo.models.api.MediaContent;
import com.veltavo.models.enums.TypeEnum;
import com.veltavo.models.interfaces.api.IMediaContent;
import com.veltavo.models.interfaces.api.IVideo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class MyVideosManager {
    public MediaLibrary mContinueWatchingManager;
    public UserContentLibrary mFavoritesManager;
    public UserContentStore mWatchlistManager;
    public MarkerStore mMarkerManager;

    public static MyVideosManager sInstance;

    /**
     * Double-checked creation: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from building two instances.
     */
    public static MyVideosManager getInstance() {
        if (sInstance == null) {
            synchronized (MyVideosManager.class) {
                if (sInstance == null) {
                    sInstance = new MyVideosManager();
                }
            }
        }
        return sInstance;
    }

    public MyVideosManager() {
        ServiceLocator locator = DiscoveryApplication.mInstance.mSdk;
        // The watchlist store is built first and starts its auth subscription inside its own
        // constructor, before the other stores exist.
        mWatchlistManager = new CachedWatchlistManager(locator);
        mContinueWatchingManager = new ContinueWatchingRepository(locator);
        mFavoritesManager = new MyListRepository(locator);
        mMarkerManager = new PlaybackMarkerCache(locator);
    }

    public static MediaLibrary getContinueWatchingManager() {
        return MyVideosManager.getInstance().mContinueWatchingManager;
    }

    public static UserContentLibrary getFavoritesManager() {
        return MyVideosManager.getInstance().mFavoritesManager;

    }

    public static MarkerStore getMarkerManager() {
        return MyVideosManager.getInstance().mMarkerManager;
    }

    public static UserContentStore getWatchlistManager() {
        return MyVideosManager.getInstance().mWatchlistManager;
    }

    /**
     * Returns the progress completion of the first continue-watching video with this id, or 0 when
     * none matches.
     */
    public long getCompletion2(String videoId) {
        for (IVideo tmp : mContinueWatchingManager.<IVideo>getAll()) {
            if (tmp.getId().equals(videoId)) {
                return tmp.getProgress().getCompletion();
            }

        }
        return 0;
    }

    /**
     * Same scan as getCompletion2, returning the stored playback position instead.
     */
    public long getResumePosition(String videoId) {
        for (IVideo video : mContinueWatchingManager.<IVideo>getAll()) {
            if (video.getId().equals(videoId)) {
                return video.getProgress().getPosition();

            }
        }
        return 0;
    }

    public boolean isFavorite(String id) {
        ArrayList<String> ids = new ArrayList<>();
        ids.add(id);
        // Passes a one-element id list to the favorites store's containsIds and returns its
        // answer.
        return mFavoritesManager.containsIds(ids);
    }

    public MyVideosItem getFavoriteItem(String id) {
        for (MediaContent content : mFavoritesManager.<MediaContent>getAll()) {
            if (content.getId().equals(id)) {
                return new MyVideosItem(content);
            }
        }
        return null;
    }

    public MyVideosItem getWatchlistItem(String id) {
        for (MediaContent content : mWatchlistManager.<MediaContent>getAll()) {
            if (content.getId().equals(id)) {
                return new MyVideosItem(content);
            }
        }
        return null;
    }


    public boolean isInWatchlist(String id) {

        ArrayList<String> ids = new ArrayList<>();
        ids.add(id);
        // With the store set in the constructor, this goes through
        // CachedWatchlistManager.containsIds, which asks the remote store and then clears or trims
        // the stored copy.
        return mWatchlistManager.containsIds(ids);
    }

    public MyVideosItem getMyVideosItem(String id) {
        // The first hit wins in the order continue watching, favorites, then watchlist, so an id
        // present in several stores yields its continue-watching item.
        MyVideosItem item = findContinueWatchingItem(id);
        if (item != null) {
            return item;
        }
        if (getFavoriteItem(id) != null) {
            return getFavoriteItem(id);
        }
        return getWatchlistItem(id);
    }

    public boolean removeFavorites(Collection ids) {
        // The collection goes to the favorites store's containsIds unchanged.
        return mFavoritesManager.containsIds(ids);
    }

    public boolean removeContinueWatchingItem(Context context, String showId) {
        ((ContinueWatchingRepository) mContinueWatchingManager).removeItem(showId);
        // Requires the continue-watching store to be a ContinueWatchingRepository; true means a
        // fresh scan no longer finds the id.
        return (findContinueWatchingItem(showId) == null);
    }

    public Collection<MediaContent> getContinueWatchingContent() {
        return mContinueWatchingManager.getAll();
    }

    public Collection<MediaContent> getWatchlistContent() {
        return mWatchlistManager.getAll();
    }

    public final MyVideosItem findContinueWatchingItem(String id) {
        for (MediaContent tmp : mContinueWatchingManager.<MediaContent>getAll()) {
            if (tmp.getId().equals(id)) {
                return new MyVideosItem(tmp);
            }
        }
        return null;
    }

    public MyVideosItem getPreviousContinueWatchingItem(String showId) {
        MyVideosItem[] items = null;
        if (mContinueWatchingManager != null) {
            // Returns the item just before the one with this id: for ids [x, y, z], z gives y,
            // while x (the first) or an unknown id gives null.
            items = Stream.of(mContinueWatchingManager.<IMediaContent>getAll()).map(MyVideosItem::new).toArray(MyVideosItem[]::new);
        }
        if (items != null) {
            for (int index = 0; index < items.length; index++) {
                if (showId.equals(items[index].getId())) {
                    if (--index >= 0) {
                        return items[index];
                    }
                    break;
                }
            }
        }
        return null;
    }

    public MyVideosItem getPreviousWatchlistItem(String showId) {
        MyVideosItem[] items = null;
        if (mWatchlistManager != null) {
            // Same rule as getPreviousContinueWatchingItem, applied to the watchlist's getAll
            // order.
            items = Stream.of(mWatchlistManager.<IMediaContent>getAll()).map(MyVideosItem::new).toArray(MyVideosItem[]::new);
        }
        for (int index = 0; index < items.length; index++) {
            if (showId.equals(items[index].getId())) {
                if (--index >= 0) {
                    return items[index];
                }
                break;
            }
        }
        return null;
    }

    public void addToWatchlist(Context context, final MyVideosItem item) {
        ArrayList list = new ArrayList<>();
        list.add(MyVideosItem.toUserContent(item));
        // With the CachedWatchlistManager store, this asks the remote store and then clears the
        // stored copy or merges the item into it.
        mWatchlistManager.isUserContained(list);
        HashMap<String, Object> data = new HashMap<>();
        // The data-layer event carries the UTC offset and the item name under string-resource
        // keys.
        data.put(context.getString(R.string.analytics_dlv_utc_time_offset), TimeUtils.getUtcOffset());
        data.put(context.getString(R.string.analytics_dlv_video_title), item.getItem().getName());
        AnalyticsTracker.pushDataLayerEvent(context, context.getString(R.string.analytics_t_add_to_watchlater), data);
        brazeTrackingWatchLater(context, item);
    }
    private void brazeTrackingWatchLater(Context context, MyVideosItem item){
        String eventName = context.getString(R.string.ab_event_watchlater_added_item);
        IContentModel currentContent = item.getItem();
        HashMap<String, String> eventPropsMap = new HashMap<>();
        // Requires the item's model to be a MyVideosContentItem wrapping a Video; otherwise the
        // casts throw ClassCastException.
        Video video = (Video) ((MyVideosContentItem) currentContent).getItem();
        eventPropsMap.put(context.getString(R.string.ab_event_show_name_property), video.getShowName());
        eventPropsMap.put(context.getString(R.string.ab_event_show_id_property), video.getShow().getId());
        eventPropsMap.put(context.getString(R.string.ab_event_video_id_property), video.getId());
        // Genres are joined with "|" here but with "," in brazeTrackingFavorite.
        eventPropsMap.put(context.getString(R.string.ab_event_genre_property), AnalyticsTracker.joinContentNames(video.getGenres(), "|"));
        eventPropsMap.put(context.getString(R.string.ab_event_video_name_property), video.getName());
        AnalyticsTracker.sendBrazeEvent(eventName, eventPropsMap, context);
        AnalyticsTracker.sendBrazeEventInt(context, context.getString(R.string.ab_custom_attributes_watch_later_number), 1);
    }

    public void addToFavorites(Context context, final MyVideosItem item) {
        ArrayList list = new ArrayList<>();
        list.add(MyVideosItem.toUserContent(item));
        mFavoritesManager.isUserContained(list);
        HashMap<String, Object> data = new HashMap<>();
        data.put(context.getString(R.string.analytics_dlv_utc_time_offset), TimeUtils.getUtcOffset());
        data.put(context.getString(R.string.analytics_dlv_video_show_name), item.getItem().getName());
        AnalyticsTracker.pushDataLayerEvent(context, context.getString(R.string.analytics_t_add_to_watchlist), data);
        brazeTrackingFavorite(context, item);

    }

    private void brazeTrackingFavorite(Context context, MyVideosItem item){
        String eventName = context.getString(R.string.ab_event_favorited_show);
        IContentModel currentContent = item.getItem();
        HashMap<String, String> eventPropsMap = new HashMap<>();
        eventPropsMap.put(context.getString(R.string.ab_event_show_name_property), currentContent.getName());
        eventPropsMap.put(context.getString(R.string.ab_event_show_id_property), currentContent.getId());
        // Show items take their genres from the wrapped Show and all others from a wrapped Video,
        // so the model must hold one of the two.
        eventPropsMap.put(context.getString(R.string.ab_event_genre_property), currentContent.getTypeEnum() == TypeEnum.MYVIDEOS_SHOW ?
                AnalyticsTracker.joinContentNames(((Show) ((MyVideosContentItem) currentContent).getItem()).getGenres(), ",") :
                AnalyticsTracker.joinContentNames(((Video) ((MyVideosContentItem) currentContent).getItem()).getGenres(), ","));
        AnalyticsTracker.sendBrazeEvent(eventName, eventPropsMap, context);

    }
}
