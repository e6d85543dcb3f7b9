/*
 * Turns the callbacks of an on-demand video player screen into analytics events, ad beacons,
 * viewability tracking and saved watch progress. The player callbacks onBuffer, onProgress,
 * onPosition and onDuration all pass the playhead to onVideoEnd, which clears, marks or saves the
 * video's progress. onAdBreaks sends a newly reached ad to onAdStarted with its impression
 * beacons, and an ad it has already seen to onAdProgress for quartile beacons. onAdBreaks must set
 * mCurrentAdBreakIndex and mPlayheadPosition before sendWatchedAdEvent can find the current ad.
 * The base class's ad-playing flag keeps content-only work from running during ads.
 */
package app.player.callbacks;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import analytics.events.AdEvent;
import app.beacon.event.PlaybackContext;
import app.net.logging.BeaconUtility;
import app.videoplayer.controls.BaseVideoPlayerActivity;
import app.content.fetch.SettingsManager;
import app.core.mobile.fragments.videoplayer.vod.VodVideoPlayerFragment;
import app.listeners.player.PlaybackListener;
import app.listeners.show.ShowVideoListener;
import app.auth.AppPrefs;
import app.auth.NetworkUtils;
import app.analytics.tracking.AnalyticsTracker;
import app.cache.watched.WatchedVideosCache;
import app.myvideos2.MyVideosManager;
import app.analytics.video.VideoStartTracker;
import app.intents.ManualIntents;
import app.util.AdTracker;
import app.util.AppLog;
import app.util.ContentTimeUtils;
import app.util.TimeUtils;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.views.videoplayer.VodVideoPlayerViewModel;
import com.veltavo.models.api.Marker;
import com.veltavo.models.enums.AdPosition;
import com.veltavo.models.enums.StreamTypeEnum;
import com.veltavo.models.enums.TypeEnum;
import com.veltavo.models.interfaces.api.IMarker;
import com.veltavo.models.interfaces.api.streams.IAd;
import com.veltavo.models.interfaces.api.streams.IAdBreak;
import com.veltavo.models.interfaces.api.streams.IBeacon;
import com.moat.analytics.mobile.dsy.MoatAdEvent;
import com.moat.analytics.mobile.dsy.MoatAdEventType;
import com.moat.analytics.mobile.dsy.MoatFactory;
import com.moat.analytics.mobile.dsy.ReactiveVideoTrackerPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * Abstract screen that adds on-demand playback handling on top of BaseVideoPlayerActivity and also
 * receives show-level clicks through ShowVideoListener.
 */
