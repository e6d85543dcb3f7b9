/*
 * Base activity for a full-screen video player. It takes playback and ad callbacks from a player
 * fragment, drives an overlay toolbar and records watch progress. onCreate reads the view model
 * and video from intent extras, and onPostCreate validates them before it builds the overlay and
 * registers a volume receiver. onStart requests audio focus and onDestroy abandons it. An atomic
 * ad flag is set and cleared by the ad callbacks; it picks the toolbar mode and makes onVideoEnd
 * skip content events during ads. onVideoEnd removes, adds or updates continue-watching entries,
 * and it shares mLastSavedAnonymousProgress with saveVideoProgress and onStop2.
 */
package app.videoplayer.controls;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import app.util.CallbackUtil;
import app.ServiceLocator;
import app.content.api.AuthProvider;
import app.content.api.ServiceConfig;
import app.main.core.activity.BaseActivity;
import model.types.ErrorCode;
import app.player.upnext.BaseVideoPlayerFragment;
import app.listeners.player.PlaybackListener;
import app.analytics.tracking.AnalyticsTracker;
import app.cache.watched.WatchedVideosCache;
import app.myvideos2.CachedWatchlistManager;
import app.myvideos2.MyVideosManager;
import app.util.AdTracker;
import app.util.AppLog;
import app.util.TimeUtils;
import app.player.overlay.VideoOverlay;
import app.net.logging.BeaconUtility;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.discoverygo.chromecast.DiscoveryCastManager;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.api.VideoStream;
import com.veltavo.discoverygo.models.api.interfaces.IVideoContentModel;
import com.veltavo.discoverygo.models.views.videoplayer.IVideoPlayerViewModel;
import com.veltavo.discoverygo.models.views.videoplayer.VodVideoPlayerViewModel;
import com.veltavo.models.api.Marker;
import com.veltavo.models.api.MediaContent;
import com.veltavo.models.enums.TypeEnum;
import com.veltavo.models.interfaces.api.IMarker;
import com.veltavo.models.interfaces.api.streams.IAdBreak;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.joda.time.DateTime;

