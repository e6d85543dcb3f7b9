package app.analytics.tracking;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings.Secure;
import android.text.TextUtils;
import android.util.Log;

import analytics.events.AdEvent;
import analytics.events.AppInfo;
import analytics.events.AttributionEvent;
import analytics.events.AuthenticationEvent;
import analytics.events.ClientInfo;
import analytics.events.DeviceInfo;
import analytics.events.PlaybackEvent;
import analytics.events.ProductInfo;
import analytics.events.ShowEvent;
import analytics.events.TrackingEvent;
import app.analytics.EventManager;
import app.api.request.AccessToken;
import app.auth.AuthManager;
import app.beacon.callback.EventDispatcher;
import app.beacon.callback.ProgressCallback;
import app.beacon.event.AdBreakEvent;
import app.beacon.event.ContentEvent;
import app.beacon.event.MediaEvent;
import app.content.fetch.AffiliateManager;
import app.content.fetch.SettingsManager;
import app.net.logging.GsonUtility;
import app.util.AppLog;
import app.util.DeviceUtils;
import app.util.TimeUtils;
import model.types.DeviceType;

import com.conviva.api.Client;
import com.conviva.api.ConvivaException;
import com.conviva.api.SystemFactory;
import com.conviva.api.player.PlayerStateManager;
import com.moat.analytics.mobile.dsy.MoatAdEvent;
import com.moat.analytics.mobile.dsy.ReactiveVideoTracker;
import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.discoverygo.models.api.Affiliate;
import com.veltavo.discoverygo.models.api.LiveStream;
import com.veltavo.discoverygo.models.api.Network;
import com.veltavo.discoverygo.models.api.Settings;
import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.api.VideoStream;
import com.veltavo.discoverygo.models.api.interfaces.IVideoContentModel;
import com.veltavo.discoverygo.models.vendor.MoatAdContainer;
import com.veltavo.discoverygo.models.views.videoplayer.IVideoPlayerViewModel;
import com.veltavo.models.api.EventConfiguration;
import com.veltavo.models.enums.TypeEnum;
import com.veltavo.models.interfaces.api.INameContainer;
import com.veltavo.models.interfaces.api.streams.IAdBreak;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The app's analytics: page views and events for the data layer, Braze (through
 * {@link AppboyManager}), comScore ({@link ComScoreTracker}), Nielsen, Conviva, Moat and the
 * Discovery events queue ({@link EventManager}).
 * <p>
 * The data-layer, feature-event and Nielsen SDKs are not available: the events built for them are
 * kept in memory ({@link #mTrackedEvents}, {@link #mFeatureEvents}, {@link NielsenManager}).
 */
public class AnalyticsTracker {

    public static final String TAG = AppLog.tagFor(AnalyticsTracker.class);

    // Data-layer keys and event types that have no string resource.
    private static final String KEY_EVENT = "event";
    private static final String KEY_EVENT_ACTION = "eventAction";
    private static final String KEY_EVENT_LABEL = "eventLabel";
    private static final String KEY_PAGE_NAME = "pageName";
    private static final String KEY_SCREEN_TYPE = "screenType";
    private static final String KEY_ERROR_TYPE = "errorType";
    private static final String KEY_ERROR_CONTEXT = "errorContext";
    private static final String KEY_DEEPLINK_URL = "deeplinkUrl";
    private static final String KEY_PLAYHEAD_POSITION = "playheadPosition";
    private static final String KEY_AUTO_PLAYED = "autoPlayed";
    private static final String KEY_CONTINUOUS_PLAY = "continuousPlay";
    private static final String EVENT_PAGE_VIEW = "pageView";
    private static final String EVENT_NAV_CLICK = "navClick";
    private static final String EVENT_ERROR = "error";
    private static final String EVENT_DEEPLINK = "deeplink";

    private static final String CONVIVA_POD_START = "Conviva.PodStart";
    private static final String CONVIVA_POD_END = "Conviva.PodEnd";

    public static boolean mIsInitialized;
    public static AppboyManager mBrazeManager;
    public static ComScoreTracker mComScoreManager;
    public static NielsenManager mNielsenManager;

    /** Seconds between two sends of the Discovery events queue (settings: events.batchFrequencyInMs). */
    public static int mDiscoveryEventsInterval;
    /** Seconds between two playback progress events (settings: events.playbackProgressFrequencyInMs). */
    public static int mDiscoveryEventsVideoPlaybackInterval;
    public static DiscoveryEventTracker mDiscoveryEventTracker;
    /** Where the Discovery events queue hands its batches. */
    public static final EventLog mDiscoveryEventLog = new EventLog();

    public static Client mConvivaClient;
    public static SystemFactory mAndroidSystemFactory;
    public static boolean mConvivaInitialized;
    public static PlayerStateManager mPlayerStateManager;
    /**
     * NO_SESSION_KEY means there is no session; every Conviva call checks for it.
     */
    public static int mConvivaSessionKey = Client.NO_SESSION_KEY;

    public static ReactiveVideoTracker mMoatVideoAdTracker;

    /** The data layer: every page view and event pushed, oldest first. */
    public static final List<Map<String, Object>> mTrackedEvents = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
    /** Feature events (sendFeatureEvent): the properties plus the event name under "event". */
    public static final List<Map<String, Object>> mFeatureEvents = Collections.synchronizedList(new ArrayList<Map<String, Object>>());

    public static class ErrorInfo {
        public String errorType;
        public String errorContext;
    }

    //=========================================================
    // Set-up
    //=========================================================

    public static synchronized void initializeAnalytics(Context context) {
        if (mIsInitialized) {
            // Later calls do nothing, even with another context; synchronized keeps concurrent
            // first calls from both running.
            return;
        }
        mBrazeManager = AppboyManager.getInstance();
        mComScoreManager = ComScoreTracker.mInstance;
        mIsInitialized = true;
    }

    public static boolean isLoggedOut(Context context) {
        // Signed out means no signed-in affiliate; the entitlement token is not checked.
        return AffiliateManager.getInstance().getSignedInAffiliate(context) == null;
    }

    //=========================================================
    // Data layer
    //=========================================================

    public static class EventBuilder {

        public static HashMap<String, Object> createEvent(Context context, String eventType) {
            // Base fields go in first, so the event type is written last and wins over any base
            // field stored under "event".
            HashMap<String, Object> event = addBaseFields(context, new HashMap<String, Object>());
            event.put(KEY_EVENT, eventType);
            return event;
        }

        public static HashMap<String, Object> createNavClickEvent(Context context, String action, String label) {
            HashMap<String, Object> event = createEvent(context, EVENT_NAV_CLICK);
            event.put(KEY_EVENT_ACTION, action);
            event.put(KEY_EVENT_LABEL, label);
            return event;
        }

        public static HashMap<String, Object> createLiveStreamEvent(Context context, String eventType, LiveStream liveStream) {
            HashMap<String, Object> event = createEvent(context, eventType);
            // A missing network code becomes "", so the title reads "-live" rather than
            // "null-live". For example, code "DSC" gives title "dsc-live" and network "dsc".
            String networkCode = liveStream.getPrimaryNetworkCode() == null ? "" : liveStream.getPrimaryNetworkCode().toLowerCase();
            event.put(context.getString(R.string.analytics_dlv_video_title), networkCode + "-live");
            event.put(context.getString(R.string.analytics_dlv_video_id), liveStream.getId());
            event.put(context.getString(R.string.analytics_dlv_network), networkCode);
            addAccessFields(context, event, liveStream.isAuthenticated());
            return event;
        }

        /** The fields every event carries: UTC offset, visit type, TV provider and user id. */
        public static HashMap<String, Object> addBaseFields(Context context, HashMap<String, Object> fields) {
            Affiliate affiliate = AffiliateManager.getInstance().getSignedInAffiliate(context);
            AccessToken token = AuthManager.getInstance().getEntitlementToken();
            fields.put(context.getString(R.string.analytics_dlv_utc_time_offset), TimeUtils.getTimeZoneOffset());
            fields.put(context.getString(R.string.analytics_dlv_visit_type), context.getString(
                    affiliate != null ? R.string.analytics_t_authenticated : R.string.analytics_t_non_authenticated));
            fields.put(context.getString(R.string.analytics_dlv_mso_name), affiliate == null ? "" : affiliate.getName());
            // The user id is set only when there is both a signed-in affiliate and a token;
            // otherwise the key is stored with a null value. The MSO name is "" when signed out.
            fields.put(context.getString(R.string.analytics_dlv_user_id), affiliate != null && token != null ? token.getUuid() : null);
            return fields;
        }
    }

    public static class EventParams {

        public static HashMap<String, Object> addDefaults(Context context, HashMap<String, Object> fields) {
            // Same as addBaseFields: it fills and returns the map passed in.
            return EventBuilder.addBaseFields(context, fields);
        }
    }

    /**
     * Null events are dropped. The list is synchronized, so events can be pushed from any thread,
     * but nothing in this class ever removes them.
     */
    public static void pushTrackedEvent(Map<String, Object> event) {
        if (event == null) {
            return;
        }
        mTrackedEvents.add(event);
        Log.d(TAG, "tracked " + event);
    }

    public static void trackEvent(Context context, String eventName, Map<String, Object> attributes) {
        // The caller's map is copied, not changed, and eventName replaces any "event" key it
        // already had.
        HashMap<String, Object> event = attributes == null ? new HashMap<String, Object>() : new HashMap<>(attributes);
        event.put(KEY_EVENT, eventName);
        pushTrackedEvent(event);
    }

    public static void pushDataLayerEvent(Context context, String eventType, Map<String, Object> data) {
        trackEvent(context, eventType, data);
    }

    public static void pushEventWithDefaults(Context context, String eventType) {
        pushTrackedEvent(EventBuilder.createEvent(context, eventType));
    }

    public static void trackShowView(Context context, String pageName, String screenType, Show show) {
        HashMap<String, Object> event = EventBuilder.createEvent(context, EVENT_PAGE_VIEW);
        event.put(KEY_PAGE_NAME, pageName);
        event.put(KEY_SCREEN_TYPE, screenType);
        if (show != null) {
            event.put(context.getString(R.string.analytics_dlv_video_show_name), show.getName());
            Network network = show.getPrimaryNetwork();
            if (network != null && network.getCode() != null) {
                event.put(context.getString(R.string.analytics_dlv_network), network.getCode().toLowerCase());
            }
        }
        pushTrackedEvent(event);
    }

    public static void trackVideoStart(Context context, String eventName, Video video, VideoStream videoStream,
                                       long positionInMillis, boolean autoPlayed, boolean continuousPlay) {
        HashMap<String, Object> event = EventBuilder.createEvent(context, eventName);
        // video must not be null; videoStream may be, and then the segment is left out.
        event.put(context.getString(R.string.analytics_dlv_video_id), video.getAdVideoId());
        // A null name stays null rather than "", unlike the network code below.
        event.put(context.getString(R.string.analytics_dlv_video_title), video.getName() == null ? null : video.getName().toLowerCase());
        event.put(context.getString(R.string.analytics_dlv_video_type), getVideoTypeLabel(context, video.getTypeEnum()));
        event.put(context.getString(R.string.analytics_dlv_video_show_name), video.getShowName());
        event.put(context.getString(R.string.analytics_dlv_episode_number), video.getEpisodeNumber());
        event.put(context.getString(R.string.analytics_dlv_season), video.getSeasonNumber());
        event.put(context.getString(R.string.analytics_dlv_network), video.getPrimaryNetworkCode() == null ? "" : video.getPrimaryNetworkCode().toLowerCase());
        event.put(context.getString(R.string.analytics_dlv_video_category), joinValues(video.getCategories(), "|"));
        // Null tags give a null value, while categories go through joinValues and give "" for a
        // null list.
        event.put(context.getString(R.string.analytics_dlv_video_keywords), video.getTags() == null ? null : TextUtils.join("|", video.getTags()));
        addAccessFields(context, event, video.isAuthenticated());
        if (videoStream != null) {
            // The position is truncated to whole seconds before the segment is found, e.g. 90500
            // ms counts as 90 s. The playhead below stays in milliseconds.
            event.put(context.getString(R.string.analytics_dlv_segment), getSegment(videoStream, TimeUnit.MILLISECONDS.toSeconds(positionInMillis)));
        }
        event.put(KEY_PLAYHEAD_POSITION, positionInMillis);
        event.put(KEY_AUTO_PLAYED, autoPlayed);
        event.put(KEY_CONTINUOUS_PLAY, continuousPlay);
        pushTrackedEvent(event);
    }

    public static void trackLiveStream(Context context, String eventName, LiveStream liveStream, boolean autoPlayed) {
        HashMap<String, Object> event = EventBuilder.createLiveStreamEvent(context, eventName, liveStream);
        event.put(KEY_AUTO_PLAYED, autoPlayed);
        pushTrackedEvent(event);
    }

    public static void trackError(Context context, ErrorInfo errorInfo) {
        HashMap<String, Object> event = EventBuilder.createEvent(context, EVENT_ERROR);
        // errorInfo must not be null; its fields are stored as they are, nulls included.
        event.put(KEY_ERROR_TYPE, errorInfo.errorType);
        event.put(KEY_ERROR_CONTEXT, errorInfo.errorContext);
        pushTrackedEvent(event);
    }

    public static void trackDeeplink(Context context, Uri deeplinkUri) {
        HashMap<String, Object> event = EventBuilder.createEvent(context, EVENT_DEEPLINK);
        event.put(KEY_DEEPLINK_URL, deeplinkUri == null ? null : deeplinkUri.toString());
        pushTrackedEvent(event);
    }

    public static void sendFeatureEvent(Map<String, String> properties, String eventName) {
        // This works like trackEvent: it copies the map, eventName wins over a "event" property,
        // and the result goes only to mFeatureEvents, never to the data layer.
        HashMap<String, Object> event = properties == null ? new HashMap<String, Object>() : new HashMap<String, Object>(properties);
        event.put(KEY_EVENT, eventName);
        mFeatureEvents.add(event);
    }

    static void addAccessFields(Context context, Map<String, Object> event, boolean authenticated) {
        event.put(context.getString(R.string.analytics_dlv_video_access_type), context.getString(
                authenticated ? R.string.analytics_t_authenticated_visit : R.string.analytics_t_non_authenticated_visit));
        event.put(context.getString(R.string.analytics_dlv_video_access_content), context.getString(
                authenticated ? R.string.analytics_t_authenticated_content : R.string.analytics_t_non_authenticated_content));
    }

    /**
     * A null list gives "". Null items and null names are skipped, and the separator goes only
     * between names kept. For example, [A, null, B] with "|" gives "A|B".
     */
    public static String joinContentNames(List<? extends INameContainer> items, String separator) {
        if (items == null) {
            return "";
        }
        StringBuilder joined = new StringBuilder();
        for (INameContainer item : items) {
            if (item == null || item.getName() == null) {
                continue;
            }
            if (joined.length() > 0) {
                joined.append(separator);
            }
            joined.append(item.getName());
        }
        return joined.toString();
    }

    public static String joinValues(List<? extends INameContainer> items, String separator) {
        return joinContentNames(items, separator);
    }

    /** The content segment (1 before the first ad break, 2 after it, ...) that a stream position falls in. */
    public static String getSegment(VideoStream videoStream, long positionInSeconds) {
        int segment = 1;
        for (IAdBreak adBreak : videoStream.getAdBreaks()) {
            // Breaks starting at 0 are not counted, and a break starting exactly at the position
            // already counts. For example, with breaks at 0, 600 and 1200 s and a position of 600
            // s, the result is "2". The order of the breaks does not matter.
            if (adBreak.getStartTime() > 0 && adBreak.getStartTime() <= positionInSeconds) {
                segment++;
            }
        }
        return String.valueOf(segment);
    }

    public static String getVideoTypeLabel(Context context, TypeEnum typeEnum) {
        if (typeEnum == null) {
            return null;
        }
        switch (typeEnum) {
            case EPISODE:
                return context.getString(R.string.analytics_video_type_full_episode);
            case CLIP:
                return context.getString(R.string.analytics_video_type_short_form);
            default:
                // Types other than EPISODE and CLIP are reported by their raw enum value.
                return typeEnum.getValue();
        }
    }

    //=========================================================
    // Braze
    //=========================================================

    public static void sendBrazeEvent(String eventName, Map<String, String> properties, Context context) {
        AppboyManager.getInstance().logCustomEvent(context, eventName, properties);
    }

    public static void sendBrazeEventBoolean(Context context, String attributeName, boolean value) {
        AppboyManager.getInstance().setAttributeBoolean(context, attributeName, value);
    }

    public static void sendBrazeEventInt(Context context, String attributeName, int increment) {
        AppboyManager.getInstance().incrementAttribute(context, attributeName, increment);
    }

    public static void sendBrazeEventArray(Context context, String attributeName, String[] values) {
        AppboyManager.getInstance().setAttributeArray(context, attributeName, values);
    }

    //=========================================================
    // comScore
    //=========================================================

    public static void sendComScoreContentView(Context context, IVideoContentModel content) {
        if (content == null) {
            return;
        }
        ComScoreTracker.mInstance.playVideoContentPart(comScoreLabels(content));
    }

    public static void sendComScoreLiveStream(Context context, LiveStream liveStream) {
        sendComScoreContentView(context, liveStream);
    }

    /** An ad of the video is playing. */
    public static void sendComScoreVideoView(Context context, Video video) {
        if (video == null) {
            return;
        }
        Map<String, String> labels = comScoreLabels(video);
        // The labels still describe the video itself; only ns_st_ad marks the part as an ad.
        labels.put("ns_st_ad", "1");
        ComScoreTracker.mInstance.playVideoAdvertisement(labels);
    }

    public static void stopComScoreSession() {
        ComScoreTracker.mInstance.stop();
    }

    static Map<String, String> comScoreLabels(IVideoContentModel content) {
        Map<String, String> labels = new HashMap<>();
        labels.put("ns_st_ci", content.getId());
        labels.put("ns_st_ep", content.getName());
        labels.put("ns_st_pr", content.isLiveVideo() ? content.getName() : content.getShowName());
        // Live content reports a length of "0"; VOD reports its duration in milliseconds, not
        // seconds as Nielsen uses.
        labels.put("ns_st_cl", content.isLiveVideo() ? "0" : String.valueOf(content.getDurationMilliseconds()));
        labels.put("ns_st_st", content.getPrimaryNetworkCode());
        Network network = content.getPrimaryNetwork();
        // Without a primary network, the c2 and ns_st_pu labels are left out entirely.
        if (network != null) {
            labels.put("c2", network.getComScoreId());
            labels.put("ns_st_pu", network.getName());
        }
        return labels;
    }

    //=========================================================
    // Nielsen
    //=========================================================

    /** Nielsen measurement of one viewing: the channel, the metadata loaded, the playhead and the ID3 tags. */
    public static class NielsenManager {
        /**
         * This class only records state. Iterating mMetadata or mId3Tags needs a synchronized
         * block on the list, as with any synchronizedList.
         */
        public final String mAppId;
        public boolean mActive;
        public JSONObject mChannelInfo;
        public long mPlayheadSeconds;
        public final List<JSONObject> mMetadata = Collections.synchronizedList(new ArrayList<JSONObject>());
        public final List<String> mId3Tags = Collections.synchronizedList(new ArrayList<String>());

        public NielsenManager(String appId) {
            mAppId = appId;
        }

        public boolean isActive() {
            return mActive;
        }

        public void play(JSONObject channelInfo) {
            mChannelInfo = channelInfo;
            mActive = true;
        }

        public void loadMetadata(JSONObject metadata) {
            mMetadata.add(metadata);
        }

        public void setPlayheadPosition(long seconds) {
            // Playhead updates and ID3 tags are ignored while inactive, that is, before play or
            // after stop or end.
            if (mActive) {
                mPlayheadSeconds = seconds;
            }
        }

        public void sendId3(String id3) {
            if (mActive) {
                mId3Tags.add(id3);
            }
        }

        public void stop() {
            mActive = false;
        }

        /**
         * end also clears the channel and playhead, which stop keeps; neither clears mMetadata or
         * mId3Tags.
         */
        public void end() {
            mActive = false;
            mChannelInfo = null;
            mPlayheadSeconds = 0;
        }

        /** The Nielsen opt-out page comes from the Nielsen SDK, which the app does not have: no link. */
        public String getAboutText() {
            return "";
        }
    }

    /** The Nielsen manager, created once the settings give a Nielsen app id; null before. */
    static NielsenManager getNielsenManager() {
        // The manager is created lazily and stays null until the settings carry an app id; every
        // call checks again until then. Once created, it is kept even if the settings change
        // later.
        if (mNielsenManager == null) {
            Settings settings = SettingsManager.getInstance().getSettings();
            if (settings != null && settings.getEntries() != null && settings.getEntries().getFreewheelInfo() != null
                    && settings.getEntries().getFreewheelInfo().getNielsenAppId() != null) {
                mNielsenManager = new NielsenManager(settings.getEntries().getFreewheelInfo().getNielsenAppId());
            }
        }
        return mNielsenManager;
    }

    /** Called wherever playback pauses or stops: Nielsen measurement stops until the next play. */
    public static void stopNielsenPlayback() {
        // Unlike the send methods, this and setNielsenPlayhead never create the manager; before
        // the first send they do nothing.
        if (mNielsenManager != null) {
            mNielsenManager.stop();
        }
    }

    public static void setNielsenPlayhead(long positionInMillis) {
        if (mNielsenManager != null) {
            // Milliseconds are truncated to seconds, e.g. 1999 ms becomes 1 s.
            mNielsenManager.setPlayheadPosition(TimeUnit.MILLISECONDS.toSeconds(positionInMillis));
        }
    }

    public static void sendNielsenChannelInfo(Context context) {
        NielsenManager nielsen = getNielsenManager();
        if (nielsen != null) {
            nielsen.play(nielsenJson("channelName", context.getString(R.string.app_name)));
        }
    }

    public static void sendNielsenChannel(Context context, LiveStream liveStream) {
        NielsenManager nielsen = getNielsenManager();
        if (nielsen != null) {
            // liveStream must not be null here; the channel is named after the stream.
            nielsen.play(nielsenJson("channelName", liveStream.getName()));
            nielsen.loadMetadata(nielsenContentMetadata(liveStream));
        }
    }

    public static void sendNielsenContentMetadata(Context context, IVideoContentModel content) {
        NielsenManager nielsen = getNielsenManager();
        if (nielsen != null && content != null) {
            nielsen.loadMetadata(nielsenContentMetadata(content));
        }
    }

    public static void sendNielsenAdEvent(Context context, String adType, String contentId) {
        NielsenManager nielsen = getNielsenManager();
        if (nielsen != null) {
            JSONObject metadata = nielsenJson("type", adType);
            try {
                // With the org.json put, a null contentId removes the key instead of storing null,
                // so the metadata then has no assetid.
                metadata.put("assetid", contentId);
            } catch (JSONException e) {
                Log.w(TAG, "Nielsen ad metadata: " + e.getMessage());
            }
            nielsen.loadMetadata(metadata);
        }
    }

    static JSONObject nielsenContentMetadata(IVideoContentModel content) {
        JSONObject metadata = nielsenJson("type", "content");
        try {
            metadata.put("assetid", content.getId());
            metadata.put("program", content.isLiveVideo() ? content.getName() : content.getShowName());
            metadata.put("title", content.getName());
            // Live content always reports the fixed length "86400", and VOD reports its duration
            // in seconds. Only EPISODE counts as a full episode.
            metadata.put("length", content.isLiveVideo() ? "86400" : String.valueOf(content.getDurationSeconds()));
            metadata.put("isfullepisode", content.getTypeEnum() == TypeEnum.EPISODE ? "y" : "n");
            Network network = content.getPrimaryNetwork();
            if (network != null) {
                metadata.put("subbrand", network.getNielsenSubBrand());
            }
        } catch (JSONException e) {
            Log.w(TAG, "Nielsen content metadata: " + e.getMessage());
        }
        return metadata;
    }

    /**
     * A put failure is only logged; callers always get an object back, empty if the put failed.
     */
    static JSONObject nielsenJson(String key, String value) {
        JSONObject json = new JSONObject();
        try {
            json.put(key, value);
        } catch (JSONException e) {
            Log.w(TAG, "Nielsen metadata: " + e.getMessage());
        }
        return json;
    }

    //=========================================================
    // Conviva
    //=========================================================

    public static void initConviva(Context context) {
        // After a successful init, later calls return at once. After a failure, the flag stays
        // false, so createConvivaSession tries again on each call.
        if (mConvivaInitialized) {
            return;
        }
        try {
            mAndroidSystemFactory = new SystemFactory(context);
            mConvivaClient = new Client(context.getString(R.string.conviva_customer_key),
                    context.getString(R.string.conviva_gateway_url), mAndroidSystemFactory);
            mConvivaInitialized = true;
        } catch (ConvivaException e) {
            Log.e(TAG, "Unable to create the Conviva client: " + e.getMessage());
            mAndroidSystemFactory.release();
            mAndroidSystemFactory = null;
        }
    }

    public static void createConvivaSession(Context context, IVideoContentModel content, VideoStream videoStream,
                                            IVideoPlayerViewModel videoPlayerViewModel) {
        if (!mConvivaInitialized) {
            initConviva(context);
        }
        if (mConvivaClient == null || content == null) {
            return;
        }
        // Any earlier session is cleaned up first, so only one session key is ever held.
        cleanupConvivaSession();
        Map<String, String> tags = new HashMap<>();
        tags.put("contentId", content.getId());
        tags.put("streamType", content.isLiveVideo() ? "live" : "vod");
        tags.put("network", content.getPrimaryNetworkCode());
        tags.put("show", content.getShowName());
        tags.put("duration", String.valueOf(content.getDurationSeconds()));
        if (videoStream != null) {
            tags.put("streamUrl", videoStream.getStreamUrl());
        }
        if (videoPlayerViewModel != null) {
            tags.put("autoPlayed", String.valueOf(videoPlayerViewModel.isAutoPlayed()));
            tags.put("continuousPlay", String.valueOf(videoPlayerViewModel.isContinuousPlay()));
        }
        try {
            // The session name has the form "[id] name", e.g. "[123] Pilot".
            mConvivaSessionKey = mConvivaClient.createSession(String.format("[%s] %s", content.getId(), content.getName()), tags);
            // One player state manager is reused for every session and attached to each new one;
            // only releasePlayerStateManager drops it.
            if (mPlayerStateManager == null) {
                mPlayerStateManager = mConvivaClient.getPlayerStateManager();
            }
            mConvivaClient.attachPlayer(mConvivaSessionKey, mPlayerStateManager);
        } catch (ConvivaException e) {
            // If createSession throws, the key stays NO_SESSION_KEY because cleanupConvivaSession
            // has already reset it, so the ad, error and pod calls do nothing until a session is
            // made. If only attachPlayer throws, the new key is kept.
            Log.e(TAG, "Unable to create the Conviva session: " + e.getMessage());
        }
    }

    public static PlayerStateManager getPlayerStateManager() {
        return mPlayerStateManager;
    }

    public static void releasePlayerStateManager() {
        if (mConvivaClient != null && mPlayerStateManager != null) {
            try {
                mConvivaClient.releasePlayerStateManager(mPlayerStateManager);
            } catch (ConvivaException e) {
                Log.e(TAG, "Unable to release the player state manager: " + e.getMessage());
            }
        }
        // The reference is dropped even when the release throws.
        mPlayerStateManager = null;
    }

    public static void cleanupConvivaSession() {
        if (mConvivaClient != null && mConvivaSessionKey != Client.NO_SESSION_KEY) {
            try {
                mConvivaClient.cleanupSession(mConvivaSessionKey);
            } catch (ConvivaException e) {
                Log.e(TAG, "Unable to clean up the Conviva session: " + e.getMessage());
            }
        }
        // The key is reset even when cleanup throws, so a failed cleanup is never retried.
        mConvivaSessionKey = Client.NO_SESSION_KEY;
    }

    public static void startConvivaAd(String adId) {
        // Ad start and end, error reports and pod events do nothing when there is no client or no
        // session.
        if (mConvivaClient != null && mConvivaSessionKey != Client.NO_SESSION_KEY) {
            try {
                mConvivaClient.adStart(mConvivaSessionKey, adId);
            } catch (ConvivaException e) {
                Log.e(TAG, "Conviva ad start: " + e.getMessage());
            }
        }
    }

    public static void endConvivaAd() {
        if (mConvivaClient != null && mConvivaSessionKey != Client.NO_SESSION_KEY) {
            try {
                mConvivaClient.adEnd(mConvivaSessionKey);
            } catch (ConvivaException e) {
                Log.e(TAG, "Conviva ad end: " + e.getMessage());
            }
        }
    }

    public static void reportConvivaError(String errorMessage, boolean fatal) {
        if (mConvivaClient != null && mConvivaSessionKey != Client.NO_SESSION_KEY) {
            try {
                mConvivaClient.reportError(mConvivaSessionKey, errorMessage,
                        fatal ? Client.ErrorSeverity.FATAL : Client.ErrorSeverity.WARNING);
            } catch (ConvivaException e) {
                Log.e(TAG, "Conviva error report: " + e.getMessage());
            }
        }
    }

    /** An ad break has started. */
    public static void sendConvivaAdPodStart(Context context, int podDuration, String podPosition, int podIndex) {
        sendConvivaPodEvent(CONVIVA_POD_START, podDuration, podPosition, podIndex);
    }

    /** The ad break is over and the content plays again. */
    public static void sendConvivaAdPodEvent(Context context, int podDuration, String podPosition, int podIndex) {
        sendConvivaPodEvent(CONVIVA_POD_END, podDuration, podPosition, podIndex);
    }

    static void sendConvivaPodEvent(String eventName, int podDuration, String podPosition, int podIndex) {
        if (mConvivaClient == null || mConvivaSessionKey == Client.NO_SESSION_KEY) {
            return;
        }
        Map<String, Object> attributes = new HashMap<>();
        // The map is typed Object, but every value sent is a String; null podPosition is passed as
        // is.
        attributes.put("podDuration", String.valueOf(podDuration));
        attributes.put("podPosition", podPosition);
        attributes.put("podIndex", String.valueOf(podIndex));
        try {
            mConvivaClient.sendCustomEvent(mConvivaSessionKey, eventName, attributes);
        } catch (ConvivaException e) {
            Log.e(TAG, eventName + ": " + e.getMessage());
        }
    }

    //=========================================================
    // Moat
    //=========================================================

    public static void stopMoatVideoTracking() {
        if (mMoatVideoAdTracker != null) {
            mMoatVideoAdTracker.stopTracking();
            // After the tracker is stopped it is dropped, so dispatchMoatAdEvent does nothing
            // until a new tracker is assigned.
            mMoatVideoAdTracker = null;
        }
    }

    public static void dispatchMoatAdEvent(MoatAdContainer adContainer) {
        if (mMoatVideoAdTracker == null || adContainer == null) {
            return;
        }
        // Without a volume level, the container's ready-made beacon is sent as is; with one, a new
        // event is built from its type, playhead and volume.
        MoatAdEvent event = adContainer.getVolumeLevel() == null ? adContainer.getMoatBeacon()
                : new MoatAdEvent(adContainer.getAdEventType(), adContainer.getPlayheadPosition(), adContainer.getVolumeLevel());
        Log.d(TAG, "Dispatching Moat Ad Event - " + event);
        mMoatVideoAdTracker.dispatchEvent(event);
    }

    //=========================================================
    // Discovery events
    //=========================================================

    /** The Discovery event kinds, each bound to the events queue of one {@link EventManager}. */
    public static class DiscoveryEventTracker {
        /**
         * Each getter calls the matching create method of the EventManager. playbackEvents,
         * getAuthenticationEvent and beaconEvents return the same as their paired getters.
         */
        public final EventManager mEventManager;

        public DiscoveryEventTracker(EventManager eventManager) {
            mEventManager = eventManager;
        }

        public PlaybackEvent getPlaybackTracker() {
            return mEventManager.createPlaybackEvents();
        }

        public PlaybackEvent playbackEvents() {
            return getPlaybackTracker();
        }

        public AuthenticationEvent getAuthenticationTracker() {
            return mEventManager.createClipEvents();
        }

        public AuthenticationEvent getAuthenticationEvent() {
            return getAuthenticationTracker();
        }

        public AttributionEvent getSessionTracker() {
            return mEventManager.createSessionEvents();
        }

        public ShowEvent getShowEvent() {
            return mEventManager.createShowEvents();
        }

        public AdEvent adEvents() {
            return mEventManager.createAdEvents();
        }

        /** Ad break beacons. */
        public AdBreakEvent getPlayerStateManager() {
            return mEventManager.createAdBreakEvents();
        }

        /** Ad beacons (clicks, impressions, quartiles). */
        public ContentEvent getAdClickTracker() {
            return mEventManager.createAdBeaconEvents();
        }

        public ContentEvent beaconEvents() {
            return getAdClickTracker();
        }

        public MediaEvent getVideoViewTracker() {
            return mEventManager.createVideoViewEvents();
        }
    }

    /**
     * Receives the batches of the Discovery events queue and posts each batch as JSON to the events
     * URL of the settings (entries.events), once the settings have one.
     */
    public static class EventLog implements EventDispatcher {
        public final OkHttpClient mHttpClient = new OkHttpClient();

        public void dispatch(List<TrackingEvent> events, ProgressCallback delegate, long blockId) {
            // The configuration is read again for every batch, so a URL that arrives with later
            // settings is used from the next batch on. execute() blocks the calling thread until
            // the post completes.
            String url = getEventConfiguration().getUrl();
            if (url != null) {
                Request request = new Request.Builder().url(url)
                        .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtility.getGson().toJson(events)))
                        .build();
                // try-with-resources closes the response, and with it the body, on every path.
                try (Response response = mHttpClient.newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        delegate.onError(new IOException("Discovery events: HTTP " + response.code()));
                        return;
                    }
                } catch (IOException e) {
                    delegate.onError(e);
                    return;
                }
            }
            // The delegate gets exactly one call per batch: onError when the post fails or the
            // status is not 2xx, otherwise onProgress(0). A batch with no URL to post to is also
            // reported as progress and is dropped.
            delegate.onProgress(0);
        }

        public void onError(Exception e) {
            Log.w(TAG, "Discovery events: " + e.getMessage());
        }

        public String resolve(String s) {
            return s;
        }
    }

    public static synchronized DiscoveryEventTracker getDiscoveryEventTracker(Context context) {
        // The configuration, client info and app info are built only here, once per tracker. Later
        // changes such as a new entitlement token or new settings reach a tracker only after
        // releaseEventTracker and the next get.
        if (mDiscoveryEventTracker == null) {
            mDiscoveryEventTracker = new DiscoveryEventTracker(new EventManager(getEventConfiguration(),
                    getClientInfo(context), getAppInfo(context), mDiscoveryEventLog));
        }
        return mDiscoveryEventTracker;
    }

    public static DiscoveryEventTracker getEventTracker(Context context) {
        return getDiscoveryEventTracker(context);
    }

    public static DiscoveryEventTracker getEventsClient(Context context) {
        return getDiscoveryEventTracker(context);
    }

    public static DiscoveryEventTracker getTracker(Context context) {
        return getDiscoveryEventTracker(context);
    }

    /** Hands what is queued to the dispatcher and stops the queue's timer; the next use starts a new tracker. */
    public static synchronized void releaseEventTracker() {
        if (mDiscoveryEventTracker == null) {
            return;
        }
        EventManager eventManager = mDiscoveryEventTracker.mEventManager;
        // Queued events are handed to the dispatcher before the timer stops; in the other order,
        // events still queued at release would not be sent.
        eventManager.sendQueuedEvents(eventManager._eventHandler);
        eventManager.stopTimer();
        mDiscoveryEventTracker = null;
    }

    static EventConfiguration getEventConfiguration() {
        Settings settings = SettingsManager.getInstance().getSettings();
        if (settings != null && settings.getEntries() != null && settings.getEntries().getEvents() != null) {
            return settings.getEntries().getEvents();
        }
        EventConfiguration configuration = new EventConfiguration();
        // This fallback converts the static seconds to milliseconds, e.g. 30 becomes 30000. Both
        // intervals are 0 until they are set. Values above 2147483 s overflow the int cast.
        configuration.setBatchFrequencyInMs((int) TimeUnit.SECONDS.toMillis(mDiscoveryEventsInterval));
        configuration.setPlaybackProgressFrequencyInMs((int) TimeUnit.SECONDS.toMillis(mDiscoveryEventsVideoPlaybackInterval));
        return configuration;
    }

    static ClientInfo getClientInfo(Context context) {
        ClientInfo clientInfo = new ClientInfo();
        clientInfo.setId(Secure.getString(context.getContentResolver(), Secure.ANDROID_ID));
        clientInfo.setAdvertisingId(DiscoveryApplication.mInstance == null ? null : DiscoveryApplication.mInstance.getAdvertisingId());
        // Every device type other than Phone is reported as a tablet.
        clientInfo.setType(DeviceUtils.getDeviceType(context) == DeviceType.Phone
                ? ClientInfo.Platform2.MOBILE.getValue() : ClientInfo.Platform2.TABLET.getValue());
        AccessToken token = AuthManager.getInstance().getEntitlementToken();
        // Unlike addBaseFields, this needs only a token, not a signed-in affiliate; without a
        // token userId is null.
        clientInfo.userId = token == null ? null : token.getUuid();

        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setBrand(Build.BRAND);
        deviceInfo.setManufacturer(Build.MANUFACTURER);
        deviceInfo.setModel(Build.MODEL);
        clientInfo.setDevice(deviceInfo);

        ProductInfo os = new ProductInfo();
        os.setName("Android");
        os.setVersion(Build.VERSION.RELEASE);
        clientInfo.setOs(os);
        return clientInfo;
    }

    static AppInfo getAppInfo(Context context) {
        AppInfo appInfo = new AppInfo().setName(context.getString(R.string.app_name));
        appInfo.setVersion(DiscoveryApplication.getVersionName(context));
        // The build number is the version code as a string.
        appInfo.setBuildNumber(String.valueOf(DiscoveryApplication.getVersionCode(context)));
        return appInfo;
    }
}
