/*
 * Base activity for live stream playback that adds live analytics to the shared player.
 * onLiveStream records the stream and sends start, comScore, Nielsen and watched-channel events.
 * onAdBreaks follows the playhead through ad breaks and sends an ad-start event for each newly
 * reached ad. onPause stops the measurement sessions and sends a clip-stop event, and onRetry
 * replaces the player fragment with a new LiveVideoPresenter.
 */
package app.player.live;

import android.widget.ImageView;

import app.analytics.tracking.AnalyticsTracker;
import app.content.fetch.AffiliateManager;
import video.player.stream.LiveVideoPresenter;
import app.listeners.stream.VideoStreamListener;
import app.analytics.video.VideoStartTracker;
import app.videoplayer.controls.BaseVideoPlayerActivity;
import app.util.AppLog;
import app.util.CallbackUtil;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.LiveStream;
import com.veltavo.discoverygo.models.views.videoplayer.LiveVideoPlayerViewModel;
import com.veltavo.models.interfaces.api.IVideoStream;
import com.veltavo.models.interfaces.api.streams.IAd;
import com.veltavo.models.interfaces.api.streams.IAdBreak;

import java.util.HashMap;
import java.util.List;

public abstract class LiveVideoPlayerActivity extends BaseVideoPlayerActivity implements VideoStreamListener {
    public static final String BUNDLE_NOW_PLAYING_LIVE_STREAM = "now_playing_live_stream";

    public final String TAG = AppLog.tagFor(getClass());
    public LiveStream mLiveStream;
    public int mCurrentAdBreakIndex;
    /**
     * Index of the last ad reported, -1 before any, so an ad at index 0 counts as new.
     */
    public Integer mCurrentAdIndex = -1;
    public long mPlayheadPosition;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_live_video_player;
    }

    @Override
    public String getToolbarTitle() {
        return null;
    }

    @Override
    public void onShareClicked() {}

    @Override
    public void onAffiliateClicked(ImageView affiliateLogoImage) { }

    @Override
    public void onInfoClicked() { }

    @Override
    public void onRetry() {
        super.onRetry();
        // After super.onRetry, a new view model is built from the current one and handed to a new
        // presenter under "video_player_view_model".
        LiveVideoPlayerViewModel lviewModel = new LiveVideoPlayerViewModel(getLiveVideoPlayerViewModel());
        LiveVideoPresenter fragment = new LiveVideoPresenter();
        CallbackUtil.putArgs("video_player_view_model", lviewModel, fragment);
        mVideoPlayerFragment = fragment;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_video_player, mVideoPlayerFragment)
                .commit();
    }

    @Override
    public void onVideoStream(IVideoStream videoStream) {
        // the inherited stream is passed on, not the given one
        VideoStartTracker.trackVideoStart(this, mVideoStream, mLiveStream, 0.0, 0.0);
    }

    @Override
    public void onLiveStream(LiveStream liveStream) {
        // The stream is stored even when it is null, and in that case onPause skips its clip-stop
        // event.
        mLiveStream = liveStream;
        if (mLiveStream == null) {
            AppLog.release();
        }
        if (mLiveStream != null) {
            // One start sends two events, live-stream start and clip start, each flagged with
            // whether playback was auto-played.
            AnalyticsTracker.trackLiveStream(this, getString(R.string.analytics_t_live_stream_start), liveStream, mVideoPlayerViewModel.isAutoPlayed());
            AnalyticsTracker.trackLiveStream(this, getString(R.string.analytics_t_clip_start), liveStream, mVideoPlayerViewModel.isAutoPlayed());
            AppLog.pause();
            AnalyticsTracker.sendComScoreContentView(this, mLiveStream);
            AnalyticsTracker.sendNielsenChannel(this, mLiveStream);
            // This call runs only inside the null check, and trackWatchedLiveChannel relies on
            // that because it uses mLiveStream without checking it.
            trackWatchedLiveChannel();
        }
    }

    @Override
    public void onPause() {
        // The measurement sessions are stopped before super.onPause, and the clip-stop event is
        // sent only when a stream was received.
        AnalyticsTracker.stopComScoreSession();
        AnalyticsTracker.stopNielsenPlayback();
        if (mLiveStream != null) {
            AnalyticsTracker.trackLiveStream(this, getString(R.string.analytics_t_clip_stop), mLiveStream, mVideoPlayerViewModel.isAutoPlayed());
        }
        super.onPause();
    }

    @Override
    public void onAdBreaks(int adBreakIndex, long playHeadPositionInMillis, long totalDuration, List<IAdBreak> breaks) {
        // Progress is set from totalDuration on every callback, even if the break lookup below
        // throws.
        setToolbarProgress(totalDuration);
        mCurrentAdBreakIndex = adBreakIndex;
        try {
            // An adBreakIndex outside breaks throws IndexOutOfBoundsException, which the catch
            // below absorbs.
            IAdBreak adBreak = breaks.get(adBreakIndex);
            AppLog.reguest();

            IAd ad = adBreak.getAdFromStreamPosition(playHeadPositionInMillis);
            mPlayheadPosition = playHeadPositionInMillis;
            // Ad start fires only for a found ad whose index differs from the last one reported,
            // in a break that does not start at 0.0. With mCurrentAdIndex at -1, ad 0 fires and
            // sets it to 0; repeated callbacks for ad 0 stay silent, and ad 1 fires next.
            if ((ad != null) && (ad.getIndexInAdBreak() != mCurrentAdIndex) && (adBreak.getStartTime() != 0.0)) {
                mCurrentAdIndex = ad.getIndexInAdBreak();
                AnalyticsTracker.pushTrackedEvent(AnalyticsTracker.EventBuilder.createLiveStreamEvent(this, this.getString(R.string.analytics_t_ad_start), mLiveStream));
            }
        } catch (Exception e) {
            AppLog.release();
        }
    }

    /**
     * Casts the inherited view model, so that model must be a LiveVideoPlayerViewModel or this
     * throws ClassCastException.
     */
    public LiveVideoPlayerViewModel getLiveVideoPlayerViewModel() { return (LiveVideoPlayerViewModel) mVideoPlayerViewModel; }

    /**
     * Reports the same viewing twice. The Braze event carries the stream name and id. The feature
     * event carries the name, network id and code, and "true" or "false" for whether an affiliate
     * is signed in.
     */
    public void trackWatchedLiveChannel() {
        HashMap<String, String> customAttributes = new HashMap<>();
        customAttributes.put(getString(R.string.ab_event_network_name_property), mLiveStream.getName());
        customAttributes.put(getString(R.string.ab_event_video_id_property), mLiveStream.getId());
        AnalyticsTracker.sendBrazeEvent(getString(R.string.ab_event_watched_live_channel), customAttributes, this);

        final HashMap<String, String> attributes = new HashMap<>();
        attributes.put(getString(R.string.ab_event_video_name_property), mLiveStream.getName());
        attributes.put(getString(R.string.k_network_id_property), mLiveStream.getPrimaryNetwork().getId());
        attributes.put(getString(R.string.k_network_code_property), mLiveStream.getPrimaryNetworkCode());
        if (AffiliateManager.getInstance().getSignedInAffiliate(this) != null) {
            attributes.put(getString(R.string.analytics_t_authenticated), "true");
        } else {
            attributes.put(getString(R.string.analytics_t_authenticated), "false");
        }
        AnalyticsTracker.sendFeatureEvent(attributes, getString(R.string.ab_event_watched_live_channel));
    }
}