@SuppressWarnings("deprecation")
public abstract class BaseVideoPlayerActivity extends BaseActivity implements PlaybackListener,
        VideoOverlay.OverlayListener,
        AudioManager.OnAudioFocusChangeListener {

    /**
     * Keys for intent extras. onCreate reads the view model as a parcelable under
     * BUNDLE_VIDEO_PLAYER_VIEW_MODEL and the video as a JSON string under BUNDLE_VIDEO.
     */
    public static final String BUNDLE_VIDEO_PLAYER_VIEW_MODEL = "video_player_view_model";
    public static final String BUNDLE_VIDEO_CONTENT_MODEL = "video_content";
    public static final String BUNDLE_VIDEO_STREAM_MODEL = "video_stream";
    public static final String BUNDLE_VIDEO = "video_object";

    /**
     * The volume-change broadcast action and its stream-value extra. onPostCreate filters on the
     * action, and VolumeChangeReceiver reads the extra.
     */
    public static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    public static final String EXTRA_VOLUME_STREAM_VALUE = "android.media.EXTRA_VOLUME_STREAM_VALUE";

    public static final long UP_NEXT_INVOCATION_DEADLINE = TimeUnit.SECONDS.toSeconds(90);


    public static int CONTINUE_WATCHING_DELTA_TIME = 5000;
    public static int ANALYTICS_EPISODE_COMPLETE_TIME = 60;

    /**
     * Converting 90 seconds to seconds leaves 90. onVideoEnd compares this with the playhead in
     * whole seconds to decide when a non-clip video is added to the watched-videos cache.
     */
    public final static long CONTINUE_WATCHING_AUTO_ADD_TIME = TimeUnit.SECONDS.toSeconds(90);
    /**
     * 30 seconds expressed as 30,000 ms. onVideoEnd compares it with the millisecond gap between
     * the current playhead and mLastSavedAnonymousProgress.
     */
    public final static long CONTINUE_WATCHING_SAVE_ANON_PROGRESS_INTERVAL = TimeUnit.SECONDS.toMillis(30);
    /**
     * A watched fraction at or above 0.95 is rounded up to 1.0. For a 6,000,000 ms video, any
     * playhead from 5,700,000 ms counts as fully watched.
     */
    public final static float CONTINUE_WATCHING_AUTO_REMOVE_PERCENT = .95f;


    public final String TAG = AppLog.tagFor(this.getClass());

    /**
     * Player fragment that this activity pauses, resumes and stops. It is nulled in onDestroy.
     * onStop2 and onSeek use it without a null check, so they require it to be set.
     */
    public BaseVideoPlayerFragment mVideoPlayerFragment;
    public AudioManager mAudioManager;
    public BroadcastReceiver mBroadcastReceiver;
    public IntentFilter mIntentFilter;
    public VideoOverlay mVideoPlayerToolbar;

    public boolean mIsUpNextInvoked = false;
    /**
     * Set true by onPause2 and onError, and false by onAdBreakEnded and onEnd. It is read by
     * updateToolbarMode, and by onVideoEnd, which ignores content end events while it is true.
     */
    public AtomicBoolean mIsAdPlaying = new AtomicBoolean(false);
    public AtomicBoolean mIsAdInterrupted = new AtomicBoolean(false);

    public IVideoPlayerViewModel mVideoPlayerViewModel;
    public VideoStream mVideoStream;

    /**
     * Playhead in milliseconds at the last progress save. onVideoEnd measures the 30-second
     * interval from it, saveVideoProgress updates it, and onStop2 resets it to 0.
     */
    public long mLastSavedAnonymousProgress;
    public long mContinueWatchingLastUpdateTime;

    /**
     * Both services are looked up once at construction. Together they choose between the remote
     * marker path and the local cache path in onVideoEnd and saveVideoProgress.
     */
    public AuthProvider mAuth = ServiceLocator.locate(AuthProvider.class);
    public ServiceConfig _features = ServiceLocator.locate(ServiceConfig.class);

    /**
     * Layout that onCreate inflates before any view lookup.
     */
    public abstract int getLayoutResId();

    /**
     * Title that updateToolbarTitle passes to the overlay's ad title.
     */
    public abstract String getToolbarTitle();

    /**
     * Sets visibility to zero, which clears every system UI flag, including the immersive flags
     * added in onWindowFocusChanged. Before Honeycomb it returns without changing anything.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void resetSystemUiVisibility() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }
        AppLog.reset();
        getWindow().getDecorView().setSystemUiVisibility(0);
    }

    /**
     * Fetches the audio service lazily on first use. The same first call binds the hardware volume
     * keys to the music stream, so any caller of this getter also sets the volume control stream.
     */
    public final AudioManager getAudioManager() {
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }

        return mAudioManager;
    }

    /**
     * Returns the music stream volume, or -1 if the audio service could not be obtained.
     */
    public int getCurrentVolume(){
        if(getAudioManager() != null) {
            return getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        return -1;
    }

    public boolean isAdPlaying() {
        return mIsAdPlaying.get();
    }

    public void pauseVideoFragment() {
        if (mVideoPlayerFragment != null) {
            mVideoPlayerFragment.pausePlayback();
        }
    }

    public void resumeVideoFragment() {
        if (mVideoPlayerFragment != null) {
            mVideoPlayerFragment.resumePlayback();
        }
    }

    public void updateToolbarTitle() {
        // Update the toolbar title
        if (mVideoPlayerToolbar != null) {
            mVideoPlayerToolbar.showAdTitle(getToolbarTitle());
        }
    }

    public void releaseVideoFragment() {
        if (mVideoPlayerFragment != null) {
            // Used in onBackPressed, exitPlayer and gotoVideoPlayerPage to stop playback before
            // leaving the page.
            mVideoPlayerFragment.stopPlayback();
        }
    }

    /**
     * Update the toolbar state depending on the video or ad state.
     */
    public final void updateToolbarMode() {
        // Called whenever the ad flag changes, so the overlay shows either ad or video mode. It
        // does nothing until onPostCreate has created the overlay.
        if (mVideoPlayerToolbar != null) {
            if (isAdPlaying()) {
                mVideoPlayerToolbar.setMode(VideoOverlay.PlayerMode.AD);
            } else {
                mVideoPlayerToolbar.setMode(VideoOverlay.PlayerMode.VIDEO);
            }
        }
    }

    /**
     * PlaybackListener implementation
     */
    @Override
    public void onStreamError(String errorMessage) {
        String.format("onVideoPlayerError(%s)", errorMessage);
        AppLog.release();
        String title = String.format("Video Error [%s]", errorMessage);
        showAndTrackErrorView(ErrorCode.VIDEO_PLAYER_ERROR, title);
    }

    @Override
    public void onAdBreaks(int count, long start, long lastAdBreakEndTime, List<IAdBreak> list) {
        // The end time of the last ad break becomes the overlay's ad countdown value.
        setToolbarProgress(lastAdBreakEndTime);
    }

    public void setMuted(boolean muted) {
        if (mVideoPlayerFragment != null) {
            mVideoPlayerFragment.setMuted(muted);
        }
    }

    @Override
    public void onFullscreenChanged(boolean visible) {
        // Show the system volume UI without changing the volume
        if (getAudioManager() != null) {
            // ADJUST_SAME with FLAG_SHOW_UI leaves the level unchanged but makes the system show
            // its volume panel.
            getAudioManager().adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME,
                    AudioManager.FLAG_SHOW_UI);
        }
    }

    public void setToolbarProgress(long adCountDownTime) {
        // Update the ad countdown seconds remaining
        if (mVideoPlayerToolbar != null) {
            mVideoPlayerToolbar.setAdCountdownTime(adCountDownTime);
        }
    }

    @Override
    public void onVideoEnd(long playhead, long duration, Video clipVideo, PlaybackListener.PlaybackEvent listenerEvent) {
        // Content end events are skipped while the ad flag is set, so ad playback never changes
        // watch progress.
        if (isAdPlaying()) {
            // The content event is fired after an ad as been played
            return;
        }

        // A zero duration yields 0 instead of dividing by zero. For example, a playhead of
        // 1,800,000 ms over a duration of 3,600,000 ms gives 0.5.
        float watcherPercent = (duration == 0) ? 0.0f : (float) playhead / (float) duration;
        if (watcherPercent >= CONTINUE_WATCHING_AUTO_REMOVE_PERCENT) {
            watcherPercent = 1.0f;
        }
        // Only a non-negative playhead with a positive duration updates anything; any other pair
        // is just logged.
        if (playhead >= 0 && duration > 0) {
            String.format("updateContinueWatching(%s - %d, %d) - %3.5f",
                clipVideo.getId(), playhead, duration, watcherPercent);
            AppLog.reset();

            // Whole seconds drive the 90-second rule below. A video that is not fully watched, is
            // not a clip and has played for at least 90 seconds is added to the watched-videos
            // cache.
            long playheadSeconds = TimeUtils.toSeconds(playhead);
            // The exact comparison works because the step above sets the value to exactly 1.0. The
            // watched-cache entry is dropped only when the continue-watching removal reports
            // success.
            if (watcherPercent == 1.0f) {
                // User watched the video to [almost] it's end - consider the video fully watched
                // remove it from the Continue Watching.
                if (MyVideosManager.getInstance().removeContinueWatchingItem(this, clipVideo.getId())) {
                    CallbackUtil.startBuilder("updateContinueWatching - Continue Watching ")
                        .append(clipVideo.getId())
                        .append(" removed")
                        .toString();
                    AppLog.reset();
                    WatchedVideosCache.getInstance().removeVideo(this, clipVideo.getId());
                } else {
                    CallbackUtil.startBuilder("updateContinueWatching - Continue Watching ")
                        .append(clipVideo.getId())
                        .append(" could not be removed")
                        .toString();
                    AppLog.release();
                }
            } else if (playheadSeconds >= CONTINUE_WATCHING_AUTO_ADD_TIME && clipVideo.getTypeEnum() != TypeEnum.CLIP) {
                // User started watching the video for `CONTINUE_WATCHING_AUTO_ADD_TIME`
                // secs or more - Add it to the Continue Watching list.
                WatchedVideosCache.getInstance().addWatchedVideo(this, clipVideo.getId());
            }

            // Events with ordinal 0, 3 and 4 save the progress directly
            int ordinal = listenerEvent.ordinal();
            // Events whose ordinal is 0, 3 or 4 go straight to saveVideoProgress. Every other
            // event must first pass the clip and storage checks below.
            if (ordinal != 0 && ordinal != 3 && ordinal != 4) {
                // Only store a video's progress if it *isn't* a clip.
                if (clipVideo.getTypeEnum() != TypeEnum.CLIP) {

                    // The marker manager path is taken when remote storage is enabled and the user
                    // is signed in, or when the playhead is within 30,000 ms of the last save.
                    // With the last save at 60,000 ms, a playhead of 75,000 takes this path, while
                    // 100,000 falls to the else branch and becomes the new save point.
                    if ((_features.isRemoteStorageForAuth() && mAuth.isAuthenticated())
                            || (playhead - mLastSavedAnonymousProgress) <= CONTINUE_WATCHING_SAVE_ANON_PROGRESS_INTERVAL) {

                        IMarker clipVideoProgress = clipVideo.getProgress();
                        // A video without a progress marker gets one built from the current
                        // playhead before the fields are updated.
                        if (clipVideoProgress == null) {
                            clipVideo.setProgress(Marker.fromVideo(clipVideo, playhead, null));
                            clipVideoProgress = clipVideo.getProgress();
                        }

                        IMarker.TimeUnit timeUnit = IMarker.TimeUnit.MILLISECONDS;

                        clipVideoProgress.setPosition(playhead, timeUnit);
                        clipVideoProgress.setUpdated(new DateTime());
                        // Completion is stored as a whole percent truncated toward zero. A
                        // fraction of 0.567 becomes 56, and a fraction forced to 1.0 becomes 100.
                        clipVideoProgress.setCompletion((int) (watcherPercent * 100));

                        List<Marker> videos = new ArrayList<>();
                        videos.add((Marker) clipVideoProgress);

                        // The single marker is saved with one retry on failure.
                        MyVideosManager.getMarkerManager().saveMarkers(videos)
                                .retry(1L)
                                .subscribe();
                    } else {
                        // The save point moves to this playhead, so the next 30-second window is
                        // measured from here.
                        mLastSavedAnonymousProgress = playhead;

                        saveVideoProgress(clipVideo, playhead, watcherPercent, duration);
                    }
                }
            } else {
                // saveVideoProgress applies its own clip check, so clips still store nothing on
                // this path.
                saveVideoProgress(clipVideo, playhead, watcherPercent, duration);
            }
        } else {
            String.format("Zero or Negative - Playhead Position (%d) -- Duration (%d)", playhead, duration);
            AppLog.release();
        }
    }

    /**
     * Writes the playhead, timestamp and percent into the video's marker and hands it to the
     * continue-watching manager. For signed-out or local-storage users, it then re-caches the
     * video if it is on the watchlist. A null video or a clip returns without changes.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public final void saveVideoProgress(Video clipVideo, long playhead, float watcherPercent, long duration) {

        if (clipVideo == null) {
            return;
        }

        // Only store a video's progress if it *isn't* a clip.
        if (clipVideo.getTypeEnum() != TypeEnum.CLIP) {
            IMarker clipVideoProgress = clipVideo.getProgress();
            if (clipVideoProgress == null) {
                clipVideo.setProgress(Marker.fromVideo(clipVideo, playhead, null));
                clipVideoProgress = clipVideo.getProgress();
            }

            // Unlike the direct path in onVideoEnd, this path also stamps the video ID onto the
            // marker.
            clipVideoProgress.setVideoId(clipVideo.getId());
            clipVideoProgress.setPosition(playhead, IMarker.TimeUnit.MILLISECONDS);
            clipVideoProgress.setUpdated(new DateTime());
            clipVideoProgress.setCompletion((int) (watcherPercent * 100));

            // The raw list accepts the IMarker without a cast, which is why rawtypes and unchecked
            // warnings are suppressed on this method.
            List videos = new ArrayList<>();
            videos.add(clipVideo.getProgress());

            // The call is retried once, and both its result and any error are then ignored.
            MyVideosManager.getContinueWatchingManager().observeContains(videos).retry(1L).subscribe(saved -> { }, error -> { });

            if (_features.isRemoteStorageForAuth() && mAuth.isAuthenticated()) {
                // user on Feature Two & authenticated, nothing more to do here
            } else {
                // Feature One or Anonymous user, then if watch list contains this item it is cached again
                if (MyVideosManager.getInstance().getWatchlistItem(clipVideo.getId()) != null) {
                    // Wraps the player video in the models Video type to refresh its watchlist
                    // cache entry. The watchlist manager must be a CachedWatchlistManager, or the
                    // cast on the next line throws.
                    List<MediaContent> watchlistVideo = new ArrayList<>();
                    watchlistVideo.add(new com.veltavo.models.api.Video(clipVideo));
                    ((CachedWatchlistManager) MyVideosManager.getWatchlistManager()).saveToCache(watchlistVideo);
                }
            }

            // Records this playhead as the latest save for the 30-second check in onVideoEnd.
            mLastSavedAnonymousProgress = playhead;
        }

    }

    @Override
    public void onStreamChanged(VideoStream videoStream) {

        // Kept for the completion analytics call in onStop2. A null stream is accepted and only
        // logged.
        mVideoStream = videoStream;

        if (mVideoStream == null) {
            AppLog.release();
        }

        if (mVideoStream != null) {
            String.format("onVideoPlayerVideoStreamLoaded(%s)",
                videoStream.getSsdaiStreamUrl());
            AppLog.reset();
        }
    }

    /**
     * Initialize the activity with extras.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subclass layout is set first so that onPostCreate can find the overlay container.
        setContentView(getLayoutResId());

        final Intent intent = getIntent();
        final Bundle args = intent.getExtras();

        if (args != null) {
            // Stays null if the key is missing; validateBundles in onPostCreate turns that into an
            // error view.
            mVideoPlayerViewModel = args.getParcelable(BUNDLE_VIDEO_PLAYER_VIEW_MODEL);

            // Instantiate this Video object from json
            args.setClassLoader(IVideoContentModel.class.getClassLoader());
            Video contentModel = new Video();
            // The parsed result replaces the empty instance. When it is non-null, the view model
            // must be a VodVideoPlayerViewModel for the cast below.
            contentModel = contentModel.fromJson(args.getString(BUNDLE_VIDEO));

            // Now set the content model object in the VideoPlayerViewModel
            if (contentModel != null) {
                ((VodVideoPlayerViewModel) mVideoPlayerViewModel).setContentModel(contentModel);
            }
        }

        // Listen for system UI visibility changes
        View decorView = getWindow().getDecorView();
        // When the status bar reappears, the listener calls toggleSystemUi to flip the immersive
        // flags again.
        decorView.setOnSystemUiVisibilityChangeListener(new UiVisibilityListener(this));

        // Live streams also record a live page view; the channel info below is sent for every
        // video.
        if (mVideoPlayerViewModel != null && mVideoPlayerViewModel.isLiveVideo()) {
            AnalyticsTracker.trackShowView(this, getString(R.string.analytics_pageview_live), getString(R.string.analytics_screentype_live), null);
        }

        AnalyticsTracker.sendNielsenChannelInfo(this);
    }

    /**
     * Release resources after activity has been destroyed and perform a final cleanup.
     */
    @Override
    public void onDestroy() {
        AppLog.reset();
        mVideoPlayerFragment = null;
        mBroadcastReceiver = null;

        if (mVideoPlayerToolbar != null) {
            mVideoPlayerToolbar.release();
            mVideoPlayerToolbar = null;
        }

        // Releases the focus requested in onStart.
        getAudioManager().abandonAudioFocus(BaseVideoPlayerActivity.this);

        // Resets the static ad tracking state and its progress flags, so the next player starts
        // its ad beacons from the beginning.
        AdTracker.initTracking();
        AdTracker._adStartSent = false;
        AdTracker._firstQuartileSent = false;
        AdTracker._midpointSent = false;
        AdTracker._thirdQuartileSent = false;
        AdTracker._completeSent = false;

        // Clears both beacon trackers, which are static and outlive this activity.
        BeaconUtility.AD_BEACON_TRACKER.clear();
        BeaconUtility.VIDEO_STREAM_BEACON_TRACKER.clear();

        // Restores the system bars before the activity goes away.
        resetSystemUiVisibility();
        super.onDestroy();
    }

    /**
     * Pause and unregister the current broadcast registered receiver if one was registered.
     */
    @Override
    public void onPause() {
        // Unregisters the receiver registered in onPostCreate or onResume. It stays null when
        // validation failed, in which case nothing was registered.
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }

        super.onPause();
    }

    /**
     * Set up the controls toolbar with the media router button and register the volume receiver.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Verify that all the bundles data we need is available.
        if (!validateBundles()) {
            // On validation failure the overlay, the receiver and onRetry are all skipped;
            // validateBundles has already shown the error view.
            AppLog.release();
            return;
        }

        // Layouts without this container get no overlay, so every overlay call in this class
        // checks for null.
        RelativeLayout toolbarContainer = (RelativeLayout) findViewById(R.id.container_toolbar);

        if (toolbarContainer != null) {
            mVideoPlayerToolbar = new VideoOverlay(toolbarContainer, this);

            addMediaRouterButton(mVideoPlayerToolbar.getMediaRouteButton());

            // Update the toolbar mode.
            updateToolbarMode();
        }

        // Initialize the volume receiver if one does not exist
        if (mBroadcastReceiver == null) {
            // The receiver and filter are created only once, so a repeated onPostCreate reuses
            // them.
            mIntentFilter = new IntentFilter();
            mIntentFilter.addAction(VOLUME_CHANGED_ACTION);
            mBroadcastReceiver = new VolumeChangeReceiver(this);
        }

        // Register the broadcast receiver
        registerReceiver(mBroadcastReceiver, mIntentFilter);

        // Shows the content view and detaches any earlier player fragment.
        onRetry();
    }

    /**
     * Resume and register the newly acquired '{@link BroadcastReceiver BroadcastReceiver}'.
     */
    @Override
    public void onResume() {
        // Register the broadcast receiver
        if (mBroadcastReceiver != null) {
            // Registers again after onPause unregistered it. The receiver is null until
            // onPostCreate has run successfully.
            registerReceiver(mBroadcastReceiver, mIntentFilter);
        }

        super.onResume();
    }

    /**
     * Show the content view and detach any previous video player fragment.
     */
    @Override
    public void onRetry() {
        showContentView();

        // Detach the previous video player fragment.
        Fragment fragment = getFragmentManager().findFragmentByTag("VideoPlayerFragment");

        // The fragment is detached, not removed, so the fragment manager still holds it under the
        // "VideoPlayerFragment" tag.
        if (fragment != null) {
            getFragmentManager().beginTransaction()
                    .detach(fragment)
                    .commit();
        }

    }

    @Override
    public void onStart() {
        AppLog.reset();
        super.onStart();


        // Requests lasting focus on the music stream. onAudioFocusChange gives it up on a
        // permanent loss, and onDestroy abandons it.
        getAudioManager().requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            // Set the video player to be in immersive mode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                View decorView = getWindow().getDecorView();
                // ORs the flags into the current value so other set flags are kept. The sticky
                // flag lets swiped-in bars hide again on their own.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
    }

    @Override
    public void onControlsShown() {
        // Show the player controls.
        if (mVideoPlayerToolbar != null && !mVideoPlayerToolbar.isShowing()) {
            AppLog.reset();
            mVideoPlayerToolbar.show();
        }
    }

    /**
     * Hide the video player toolbar if it is showing.
     */
    @Override
    public void onControlsHidden() {
        // Hide the toolbar
        if (mVideoPlayerToolbar != null && mVideoPlayerToolbar.isShowing()) {
            AppLog.reset();
            mVideoPlayerToolbar.hide();
        }
    }

    @Override
    public void onPosition(long startTime, long elapsedTime) {
        String.format("onVideoPlayerIsPaused(%d, %d)", startTime, elapsedTime);
        AppLog.reset();
    }

    @Override
    public void onDuration(long position, long elapsedTime) {
        String.format("onVideoPlayerSeekTo(%d)", position);
        AppLog.reset();
    }

    @Override
    public void onProgress(long startTime, long elapsedTime) {
        String.format("onVideoPlayerIsPlayed(%d, %d)", startTime, elapsedTime);
        AppLog.reset();
    }

    @Override
    public void onPause2() {
        AppLog.reset();
        // Marks an ad as playing before the toolbar switches to ad mode.
        setAdPlaying(true);
        //update the msg type
        updateToolbarMode();
    }

    @Override
    public void onAdBreakEnded() {
        AppLog.reset();
        // Clears the ad flag so content end events are processed again. The toolbar mode is then
        // updated and the ad analytics session ended.
        setAdPlaying(false);
        //update the msg type
        updateToolbarMode();

        updateToolbarMode();
        AnalyticsTracker.endConvivaAd();
    }

    @Override
    public void onReady() {
        AppLog.reset();
        String.format("isAdInterrupted(%s)", true);
        AppLog.reset();
        // Records the ad interruption and closes the ad analytics session opened in onError.
        mIsAdInterrupted.set(true);
        // End Conviva module
        AnalyticsTracker.endConvivaAd();
    }

    @Override
    public void onStop2() {

        // Requires the player fragment to be set. Its position feeds both the completion analytics
        // and the log below.
        final long currentPosition = mVideoPlayerFragment.getCurrentPosition();
        // Only Video instances are tracked and removed from the watchlist; other content types go
        // straight to logging.
        if (mVideoPlayerFragment.getLastVideoClicked() instanceof Video) {
            Video clipVideo = (Video) mVideoPlayerFragment.getLastVideoClicked();
            AnalyticsTracker.trackVideoStart(this,
                    getString(R.string.analytics_t_clip_complete),
                    clipVideo,
                    mVideoStream, currentPosition,
                    mVideoPlayerViewModel.isAutoPlayed(),
                    mVideoPlayerViewModel.isContinuousPlay());


            List<String> videos = new ArrayList<>();
            videos.add(clipVideo.getId());
            MyVideosManager.getWatchlistManager().removeByIds(videos);
            // Resets the save point so the next video's 30-second check in onVideoEnd starts from
            // zero.
            mLastSavedAnonymousProgress = 0;
        }

        String.format("onVideoPlayerCompleted() - current video time: %dms", currentPosition);
        AppLog.reset();
    }

    @Override
    public void onEnd() {
        AppLog.reset();
        setAdPlaying(false);
        updateToolbarMode();
    }

    @Override
    public void onSeek(long startTime, long elapsedTime) {

        // Live videos send no events. For other videos the last clicked item is cast to Video, so
        // it must be one.
        if (!mVideoPlayerFragment.getLastVideoClicked().isLiveVideo()) {
            HashMap<String, String> watchResume = new HashMap<>();
            Video clip = (Video) mVideoPlayerFragment.getLastVideoClicked();
            watchResume.put(getString(R.string.ab_event_video_name_property), clip.getName());
            watchResume.put(getString(R.string.ab_event_video_id_property), clip.getId());
            watchResume.put(getString(R.string.ab_event_episode_number_property), String.valueOf(clip.getEpisodeNumber()));
            watchResume.put(getString(R.string.ab_event_genre_property), AnalyticsTracker.joinContentNames(clip.getGenres(), "|"));
            watchResume.put(getString(R.string.ab_event_show_name_property), clip.getShowName());
            watchResume.put(getString(R.string.ab_event_show_id_property), clip.getShow().getId());
            // Season numbers of zero or below are sent as an empty string.
            watchResume.put(getString(R.string.ab_event_season_number_property), clip.getSeasonNumber() > 0 ? String.valueOf(clip.getSeasonNumber()) : "");
            watchResume.put(getString(R.string.ab_event_type_property), clip.getTypeEnum().toString());

            AnalyticsTracker.sendBrazeEvent(getString(R.string.ab_event_watched_video), watchResume, this);
            // Each call adds one to the total viewed counter. It also adds one to either the
            // authenticated or the free counter, chosen by clip.isAuthenticated().
            AnalyticsTracker.sendBrazeEventInt(this, getString(R.string.ab_custom_attributes_video_viewed_number), 1);
            if (clip.isAuthenticated()) {
                AnalyticsTracker.sendBrazeEventInt(this, getString(R.string.ab_custom_attributes_videos_viewed_authentication_number), 1);
            } else {
                AnalyticsTracker.sendBrazeEventInt(this, getString(R.string.ab_custom_attributes_video_viewed_free_number), 1);
            }

            //New watch resume
            HashMap<String, String> watchResumeNew = new HashMap<>();
            // Same properties as above, built as a separate map for the second analytics event.
            watchResumeNew.put(getString(R.string.ab_event_video_name_property), clip.getName());
            watchResumeNew.put(getString(R.string.ab_event_video_id_property), clip.getId());
            watchResumeNew.put(getString(R.string.ab_event_episode_number_property), String.valueOf(clip.getEpisodeNumber()));
            watchResumeNew.put(getString(R.string.ab_event_genre_property), AnalyticsTracker.joinContentNames(clip.getGenres(), "|"));
            watchResumeNew.put(getString(R.string.ab_event_show_name_property), clip.getShowName());
            watchResumeNew.put(getString(R.string.ab_event_show_id_property), clip.getShow().getId());
            watchResumeNew.put(getString(R.string.ab_event_season_number_property), clip.getSeasonNumber() > 0 ? String.valueOf(clip.getSeasonNumber()) : "");
            watchResumeNew.put(getString(R.string.ab_event_type_property), clip.getTypeEnum().toString());

            AnalyticsTracker.sendFeatureEvent(watchResumeNew, getString(R.string.ab_event_watched_video));
        }

        String.format("onVideoPlayerInitialPlaybackStarted(playheadPosition=%d, videoDuration=%d)", startTime, elapsedTime);
        AppLog.reset();
    }

    @Override
    public void onBuffer(long playHeadPosition, long bufferredStartTime, long bufferredPercentage) {
        // do nothing
    }

    /**
     * Called when the back action of the {@link VideoOverlay} is used, i.e. transitioning
     * back to the previous activity.
     */
    @Override
    public void onBackClicked() {
        onGoBack();
    }

    /**
     * Abandon the audio focus once it has been lost.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {

        // Only a permanent loss gives up focus; transient losses are not handled here.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            // We have lost the audio focus
            getAudioManager().abandonAudioFocus(this);
        }
    }

    /**
     * Hide the player controls if the '{@link BaseVideoPlayerFragment BaseVideoPlayerFragment}' is
     * ready, finish the activity and open the road block page if one was initiated.
     */
    @Override
    public void onBackPressed() {
        // The fragment is stopped only once it reports ready; the activity finishes either way.
        if (mVideoPlayerFragment != null && mVideoPlayerFragment.isReady()) {
            releaseVideoFragment();
        }

        // Finishes with the given slide animations before any road block page is opened.
        super.finish(R.anim.pull_in_right, R.anim.push_out_left);

        // Requires a non-null view model. The road block page opens only when the app enables it
        // and the view model reports that one was initiated.
        if (DiscoveryApplication.mInstance.isRoadBlockEnabled() && mVideoPlayerViewModel.isRoadBlockInitiated()) {
            gotoRoadBlockWebViewActivity(false);
        }
    }

    /**
     * Exit the current player by hiding its controls and finishing the activity.
     */
    public void exitPlayer() {
        // Unlike onBackPressed, this finishes with no custom animations and no road block
        // handling.
        AppLog.reset();
        releaseVideoFragment();
        finish();
    }

    @Override
    public void gotoVideoPlayerPage(IVideoPlayerViewModel viewModel) {
        // Stops the current playback before the base class opens the next player page.
        releaseVideoFragment();
        super.gotoVideoPlayerPage(viewModel);
    }

    /**
     * Lock the activity to sensor landscape orientation.
     */
    @Override
    public void initOrientationSettings() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    @Override
    public Point getChromecastIconLocation() {
        // Defaults to (0, 0) when there is no overlay or button. Otherwise the button's window
        // position is written into the array.
        int[] loc = {0, 0};

        if (mVideoPlayerToolbar != null && mVideoPlayerToolbar.getMediaRouteButton() != null) {
            mVideoPlayerToolbar.getMediaRouteButton().getLocationInWindow(loc);
        }

        return new Point(loc[0], loc[1]);
    }

    @Override
    public boolean isChromecastIconVisible() {
        boolean shown = false;
        if (mVideoPlayerToolbar != null && mVideoPlayerToolbar.getMediaRouteButton() != null) {
            // Visible only when the button exists and the cast manager reports that casting is
            // possible.
            if (DiscoveryCastManager.mCastManager.canCast()) {
                shown = true;
            }
        }
        return shown;
    }

    @Override
    public void onError(String adId, String initialAdU) {
        AppLog.reset();
        // An ad is starting: this sets the ad flag, switches the toolbar and opens an ad analytics
        // session with this ad ID. onAdBreakEnded or onReady later closes that session.
        setAdPlaying(true);
        //update the msg type
        updateToolbarMode();

        // Starts a new Ad in the Conviva module
        AnalyticsTracker.startConvivaAd(adId);
    }

    /**
     * Method which verifies that the video player view model from the extras is present and valid.
     */
    @Override
    public boolean validateBundles() {
        AppLog.reset();
        // A missing view model, or any exception from validate, shows the error view and returns
        // false so that onPostCreate stops. In the exception case the error view's title is the
        // exception message.
        if (mVideoPlayerViewModel == null) {
            showAndTrackErrorView(ErrorCode.VIDEO_PLAYER_ERROR, "Video player view model bundle is null");
            return false;
        }

        try {
            mVideoPlayerViewModel.validate();
        } catch (Exception e) {
            showAndTrackErrorView(ErrorCode.VIDEO_PLAYER_ERROR, e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Sets whether the application is currently playing an ad
     */
    public final void setAdPlaying(boolean isPlaying) {
        String.format("setIsAdPlaying(%s)", isPlaying);
        AppLog.reset();
        // The atomic set makes the new value visible to reads on other threads.
        mIsAdPlaying.set(isPlaying);
    }

    /**
     * Keep the screen on or let it turn off.
     */
    public void setKeepScreenOn(boolean keepScreenOn) {
        String.format("toggleKeepScreenOn(%s)", keepScreenOn);
        AppLog.reset();
        // While the flag is set, the window keeps the screen from turning off during playback.
        if (keepScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Toggle the state of the system overlay, i.e. the navigation bar and status bar, in sticky
     * immersive mode.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void toggleSystemUi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // XOR flips each flag, so two calls restore the original value. With all three flags
            // set, one call clears them; with none set, it adds them. Before KitKat the value is
            // written back unchanged.
            int visibility = getWindow().getDecorView().getSystemUiVisibility();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Flip the navigation bar, status bar and sticky immersive flags
                visibility ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                visibility ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
                visibility ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }

            AppLog.reset();
            getWindow().getDecorView().setSystemUiVisibility(visibility);
        }
    }
}