public abstract class BaseVodVideoPlayerActivity 
  extends BaseVideoPlayerActivity
  implements ShowVideoListener
{
  // Log messages in this class are still built, but the logger calls take no arguments.
  public final String TAG = AppLog.tagFor(getClass());
  public static final String BUNDLE_VIDEO = "video";
  public static final String BUNDLE_VIDEO_TO_PLAY = "video_to_play";
  
  /**
   * One-shot milestone flags for onBuffer. Nothing in this class sets them back to false, so each
   * 25/50/75 milestone and the completion event are tracked once per instance.
   */
  public boolean mClipStart25Passed = false;
  public boolean mClipStart50Passed = false;
  public boolean mClipStart75Passed = false;
  /**
   * Shared by onBuffer and onStop2, so only one of them ever sends the completion event.
   */
  public boolean mFullEpisodeCompletePassed = false;
  
  public Video mVideo;
  /**
   * Time of the last throttled progress event, in wall-clock milliseconds. It starts at 0, so the
   * first non-ad onBuffer call always passes the frequency check.
   */
  public long mPlaybackProgressUpdateTime;
  public boolean mClipEnded = false;
  /**
   * Index of the ad break last reported by onAdBreaks. sendWatchedAdEvent uses it to pick the
   * break from the stream's ad break list.
   */
  public int mCurrentAdBreakIndex;
  /**
   * Index of the current ad within its break, or -1 after a break ends or a new video is loaded.
   * Because of the -1, the first ad of the next break (index 0) always counts as a new ad.
   */
  public int mCurrentAdIndex;
  /**
   * Last playhead reported during an ad break. sendWatchedAdEvent uses it to find the ad within
   * the current break.
   */
  public long mPlayheadPosition;
  public int[] mCuePoints;
  /**
   * Keeps the completion ad event in onAdProgress from being sent again while progress stays high.
   */
  public boolean mAdCompleted = false;
  
  /**
   * Reads the show name of mVideo, so it needs a video to be loaded first, as onVideoLongClicked
   * does before it calls updateToolbarTitle.
   */
  @Override
  public String getToolbarTitle() {
    return this.mVideo.getShowName();
  }

  
  /**
   * Casts the base view model. It throws ClassCastException if a subclass installs a different
   * view model type.
   */
  public VodVideoPlayerViewModel getVodViewModel() {
    return (VodVideoPlayerViewModel)this.mVideoPlayerViewModel;
  }

  
  /**
   * Called repeatedly during playback. Every step runs only for content, never while an ad plays,
   * so progress saves and milestones measure the main video only.
   */
  @Override
  public void onBuffer(long playheadPosition, long videoDuration, long progressTime) {
    if (isAdPlaying()) {
      return;
    }
    
    long elapsedTime = System.currentTimeMillis();
    // Throttles continue-watching saves: onVideoEnd with PROGRESS runs only once
    // CONTINUE_WATCHING_DELTA_TIME has passed since the last save.
    if (elapsedTime - this.mContinueWatchingLastUpdateTime > CONTINUE_WATCHING_DELTA_TIME) {
      
      onVideoEnd(playheadPosition, videoDuration, this.mVideo, PlaybackListener.PlaybackEvent.PROGRESS);
      this.mContinueWatchingLastUpdateTime = elapsedTime;
    } 
    
    // A second, separate throttle that uses the server-configured progress frequency. The stream
    // type is chosen from whether the video is live.
    if (elapsedTime - this.mPlaybackProgressUpdateTime > SettingsManager.getInstance().getSettings().getEntries().getEvents().getPlaybackProgressFrequencyInMs()) {
      this.mPlaybackProgressUpdateTime = elapsedTime;
      if (this.mVideo != null) {
        double playHeadPositionInSeconds = TimeUtils.toSeconds(playheadPosition);
        // The event carries two positions: the raw stream position, and the playhead passed
        // through ContentTimeUtils.getContentTimeWithoutAds with the current stream.
        double currentStreamPositionInSeconds = TimeUtils.toSeconds((long)ContentTimeUtils.getContentTimeWithoutAds(playheadPosition, this.mVideoStream));
        if (this.mVideo.isLiveVideo()) {
          AnalyticsTracker.getEventsClient(this).playbackEvents().trackPlayback(this.mVideoStream.getSessionId(), this.mVideo.getId(), playHeadPositionInSeconds, currentStreamPositionInSeconds, StreamTypeEnum.LIVE, analytics.events.PlaybackEvent.PlaybackAction.PROGRESS);
        } else {
          AnalyticsTracker.getEventsClient(this).playbackEvents().trackPlayback(this.mVideoStream.getSessionId(), this.mVideo.getId(), playHeadPositionInSeconds, currentStreamPositionInSeconds, StreamTypeEnum.VOD, analytics.events.PlaybackEvent.PlaybackAction.PROGRESS);
        }
      } 
    } 

    // Rounded percent of the duration. For example, 30,000 of 120,000 ms gives 25. A zero duration
    // gives NaN (rounded to 0) or Infinity (rounded to Integer.MAX_VALUE), so no milestone
    // matches.
    int percentage = Math.round((float)playheadPosition / (float)videoDuration * 100.0F);
    
    // The completion event fires only on the callback where progressTime equals
    // ANALYTICS_EPISODE_COMPLETE_TIME, and only for episodes.
    if (progressTime == ANALYTICS_EPISODE_COMPLETE_TIME && this.mVideo
      .getTypeEnum() == TypeEnum.EPISODE && !this.mFullEpisodeCompletePassed) {
      this.mFullEpisodeCompletePassed = true;
      AnalyticsTracker.trackVideoStart(this, 
          getString((this.mVideo
            .getTypeEnum() == TypeEnum.CLIP) ? 
            R.string.analytics_t_short_form_complete : 
            R.string.analytics_t_full_episode_complete), this.mVideo, this.mVideoStream, playheadPosition, this.mVideoPlayerViewModel
          .isAutoPlayed(), this.mVideoPlayerViewModel.isContinuousPlay());
    } 

    // Each milestone matches only a callback whose rounded percentage is exactly that value. The
    // flag then blocks later callbacks that land on the same percent.
    if (percentage == 25 && this.mVideo.getTypeEnum() == TypeEnum.EPISODE && !this.mClipStart25Passed) {
      this.mClipStart25Passed = true;
      AnalyticsTracker.trackVideoStart(this, getString(R.string.analytics_t_clip_25), this.mVideo, this.mVideoStream, playheadPosition, this.mVideoPlayerViewModel
          .isAutoPlayed(), this.mVideoPlayerViewModel.isContinuousPlay());
    }

    if (percentage == 50 && this.mVideo.getTypeEnum() == TypeEnum.EPISODE && !this.mClipStart50Passed) {
      this.mClipStart50Passed = true;
      AnalyticsTracker.trackVideoStart(this, getString(R.string.analytics_t_clip_50), this.mVideo, this.mVideoStream, playheadPosition, this.mVideoPlayerViewModel
          .isAutoPlayed(), this.mVideoPlayerViewModel.isContinuousPlay());
    }

    if (percentage == 75 && this.mVideo.getTypeEnum() == TypeEnum.EPISODE && !this.mClipStart75Passed) {
      this.mClipStart75Passed = true;
      AnalyticsTracker.trackVideoStart(this, getString(R.string.analytics_t_clip_75), this.mVideo, this.mVideoStream, playheadPosition, this.mVideoPlayerViewModel
          .isAutoPlayed(), this.mVideoPlayerViewModel.isContinuousPlay());
    }
    
    // The playhead is passed on only while the device has a network connection.
    if (NetworkUtils.isConnected(this)) {
      AnalyticsTracker.setNielsenPlayhead(playheadPosition);
    }
  }


  /**
   * Reports the new position as a SEEK, both to onVideoEnd for progress saving and as a SEEK
   * playback event.
   */
  @Override
  public void onDuration(long positionInMilliseconds, long durationInMilliseconds) {
    String.format("onVideoPlayerSeekTo(%d)", new Object[] { Long.valueOf(positionInMilliseconds) });
    AppLog.reset();
    
    onVideoEnd(positionInMilliseconds, durationInMilliseconds, this.mVideo, PlaybackListener.PlaybackEvent.SEEK);
    if (this.mVideo != null) {
      double playHeadPositionInSeconds = TimeUtils.toSeconds(positionInMilliseconds);
      double currentStreamPositionInSeconds = TimeUtils.toSeconds((long)ContentTimeUtils.getContentTimeWithoutAds(positionInMilliseconds, this.mVideoStream));
      AnalyticsTracker.getEventsClient(this).playbackEvents().trackPlayback(this.mVideoStream.getSessionId(), this.mVideo.getId(), playHeadPositionInSeconds, currentStreamPositionInSeconds, StreamTypeEnum.VOD, analytics.events.PlaybackEvent.PlaybackAction.SEEK);
    } 
  }

  
  /**
   * Saves progress as a PLAY event first. onVideoEnd returns at once while an ad plays, so only
   * content positions are stored.
   */
  @Override
  public void onProgress(long positionInMilliseconds, long durationInMilliseconds) {
    String.format("onVideoPlayerIsPlayed(%d, %d)", new Object[] { 
          Long.valueOf(positionInMilliseconds), Long.valueOf(durationInMilliseconds)
        });
    AppLog.reset();
    
    onVideoEnd(positionInMilliseconds, durationInMilliseconds, this.mVideo, PlaybackListener.PlaybackEvent.PLAY);
    
    if (isAdPlaying()) {
      MoatAdEventType adEventType = MoatAdEventType.AD_EVT_PLAYING;
      // Long.intValue keeps the low 32 bits, which is exact for playheads under about 24.8 days.
      // The playing event goes to the shared tracker only if one has been started.
      MoatAdEvent moatAdEvent = new MoatAdEvent(adEventType, Integer.valueOf(Long.valueOf(positionInMilliseconds).intValue()), MoatAdEvent.e);
      if (AnalyticsTracker.mMoatVideoAdTracker != null) {
        Log.d(AnalyticsTracker.TAG, "Dispatching Moat Ad Event - adEventType - " + adEventType + ", playHeadPosition - ");
        AnalyticsTracker.mMoatVideoAdTracker.dispatchEvent(moatAdEvent);
      }
      String message = "Moat " + moatAdEvent + " dispatched";
      AppLog.reset();
    }
    else if (!this.mVideo.isLiveVideo()) {
      AnalyticsTracker.sendNielsenContentMetadata(this, this.mVideo);
    } 
    
    if (this.mVideo != null) {
      double playHeadPositionInSeconds = TimeUtils.toSeconds(positionInMilliseconds);
      double currentStreamPositionInSeconds = TimeUtils.toSeconds((long)ContentTimeUtils.getContentTimeWithoutAds(positionInMilliseconds, this.mVideoStream));
      AnalyticsTracker.getEventsClient(this).playbackEvents().trackPlayback(this.mVideoStream.getSessionId(), this.mVideo.getId(), playHeadPositionInSeconds, currentStreamPositionInSeconds, StreamTypeEnum.VOD, analytics.events.PlaybackEvent.PlaybackAction.RESUME);
    } 
  }

  
  /**
   * Runs the initial-playback work. When the last clicked video is on demand, it sends a
   * watched-video event to two senders with the same attribute set, and raises view counters by
   * one.
   */
  @Override
  public void onSeek(long playheadPosition, long videoDuration) {
    if (!this.mVideoPlayerFragment.getLastVideoClicked().isLiveVideo()) {
      Map<String, String> attributes = new HashMap<>();
      Video lastVideoLongClicked = (Video)this.mVideoPlayerFragment.getLastVideoClicked();
      attributes.put(getString(R.string.ab_event_video_name_property), lastVideoLongClicked.getName());
      attributes.put(getString(R.string.ab_event_video_id_property), lastVideoLongClicked.getId());
      attributes.put(getString(R.string.ab_event_episode_number_property), String.valueOf(lastVideoLongClicked.getEpisodeNumber()));
      attributes.put(getString(R.string.ab_event_genre_property), AnalyticsTracker.joinContentNames(lastVideoLongClicked.getGenres(), "|"));
      attributes.put(getString(R.string.ab_event_show_name_property), lastVideoLongClicked.getShowName());
      attributes.put(getString(R.string.ab_event_show_id_property), lastVideoLongClicked.getShow().getId());
      // Season numbers of zero or below are sent as an empty string. Genres are joined with a
      // pipe.
      attributes.put(getString(R.string.ab_event_season_number_property), (lastVideoLongClicked.getSeasonNumber() > 0) ? 
          String.valueOf(lastVideoLongClicked.getSeasonNumber()) : "");
      attributes.put(getString(R.string.ab_event_type_property), lastVideoLongClicked.getTypeEnum().toString());
      AnalyticsTracker.sendBrazeEvent(getString(R.string.ab_event_watched_video), attributes, this);
      
      AnalyticsTracker.sendBrazeEventInt(this, 
          getString(R.string.ab_custom_attributes_video_viewed_number), 1);
      // Exactly one of the two counters is raised, depending on whether the video needs
      // authentication.
      if (lastVideoLongClicked.isAuthenticated()) {
        AnalyticsTracker.sendBrazeEventInt(this, 
            getString(R.string.ab_custom_attributes_videos_viewed_authentication_number), 1);
      } else {
        AnalyticsTracker.sendBrazeEventInt(this, 
            getString(R.string.ab_custom_attributes_video_viewed_free_number), 1);
      } 
      
      Map<String, String> properties = new HashMap<>();
      properties.put(getString(R.string.ab_event_video_name_property), lastVideoLongClicked.getName());
      properties.put(getString(R.string.ab_event_video_id_property), lastVideoLongClicked.getId());
      properties.put(getString(R.string.ab_event_episode_number_property), String.valueOf(lastVideoLongClicked.getEpisodeNumber()));
      properties.put(getString(R.string.ab_event_genre_property), AnalyticsTracker.joinContentNames(lastVideoLongClicked.getGenres(), "|"));
      properties.put(getString(R.string.ab_event_show_name_property), lastVideoLongClicked.getShowName());
      properties.put(getString(R.string.ab_event_show_id_property), lastVideoLongClicked.getShow().getId());
      properties.put(getString(R.string.ab_event_season_number_property), (lastVideoLongClicked.getSeasonNumber() > 0) ? 
          String.valueOf(lastVideoLongClicked.getSeasonNumber()) : "");
      properties.put(getString(R.string.ab_event_type_property), lastVideoLongClicked.getTypeEnum().toString());
      AnalyticsTracker.sendFeatureEvent(properties, getString(R.string.ab_event_watched_video));
    } 

    String.format("onVideoPlayerInitialPlaybackStarted(playheadPosition=%d, videoDuration=%d)", new Object[] {
            Long.valueOf(playheadPosition), Long.valueOf(videoDuration)
          });
    AppLog.reset();
    
    // Clips get the short-form start and previews get no start event. Every other type gets the
    // full-episode start. The clip-start event below is sent for every type.
    if (this.mVideo.getTypeEnum() == TypeEnum.CLIP) {
      AnalyticsTracker.trackVideoStart(this, 
          getString(R.string.analytics_t_short_form_start), this.mVideo, this.mVideoStream, playheadPosition, this.mVideoPlayerViewModel
          .isAutoPlayed(), this.mVideoPlayerViewModel.isContinuousPlay());
    
    }
    else if (this.mVideo.getTypeEnum() != TypeEnum.PREVIEW) {
      AnalyticsTracker.trackVideoStart(this, 
          getString(R.string.analytics_t_full_episode_start), this.mVideo, this.mVideoStream, playheadPosition, this.mVideoPlayerViewModel
          .isAutoPlayed(), this.mVideoPlayerViewModel.isContinuousPlay());
    } 

    AnalyticsTracker.trackVideoStart(this, 
        getString(R.string.analytics_t_clip_start), this.mVideo, this.mVideoStream, this.mVideoPlayerFragment
        .getCurrentPosition(), this.mVideoPlayerViewModel.isAutoPlayed(), this.mVideoPlayerViewModel.isContinuousPlay());
    
    if (this.mVideo != null) {
      double playHeadPositionInSeconds = TimeUtils.toSeconds(playheadPosition);
      double currentStreamPositionInSeconds = TimeUtils.toSeconds((long)ContentTimeUtils.getContentTimeWithoutAds(playheadPosition, this.mVideoStream));
      VideoStartTracker.trackVideoStart(this, this.mVideoStream, this.mVideo, playHeadPositionInSeconds, currentStreamPositionInSeconds);
    } 

    if (AnalyticsTracker.mComScoreManager != null) {
      AnalyticsTracker.mComScoreManager.resetStreamingTag();
    }
    // Clears the ads-bumper preference, so the setting lasts only until the first playback start
    // after it was turned on.
    if (AppPrefs.isAdsBumperEnabled(this)) {
      AppPrefs.setAdsBumperEnabled(this, false);
    }

    // The watched-shows list is re-sent only when addToStringArray returns true for this show
    // name. Videos without a show are skipped.
    if (this.mVideo.getShow() != null && 
      AppPrefs.addToStringArray(this, "appboy_list_shows_watched", this.mVideo
        .getShow().getName())) {
      AnalyticsTracker.sendBrazeEventArray(this, getString(R.string.ab_custom_attributes_shows_watched), 
          
          AppPrefs.getStringArray(this, "appboy_list_shows_watched"));
    }
  }

  
  /**
   * A show other than the one the player was opened from closes the player and opens that show's
   * page. The same show, or a null show, just goes back.
   */
  @Override
  public void onShowClicked(Show show) {
    if (show != null) {
      if (!show.getId().equals(getVodViewModel().getComingFromShowId())) {
        exitPlayer();
        gotoShowPage(show);
      } else {
        onGoBack();
      } 
    } else {
      onGoBack();
    } 
  }

  
  /**
   * Ends an ad break. sendWatchedAdEvent runs while mCurrentAdBreakIndex and mPlayheadPosition
   * still point at the break that ended, then the tracker is stopped and the ad index is reset for
   * the next break.
   */
  @Override
  public void onAdBreakEnded() {
    AppLog.reset();
    setAdPlaying(false);
    updateToolbarMode();
    updateToolbarMode();
    AnalyticsTracker.endConvivaAd();
    sendWatchedAdEvent();
    AnalyticsTracker.sendComScoreContentView(this, this.mVideo);
    AnalyticsTracker.trackVideoStart(this, 
        getString(R.string.analytics_t_clip_start), this.mVideo, this.mVideoStream, this.mVideoPlayerFragment
        .getCurrentPosition(), this.mVideoPlayerViewModel.isAutoPlayed(), this.mVideoPlayerViewModel.isContinuousPlay());
    
    if (!this.mVideo.isLiveVideo()) {
      AnalyticsTracker.sendNielsenContentMetadata(this, this.mVideo);
    }
    AnalyticsTracker.stopMoatVideoTracking();
    this.mCurrentAdIndex = -1;
  }

  
  /**
   * Sends the completion event here if onBuffer has not already sent it, then a COMPLETE playback
   * event at the fragment's current position.
   */
  @Override
  public void onStop2() {
    super.onStop2();
    
    long positionInMillis = this.mVideoPlayerFragment.getCurrentPosition();
    if (!this.mFullEpisodeCompletePassed) {
      this.mFullEpisodeCompletePassed = true;
      AnalyticsTracker.trackVideoStart(this, 
          getString((this.mVideo
            .getTypeEnum() == TypeEnum.CLIP) ? 
            R.string.analytics_t_short_form_complete : 
            R.string.analytics_t_full_episode_complete), this.mVideo, this.mVideoStream, positionInMillis, this.mVideoPlayerViewModel
          .isAutoPlayed(), this.mVideoPlayerViewModel.isContinuousPlay());
    }

    if (this.mVideo != null) {
      double playHeadPositionInSeconds = TimeUtils.toSeconds(positionInMillis);
      double currentStreamPositionInSeconds = TimeUtils.toSeconds((long)ContentTimeUtils.getContentTimeWithoutAds(positionInMillis, this.mVideoStream));
      // Without a stream there is no session id, so a fixed placeholder string resource is sent as
      // the session id instead.
      String sessionId = (this.mVideoStream != null) ? this.mVideoStream.getSessionId() : 
          DiscoveryApplication.getInstance().getString(R.string.evt_stream_abandoned);
      AnalyticsTracker.getEventsClient(this).playbackEvents().trackPlayback(sessionId, this.mVideo.getId(), playHeadPositionInSeconds, currentStreamPositionInSeconds, StreamTypeEnum.VOD, analytics.events.PlaybackEvent.PlaybackAction.COMPLETE);
    } 
  }

  
  /**
   * Replaces the current video and records a screen view named as network code, "shows", show name
   * and video name joined by " - ".
   */
  @Override
  public void onVideoLongClicked(Video video) {
    this.mVideo = video;
    AnalyticsTracker.trackShowView(this, 
        
        String.format("%s - shows - %s - %s", new Object[] {
            this.mVideo.getPrimaryNetwork().getCode(), this.mVideo.getShow().getName(), this.mVideo.getName()
          }), 
        
        getString(R.string.analytics_screentype_video_page), (Show)this.mVideo.getShow());
    
    if (this.mVideo == null) {
      AppLog.release();
    }

    if (this.mVideo != null) {
      String.format("onVideoPlayerVideoLoaded(%s, %s)", new Object[] { this.mVideo
              .getId(), this.mVideo.getName() });
      AppLog.pause();
    }
    // Reset so the first ad of the new video is treated as a new ad in onAdBreaks.
    this.mCurrentAdIndex = -1;
    updateToolbarTitle();
  }

  
  /**
   * The toolbar's home button acts like the back button. Other items fall through to the base
   * class.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      
      case android.R.id.home:
        onBackPressed();
        return true;
    } 
    
    return super.onOptionsItemSelected(item);
  }

  
  @Override
  public int getLayoutResId() {
    return R.layout.activity_vod_video_player;
  }

  
  /**
   * The measurement sessions are stopped only when a video, a stream and a player fragment all
   * exist. This runs before the base class pauses.
   */
  @Override
  public void onPause() {
    AppLog.pause();
    
    if (this.mVideo != null && this.mVideoStream != null && this.mVideoPlayerFragment != null) {
      AnalyticsTracker.stopComScoreSession();
      AnalyticsTracker.stopNielsenPlayback();
    } 
    
    super.onPause();
  }

  
  /**
   * Channel info is sent before the base class resumes.
   */
  @Override
  public void onResume() {
    AnalyticsTracker.sendNielsenChannelInfo(this);
    super.onResume();
  }

  
  /**
   * Rebuilds the player after a retry. It copies the current view model, and passes the video as
   * JSON under "video_object" when the content model is a Video.
   */
  @Override
  public void onRetry() {
    super.onRetry();
    
    VodVideoPlayerViewModel vodVideoPlayerViewModel = new VodVideoPlayerViewModel(getVodViewModel());
    
    VodVideoPlayerFragment fragment = new VodVideoPlayerFragment();
    Bundle bundle = new Bundle();
    if (vodVideoPlayerViewModel.getContentModel() != null && vodVideoPlayerViewModel
      
      .getContentModel() instanceof Video)
    {
      bundle.putString("video_object", ((Video)vodVideoPlayerViewModel
          .getContentModel()).toJson());
    }
    bundle.putParcelable("video_player_view_model", vodVideoPlayerViewModel);
    fragment.setArguments(bundle);
    // The field is replaced before the transaction so that later callbacks reach the new fragment
    // rather than the one being removed.
    this.mVideoPlayerFragment = fragment;
    getSupportFragmentManager().beginTransaction().replace(R.id.container_video_player, this.mVideoPlayerFragment).commit();
  }

  
  @Override
  public void onStop() {
    super.onStop();
  }

  
  /**
   * Plays the given video as the next item of continuous play. It updates the shared view model,
   * marks it to finish after start, and opens the player page with it.
   */
  public void playVideoContinuously(Video video) {
    getVodViewModel().updateModel(video);
    getVodViewModel().setFinishAfterStart(true);
    VodVideoPlayerViewModel vm = getVodViewModel();
    vm.setIsContinuousPlay(true);
    gotoVideoPlayerPage(vm);
  }

  
  /**
   * The toolbar hides with the controls only for content. During ads it stays visible.
   */
  @Override
  public void onControlsHidden() {
    if (!isAdPlaying() && this.mVideoPlayerToolbar != null && this.mVideoPlayerToolbar.isShowing()) {
      AppLog.reset();
      this.mVideoPlayerToolbar.hide();
    } 
  }

  
  /**
   * Clears the ad-playing flag so content-only handling such as progress saving resumes.
   */
  @Override
  public void onEnd() {
    AppLog.reset();
    setAdPlaying(false);
    updateToolbarMode();
    AnalyticsTracker.sendComScoreContentView(this, this.mVideo);
  }

  
  /**
   * Marks the ad as interrupted, ends ad tracking and sends the watched-ad event for the ad at the
   * last recorded break and playhead.
   */
  @Override
  public void onReady() {
    AppLog.reset();
    
    String.format("isAdInterrupted(%s)", new Object[] { Boolean.valueOf(true) });
    AppLog.reset();
    this.mIsAdInterrupted.set(true);
    AnalyticsTracker.endConvivaAd();
    sendWatchedAdEvent();
  }

  
  /**
   * Sends the ad start event, the watched-ad event and an ad START event. It relies on onAdBreaks
   * having already set mCurrentAdBreakIndex and mPlayheadPosition.
   */
  public final void onAdStarted(IAd ad, long playHeadPositionInMilliseconds) {
    AnalyticsTracker.trackVideoStart(this, 
        
        getString(R.string.analytics_t_ad_start), this.mVideo, this.mVideoStream, playHeadPositionInMilliseconds, this.mVideoPlayerViewModel
        .isAutoPlayed(), this.mVideoPlayerViewModel.isContinuousPlay());
    sendWatchedAdEvent();
    double playHeadPositionInSeconds = TimeUtils.toSeconds(playHeadPositionInMilliseconds);
    AnalyticsTracker.getEventsClient(this).adEvents().send(this.mVideoStream, ad, playHeadPositionInSeconds, AdEvent.Type.START);
  }
  
  /**
   * Null or empty beacon lists are ignored. When BeaconUtility.addAndCheckSent returns true, that
   * set has already been handled for this ad and nothing is sent.
   */
  public final void sendBeacons(List<IBeacon> beacons, IAd ad, IAdBreak adBreak, long playHeadPositionInMilliseconds) {
    if (beacons == null || beacons.isEmpty() || 
      beacons.isEmpty()) {
      return;
    }
    
    if (BeaconUtility.addAndCheckSent(ad, beacons))
      return; 
    if (this._features.isVodBeaconingSuspended()) {
      BeaconUtility.sendBeacons(beacons);
    }
    // The beacons are recorded against the ad, then one beacon event per beacon is tracked. The
    // position used here is the raw playhead, without ads taken out.
    BeaconUtility.recordAdBeacons(ad, beacons);
    
    double currentStreamPositionInSeconds = TimeUtils.toSeconds(playHeadPositionInMilliseconds);
    if (!beacons.isEmpty()) {
      for (IBeacon beacon : beacons) {
        PlaybackContext beaconEvent = new PlaybackContext().setBeacon(beacon).setVideoStream(this.mVideoStream).setAd(ad)
            .setAdBreak(adBreak).setCurrentStreamPosition(currentStreamPositionInSeconds).setContent(this.mVideo);
        AnalyticsTracker.getEventsClient(this).beaconEvents().track(beaconEvent);
      }
    }
  }

  
  /**
   * Called during ad playback. It looks up the ad at the playhead and starts it when its index
   * differs from mCurrentAdIndex. Otherwise it treats the call as progress through the same ad.
   */
  @Override
  public void onAdBreaks(int adBreakIndex, long playHeadPositionInMilliseconds, long adDuration, List<IAdBreak> adBreaks) {
    setToolbarProgress(adDuration);
    
    this.mCurrentAdBreakIndex = adBreakIndex;
    try {
      int adplaying = Long.valueOf(playHeadPositionInMilliseconds).intValue();
      IAdBreak adBreak = adBreaks.get(adBreakIndex);
      String message = "Ad Break Index - " + adBreakIndex + ", Ad Break Position - " + adBreak
          .getPosition() + ", playHeadPositionInMillis - " + adplaying;
      AppLog.reset();
      IAd ad = adBreak.getAdFromStreamPosition(playHeadPositionInMilliseconds);
      // Stored before onAdStarted runs, because sendWatchedAdEvent resolves the ad from this
      // position and mCurrentAdBreakIndex.
      this.mPlayheadPosition = playHeadPositionInMilliseconds;
      
      if (ad != null) {
        if (ad.getIndexInAdBreak() != this.mCurrentAdIndex) {
          this.mCurrentAdIndex = ad.getIndexInAdBreak();

          sendBeacons(ad.getImpressionBeacons(), ad, adBreak, playHeadPositionInMilliseconds);
          
          onAdStarted(ad, playHeadPositionInMilliseconds);
          
          // The static AdTracker flags are cleared so the new ad's quartile events can be tracked
          // from the start.
          AdTracker._adStartSent = false;
          AdTracker._firstQuartileSent = false;
          AdTracker._midpointSent = false;
          AdTracker._thirdQuartileSent = false;
          AdTracker._completeSent = false;
          startMoatVideoTracker(ad, adplaying);
          AdTracker.trackEvent(adplaying, MoatAdEventType.AD_EVT_START, null);
        } else {
          onAdProgress(ad, adBreak, playHeadPositionInMilliseconds);
        } 
      } else {
        
        String.format("Could not determine Ad (breakIndex=%d) from stream position (%dms) - break start: %ss, end: %ss", new Object[] {
              Integer.valueOf(adBreakIndex), Long.valueOf(playHeadPositionInMilliseconds), 
              Double.toString(adBreak.getStartTime()), 
              Double.toString(adBreak.getEndTime())
            });
        AppLog.release();
      } 
    } catch (Exception e) {
      
      String.format("Break index (%d) provided by player does not exist in stream response for video id: %s", new Object[] { Integer.valueOf(adBreakIndex), this.mVideo
            .getId() });
      AppLog.release();
    } 
  }

  
  /**
   * Maps the ad's progress percent to one tier, checked highest first: 25–49 first quartile, 50–74
   * midpoint, 75–95 third quartile, 96–100 completion. Below 25 it only clears mAdCompleted, and
   * values above 100 fall to the third-quartile tier.
   */
  public final void onAdProgress(IAd ad, IAdBreak adBreak, long playHeadPositionInMilliseconds) {
    int adProgressPercent = adBreak.getAdProgressInAdBreakForStreamPosition(ad, playHeadPositionInMilliseconds);
    
    int adplaying = Long.valueOf(playHeadPositionInMilliseconds).intValue();
    String message = "Current Ad Index - " + this.mCurrentAdIndex + ", playHeadPositionInMillis - " + adplaying + ", Ad Progress Percent " + adProgressPercent;
    AppLog.reset();
    
    List<IBeacon> beacons = null;
    
    boolean isAdProgressAt95 = (adProgressPercent > 95 && adProgressPercent <= 100);
    boolean isAdProgressAt75 = (adProgressPercent >= 75);
    boolean isAdProgressAt50 = (adProgressPercent >= 50);
    boolean isAdProgressAt25 = (adProgressPercent >= 25);
    
    if (isAdProgressAt95){
      beacons = ad.getCompletionBeacons();
      AdTracker.trackEvent(adplaying, MoatAdEventType.AD_EVT_COMPLETE, null); 
      // Sent once until the ad progress falls back below 25%
      if(!this.mAdCompleted){
          double currentStreamPositionInSeconds = TimeUtils.toSeconds(playHeadPositionInMilliseconds);
          AnalyticsTracker.getEventsClient(this).adEvents().send(this.mVideoStream, ad, currentStreamPositionInSeconds, AdEvent.Type.COMPLETE);
          this.mAdCompleted = true;
      }
    }
    else if (isAdProgressAt75) {
      beacons = ad.getThirdQuartileBeacons();
      AdTracker.trackEvent(adplaying, MoatAdEventType.AD_EVT_THIRD_QUARTILE, null);
    }
    else if (isAdProgressAt50) {
      beacons = ad.getMidpointBeacons();
      AdTracker.trackEvent(adplaying, MoatAdEventType.AD_EVT_MID_POINT, null);
    }
    else if (isAdProgressAt25) {
      beacons = ad.getFirstQuartileBeacons();
      AdTracker.trackEvent(adplaying, MoatAdEventType.AD_EVT_FIRST_QUARTILE, null);
    }
    else {
      this.mAdCompleted = false;
    } 
    
    // Runs on every progress call. Repeated sends of the same tier stop inside sendBeacons through
    // addAndCheckSent, and a null list (below 25%) returns there at once.
    sendBeacons(beacons, ad, adBreak, playHeadPositionInMilliseconds);
  }

  
  /**
   * Finds the ad at mPlayheadPosition in break mCurrentAdBreakIndex of the current stream. No
   * event is sent when no ad covers that position.
   */
  public final void sendWatchedAdEvent() {
    IAd ad = ((IAdBreak)this.mVideoStream.getAdBreaks().get(this.mCurrentAdBreakIndex)).getAdFromStreamPosition(this.mPlayheadPosition);
    
    if (null != ad) {
      Map<String, String> params = new HashMap<>();
      params.put(getString(R.string.k_creative_id), ad.getFwCreativeId());
      params.put(getString(R.string.k_watched_ad_event), "true");
      AnalyticsTracker.sendFeatureEvent(params, getString(R.string.k_watched_ad_event));
    } 
  }

  
  /**
   * Shared progress saver. Ad time is never saved. A video that reaches 95% counts as finished.
   * For example, 57,000 of 60,000 ms gives 0.95, which becomes 1.0 and removes it from
   * continue-watching.
   */
  @Override
  public void onVideoEnd(long lastSavedAnonymousProgress, long lastVideoDuration, Video lastVideo, PlaybackListener.PlaybackEvent playbackEvent) {
    if (isAdPlaying()) {
      return;
    }
    
    float percentComplete = (float)lastSavedAnonymousProgress / (float)lastVideoDuration;
    if (lastVideoDuration == 0L) {
      percentComplete = 0.0F;
    }
    if (percentComplete >= 0.95F) {
      percentComplete = 1.0F;
    }
    // Negative playheads and zero durations only log, so nothing is saved or removed for them.
    if (lastSavedAnonymousProgress >= 0L && lastVideoDuration > 0L) {
      String.format("updateContinueWatching(%s - %d, %d) - %3.5f", new Object[] { lastVideo
              .getId(), Long.valueOf(lastSavedAnonymousProgress), Long.valueOf(lastVideoDuration), 
              Float.valueOf(percentComplete) });
      AppLog.reset();
      
      long secondsComplete = TimeUtils.toSeconds(lastSavedAnonymousProgress);
      if (percentComplete == 1.0F) {
        if (MyVideosManager.getInstance().removeContinueWatchingItem(this, lastVideo.getId())) {
          String message = "updateContinueWatching - Continue Watching " + lastVideo
              .getId() + " removed";
          AppLog.reset();
          
          WatchedVideosCache.getInstance().removeVideo(this, lastVideo.getId());
        } else {
          String message = "updateContinueWatching - Continue Watching " + lastVideo
              .getId() + " could not be removed";
          AppLog.release();
        } 
      } else if (secondsComplete >= CONTINUE_WATCHING_AUTO_ADD_TIME && lastVideo
        .getTypeEnum() != TypeEnum.CLIP) {
        WatchedVideosCache.getInstance().addWatchedVideo(this, lastVideo.getId());
      } 
      
      // Playback events with ordinal 0, 3 or 4 always save the progress locally
      int ordinal = playbackEvent.ordinal();
      if (ordinal != 0 && ordinal != 3 && ordinal != 4) {
        if (lastVideo.getTypeEnum() != TypeEnum.CLIP) {
          // For non-clips, the remote marker path runs when remote storage is on and the user is
          // authenticated. It also runs when the playhead is at most
          // CONTINUE_WATCHING_SAVE_ANON_PROGRESS_INTERVAL past the last local save, which includes
          // seeking backwards.
          if ((this._features.isRemoteStorageForAuth() && this.mAuth
            .isAuthenticated()) || lastSavedAnonymousProgress - this.mLastSavedAnonymousProgress <= CONTINUE_WATCHING_SAVE_ANON_PROGRESS_INTERVAL) {

            if (lastVideo.getProgress() == null) {
              lastVideo.setProgress(Marker.fromVideo(lastVideo, lastSavedAnonymousProgress, null));
            }
            lastVideo.getProgress().setVideoId(lastVideo.getId());
            lastVideo.getProgress().setPosition(lastSavedAnonymousProgress, IMarker.TimeUnit.MILLISECONDS);
            lastVideo.getProgress().setUpdated(new DateTime());
            
            // Completion is stored as a whole percent. For example, 0.5 becomes 50 and a finished
            // video becomes 100.
            lastVideo.getProgress().setCompletion((int)(percentComplete * 100.0F));
            
            List<Marker> markers = new ArrayList<>();
            markers.add((Marker)lastVideo.getProgress());
            // retry(1L) resubscribes once if the save fails, and subscribe() starts the save.
            MyVideosManager.getMarkerManager()
              .saveMarkers(markers)
              .retry(1L)
              .subscribe();
          } else {
            // Only this branch moves the baseline, so the interval check above measures from the
            // last local save.
            this.mLastSavedAnonymousProgress = lastSavedAnonymousProgress;
            saveVideoProgress(lastVideo, lastSavedAnonymousProgress, percentComplete, lastVideoDuration);
          }
        }
      } else {
        saveVideoProgress(lastVideo, lastSavedAnonymousProgress, percentComplete, lastVideoDuration);
      } 
    } else {
      String.format("Zero or Negative - Playhead Position (%d) -- Duration (%d)", new Object[] { 
              Long.valueOf(lastSavedAnonymousProgress), Long.valueOf(lastVideoDuration)
            });
      AppLog.release();
    } 
  }
  
  /**
   * Starts a fresh viewability tracker for one ad, stopping any existing one so the static field
   * holds only the current ad's tracker.
   */
  public final void startMoatVideoTracker(IAd ad, long playHeadPositionInMilliseconds) {
    View adContainer = null;
    // The surface view is passed as the ad container only once the player fragment is ready.
    // Otherwise null is passed.
    if (this.mVideoPlayerFragment.isReady()) {
      adContainer = findViewById(R.id.surface_view);
    }

    Map<String, String> moatMap = new HashMap<>();
    moatMap.put("level1", ad.getFwAdId());
    moatMap.put("level2", "");
    moatMap.put("level3", "");
    moatMap.put("level4", ad.getFwCreativeId());
    moatMap.put("zMoatParam", ad.getMoatParam());
    moatMap.put("slicer1", "");
    moatMap.put("slicer2", "");
    
    // Converts the ad duration from seconds to whole milliseconds. For example, 15.5 s gives
    // 15500.
    int duration = Double.valueOf(ad.getDuration() * 1000.0D).intValue();
    if (AnalyticsTracker.mMoatVideoAdTracker != null) {
      AnalyticsTracker.stopMoatVideoTracking();
    }
    Log.d(AnalyticsTracker.TAG, "Start new Moat Reactive Video Ad Tracker");
    String partnerCode = getString(R.string.moat_analytics_partner_code);
    AnalyticsTracker.mMoatVideoAdTracker = MoatFactory.create().createCustomTracker(new ReactiveVideoTrackerPlugin(partnerCode));
    AnalyticsTracker.mMoatVideoAdTracker.setActivity(this);
    AnalyticsTracker.mMoatVideoAdTracker.trackVideoAd(moatMap, duration, adContainer);
    
    String message = "Moat Video Tracker created, currentAdIndex - " + this.mCurrentAdIndex + ", playHeadPositionInMillis - " + playHeadPositionInMilliseconds + ", isLocalVideoPlayer - " + this.mVideoPlayerFragment.isReady();
    AppLog.reset();
  }

  
  /**
   * Same flow as playVideoContinuously: the clicked video replaces the model and opens as
   * continuous play.
   */
  @Override
  public void onVideoClicked(Video video) {
    getVodViewModel().updateModel(video);
    getVodViewModel().setFinishAfterStart(true);
    VodVideoPlayerViewModel vm = getVodViewModel();
    vm.setIsContinuousPlay(true);
    gotoVideoPlayerPage(vm);
  }

  
  /**
   * The share-link event is tracked only with a fragment and a stream. The share intent is still
   * started, with an empty show name when the video has no show.
   */
  @Override
  public void onShareClicked() {
    if (this.mVideoPlayerFragment != null && this.mVideoStream != null) {
      AnalyticsTracker.trackVideoStart(this, 
          getString(R.string.analytics_t_video_share_link), this.mVideo, this.mVideoStream, this.mVideoPlayerFragment
          .getCurrentPosition(), this.mVideoPlayerViewModel.isAutoPlayed(), this.mVideoPlayerViewModel.isContinuousPlay());
    }
    
    startActivity(ManualIntents.createShareIntent(this, (this.mVideo.getShow() == null) ? "" : this.mVideo.getShow().getName(), this.mVideo.getName(), this.mVideo.getSocialUrl()));
  }

  
  /**
   * Sends a paused event to the tracker while an ad plays, then saves progress as a PAUSE event
   * and sends a PAUSE playback event.
   */
  @Override
  public void onPosition(long positionInMilliseconds, long durationInMilliseconds) {
    String.format("onVideoPlayerIsPaused(%d, %d)", new Object[] { 
          Long.valueOf(positionInMilliseconds), Long.valueOf(durationInMilliseconds)
        });
    AppLog.reset();
    
    if (isAdPlaying()) {
      MoatAdEventType adEventType = MoatAdEventType.AD_EVT_PAUSED;
      MoatAdEvent moatAdEvent = new MoatAdEvent(adEventType, Integer.valueOf(Long.valueOf(positionInMilliseconds).intValue()), MoatAdEvent.e);
      if (AnalyticsTracker.mMoatVideoAdTracker != null) {
        Log.d(AnalyticsTracker.TAG, "Dispatching Moat Ad Event - adEventType - " + adEventType + ", playHeadPosition - ");
        AnalyticsTracker.mMoatVideoAdTracker.dispatchEvent(moatAdEvent);
      }
      String message = "Moat " + moatAdEvent + " dispatched";
      AppLog.reset();
    } 
    onVideoEnd(positionInMilliseconds, durationInMilliseconds, this.mVideo, PlaybackListener.PlaybackEvent.PAUSE);
    if (this.mVideo != null) {
      double playHeadPositionInSeconds = TimeUtils.toSeconds(positionInMilliseconds);
      double currentStreamPositionInSeconds = TimeUtils.toSeconds((long)ContentTimeUtils.getContentTimeWithoutAds(positionInMilliseconds, this.mVideoStream));
      AnalyticsTracker.getEventsClient(this).playbackEvents().trackPlayback(this.mVideoStream.getSessionId(), this.mVideo.getId(), playHeadPositionInSeconds, currentStreamPositionInSeconds, StreamTypeEnum.VOD, analytics.events.PlaybackEvent.PlaybackAction.PAUSE);
    } 
  }

  
  /**
   * Switches the screen into ad mode, which stops onBuffer, onVideoEnd and toolbar hiding from
   * treating the playback as content.
   */
  @Override
  public void onPause2() {
    AppLog.reset();
    
    setAdPlaying(true);
    updateToolbarMode();
    
    AnalyticsTracker.sendComScoreVideoView(this, this.mVideo);
  }

  
  /**
   * Also switches into ad mode, using errorReason as the ad position.
   */
  @Override
  public void onError(String errorReason, String errorDescription) {
    AppLog.reset();
    
    setAdPlaying(true);
    updateToolbarMode();
    AnalyticsTracker.startConvivaAd(errorReason);
    
    if (this.mVideoPlayerFragment != null) {
      
      long positionInMillis = this.mVideoPlayerFragment.getCurrentPosition();
      
      AnalyticsTracker.sendComScoreVideoView(this, this.mVideo);
      AnalyticsTracker.sendNielsenAdEvent(this, errorReason, errorDescription);
      AnalyticsTracker.startConvivaAd(errorReason);
      
      // For every position except preroll, a clip-complete event is tracked at the current
      // position.
      if (!errorReason.equals(AdPosition.PREROLL.getValue())) {
        AnalyticsTracker.trackVideoStart(this, 
            getString(R.string.analytics_t_clip_complete), this.mVideo, this.mVideoStream, positionInMillis, this.mVideoPlayerViewModel
            .isAutoPlayed(), this.mVideoPlayerViewModel.isContinuousPlay());
      }
    } 
  }
}
