/*
 * Plays one video stream locally, with the ads stitched into the media, so the player works in
 * stream time while the controls, host and analytics get content time from VideoStream
 * conversions. The player is built only when the surface first exists. After that, player
 * callbacks drive everything: onPlayerStateChanged starts a repeating AnalyticsTimer, onAdProgress
 * enters ad mode on the first ad tick, and onMediaProgress leaves it on the first content tick.
 * Both progress callbacks feed updatePlaybackProgress, which notifies the PlaybackListener host,
 * sends ping requests built from a URI template and fires view-time beacons. Fields such as
 * mIsAdPlaying, mOldPlayheadPositionSeconds, mResumePositionMilliseconds and mPositionBeforeSeek
 * carry state from one tick to the next, while static AnalyticsTracker fields hold the Conviva
 * session across lifecycle calls. Live streams keep their ad breaks in mLiveStreamAdBreaks, which
 * addAdBreaksFromJson fills at runtime.
 */
package app.player.local;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.damnhandy.uri.template.UriTemplate;
import com.annimon.stream.Stream;

import app.ServiceLocator;
import app.ads.beacon.AdEventTracker;
import app.analytics.tracking.AnalyticsTracker;
import app.api.request.ApiRequests;
import app.auth.RequestQueue;
import app.beacon.event.PlaybackContext;
import app.content.api.ServiceConfig;
import app.content.fetch.AffiliateManager;
import app.listeners.player.PlaybackListener;
import app.myvideos2.MyVideosManager;
import app.net.logging.AdUtils;
import app.net.logging.BeaconUtility;
import app.player.overlay.VideoControls;
import app.util.AdTracker;
import app.util.AppLog;
import app.util.TimeUtils;
import app.videoplayer.controls.BaseVideoPlayerActivity;
import ads.player.VideoPlayer;
import ads.player.events.AdListener;
import video.player.view.VideoPlayerView;

import com.conviva.api.Client;
import com.conviva.api.ConvivaException;
import com.conviva.api.SystemFactory;
import com.conviva.api.player.PlayerStateManager;
import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.LiveStream;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.api.VideoStream;
import com.veltavo.discoverygo.models.api.interfaces.IVideoContentModel;
import com.veltavo.discoverygo.models.views.videoplayer.IVideoPlayerViewModel;
import com.veltavo.models.api.streams.AdBreak;
import com.veltavo.models.enums.BeaconActionEnum;
import com.veltavo.models.enums.UplynkEventType;
import com.veltavo.models.interfaces.api.streams.IAd;
import com.veltavo.models.interfaces.api.streams.IAdBreak;
import com.veltavo.models.interfaces.api.streams.IBeacon;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.gson.Gson;
import com.moat.analytics.mobile.dsy.MoatAdEventType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One object serves as the player's view, surface callback, ad listener and ID3 listener, so every
 * callback reads and writes the same fields below.
 */
public class PlayerFragment extends Fragment implements VideoPlayerView, SurfaceHolder.Callback, AdListener, VideoPlayer.Id3Listener {

    /**
     * Argument key read in onCreate; when true, playback is prepared paused rather than started.
     */
    public static final String BUNDLE_START_AFTER_DISCONNECT_CAST = "local_player_after_disconnect_cast";
    
    public String TAG = AppLog.tagFor(PlayerFragment.class);

    /**
     * Set by loadVideo; much of the code reads it without a null check, so loadVideo must run
     * before the view and player callbacks.
     */
    public IVideoContentModel mVideoContent;
    public VideoStream mVideoStream;
    public IVideoPlayerViewModel mVideoPlayerViewModel;

    public int mProgressChangedCounter;
    public PlaybackListener mVideoPlayerActivityListener;

    public AspectRatioFrameLayout mVideoFrame;
    public SurfaceView mSurfaceView;
    public SubtitleView mSubtitles;
    public ProgressBar mProgressBar;

    public VideoControls mVideoControlsBar;
    public VideoControls mAdControlsBar;

    public VideoPlayer mVideoPlayer;

    /**
     * Duration reported by the player in stream time, ad segments included; set when the player
     * reaches the ready state.
     */
    public long mVideoDuration;
    /**
     * The same duration in content time, used for the end-time label and the ad-break markers.
     */
    public long mVideoDurationInCT;
    public Button mAdButton;
    public List<IAdBreak> mLiveStreamAdBreaks = new ArrayList<>();
    public int mCurrentAdBreakIndex;

    public boolean mIsDisconnectedFromCC;
    public long mPositionBeforeSeek;
    public long mResumePositionMilliseconds;
    /**
     * Stream-time target that onMediaProgress seeks to once an ad break started by onAdBreakStart
     * has finished.
     */
    public long mSeekPositionInST;
    /**
     * Last per-second playhead sent during an ad; -1 until the first ad tick, so the first value
     * is always sent.
     */
    public long mNielsenOldPlayHeadPosition = -1;
    public Runnable mProgressChangedRunnable;
    public Handler mProgressChangedHandler;
    public long mProgressChangedLastCheckTime;
    public boolean mHasUserPausedPlayback;
    public boolean mIsVideoPlaying;
    public ConcurrentHashMap<Long, String> mAdTimeOffsetHashMap = new ConcurrentHashMap<>();
    public boolean mLastActiveAdBreakPlaying;
    /**
     * Set when a new VideoPlayer is built, and cleared after clearVideoState has been called once
     * on it.
     */
    public boolean mPlayerRequiresPreparation;
    /**
     * Running count of live ad pods, pre-incremented in reportAdBreakStart so the first live break
     * is reported as 1.
     */
    public int mLiveStreamAdBreakCount = 0;

    public final long HALF_MINUTE_IN_SECONDS = 30;
    /**
     * 1000; multiplies fractional seconds from ad-break models into milliseconds, and divides
     * milliseconds back into seconds.
     */
    public final long SECOND_IN_MILLISECONDS = TimeUnit.SECONDS.toMillis(1);
    public static final int INTERVAL_IN_SECONDS = 1;
    public int mHeartBeatCounter = 0;
    /**
     * One-based pod index for VOD breaks, set to adBreakIndex + 1 when a break begins.
     */
    public int mConviaAdPodIndex;
    /**
     * Playhead second seen on the last progress tick; -1 means no tick has been handled yet, which
     * reportUplynkProgress and updatePlaybackProgress treat as the start of playback.
     */
    public long mOldPlayheadPositionSeconds = -1;

    /**
     * Atomic flag for whether ad mode is active; set on the first ad tick and cleared on the first
     * content tick or in stopPlayback.
     */
    public AtomicBoolean mIsAdPlaying = new AtomicBoolean(false);

    public List<IBeacon> mAdBreakBeacons = new ArrayList<>();
    public Handler mErrorTimeoutHandler;
    public ErrorTimeoutRunnable mErrorTimeoutRunnable;

    /**
     * Stream-time second at which the next periodic ping is due; -1 turns the periodic ping off.
     */
    public double mPingApiNextTimeInSeconds = -1;
    public ServiceConfig mFeatures = ServiceLocator.get(ServiceConfig.class);

    /**
     * Playhead second of the previous non-live tick, used to measure how far playback moved since
     * then.
     */
    public long mPreviousContentTimeUpdate = 0;
    /**
     * Seconds of content actually played, summed only from small forward steps; its value selects
     * the view-time beacons.
     */
    public long mTotalContentTimeProgressed = 0;

    @Override
    public void onAttach(Activity activity) {
        // Each lifecycle callback first calls AppLog.reset(), and onStop calls AppLog.pause().
        AppLog.reset();
        super.onAttach(activity);

        // The host activity must implement PlaybackListener; otherwise attaching fails at once
        // with a ClassCastException instead of later at the first callback.
        try {
            mVideoPlayerActivityListener = (PlaybackListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implement IVideoPlayerActivityListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AppLog.reset();
        super.onCreate(savedInstanceState);

        // getArguments() must be non-null here; the three parcelables are handed to loadVideo
        // before any view exists.
        Bundle arguments = getArguments();
        IVideoContentModel videoContent = arguments.getParcelable("video_content");
        VideoStream videoStream = arguments.getParcelable("video_stream");
        IVideoPlayerViewModel videoPlayerViewModel = arguments.getParcelable("video_player_view_model");
        mIsDisconnectedFromCC = arguments.getBoolean(BUNDLE_START_AFTER_DISCONNECT_CAST);

        // No view or player exists yet, so the resumePlayback call that loadVideo may make starts
        // nothing at this point; it only works out the resume position.
        loadVideo(videoContent, videoStream, videoPlayerViewModel);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AppLog.reset();
        View root = inflater.inflate(R.layout.fragment_video_player_local, container, false);

        mVideoFrame = root.findViewById(R.id.video_frame);
        mSurfaceView = root.findViewById(R.id.surface_view);
        mSubtitles = root.findViewById(R.id.subtitles);
        mAdButton = root.findViewById(R.id.btn_more_from_this_advertiser);
        root.setOnTouchListener(new ControlsTouchListener(this));
        mProgressBar = root.findViewById(R.id.custom_progressbar);

        // The view inflated above is returned; the superclass call's result is not used.
        super.onCreateView(inflater, container, savedInstanceState);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        AppLog.reset();
        // Conviva is set up before the controls are built; the session itself is created in
        // onResume.
        AnalyticsTracker.initConviva(getActivity().getApplicationContext());

        // Must run after the view exists, because onFragmentDataLoaded looks up the control
        // containers through getView().
        onFragmentDataLoaded();
    }

    @Override
    public void onStop() {
        AppLog.pause();
        super.onStop();
    }

    @Override
    public void onResume() {
        AppLog.reset();
        super.onResume();

        if (getActivity() instanceof BaseVideoPlayerActivity) {
            ((BaseVideoPlayerActivity) getActivity()).setKeepScreenOn(true);
        }

        // After a cast session disconnects, playback is not resumed automatically; the play toggle
        // is shown unchecked so the user has to start it.
        if (mIsDisconnectedFromCC) {
            if (mVideoControlsBar != null) mVideoControlsBar.setPlayChecked(false);
        } else {
            resumePlayback();
        }

        AnalyticsTracker.sendComScoreContentView(getActivity(), mVideoContent);
        // A new Conviva session is created on every resume, matching the cleanupConvivaSession
        // call in onPause.
        AnalyticsTracker.createConvivaSession(getActivity(), mVideoContent, mVideoStream, mVideoPlayerViewModel);

        // If the fragment resumes in the middle of an ad break, the ad controls and the host are
        // brought back into ad state and the break is reported again.
        if (isAdPlaying()) {
            hideLoaderView();

            try {
                if (!mVideoContent.isLiveVideo()) {
                    AnalyticsTracker.sendComScoreVideoView(getActivity(), (Video) mVideoContent);
                }
                mAdControlsBar.setPlayChecked(true);

                // getAdBreak returns null for an index out of range, so the null check covers a
                // stale mCurrentAdBreakIndex.
                IAdBreak adBreak = getAdBreak(mCurrentAdBreakIndex);
                if (adBreak != null) {
                    mVideoPlayerActivityListener.onError(adBreak.getPosition().getValue(), mVideoContent.getId());
                    AnalyticsTracker.sendNielsenAdEvent(getActivity(), adBreak.getType(), mVideoContent.getId());
                }
            } catch (IndexOutOfBoundsException e) {
                String.format("onResume() - current adBreak index (%d) does not exist in stream response for video id: %s", mCurrentAdBreakIndex, mVideoContent.getId());
                AppLog.release();
            }
        } else {
            if (!mVideoContent.isLiveVideo()) {
                AnalyticsTracker.sendNielsenContentMetadata(getActivity(), mVideoContent);
            }
        }
    }

    /**
     * isDestroyed() needs API 17, hence the TargetApi annotation; a missing or finishing activity
     * counts as destroyed as well.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public final boolean isActivityDestroyed() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return true;
        }
        return false;
    }


    @Override
    public void onPause() {
        AppLog.reset();
        super.onPause();
        if (getActivity() instanceof BaseVideoPlayerActivity) {
            ((BaseVideoPlayerActivity) getActivity()).setKeepScreenOn(false);
        }
        // Pausing also stops the player's progress updates, and removing the progress runnable
        // stops AnalyticsTimer ticks while the fragment is in the background.
        pausePlayback();
        AnalyticsTracker.cleanupConvivaSession();
        removeProgressCallbacks();
    }

    @Override
    public void onDestroyView() {
        AppLog.reset();
        // The cast-disconnect flag only applies to the first preparation after creation, so it is
        // cleared before the view goes away.
        mIsDisconnectedFromCC = false;

        // stopPlayback also leaves ad mode if an ad was active, so the host receives onReady
        // before the controls are released.
        stopPlayback();

        if (mVideoControlsBar != null) mVideoControlsBar.release();
        if (mAdControlsBar != null) mAdControlsBar.release();
        mProgressBar = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        AppLog.reset();
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        AppLog.reset();
        // The player state manager and session are released before the client, and the shared
        // AnalyticsTracker fields are then reset so a later initConviva can set up the client
        // again.
        AnalyticsTracker.releasePlayerStateManager();
        AnalyticsTracker.cleanupConvivaSession();
        if (AnalyticsTracker.mConvivaInitialized) {
            if (AnalyticsTracker.mConvivaClient == null) {
                Log.w(AnalyticsTracker.TAG, "Unable to deinit since client has not been initialized");
            } else {
                SystemFactory systemFactory = AnalyticsTracker.mAndroidSystemFactory;
                if (systemFactory != null) {
                    systemFactory.release();
                    AnalyticsTracker.mAndroidSystemFactory = null;
                }
                // Any failure while releasing the client is logged and ignored, so the static
                // fields are still cleared below.
                try {
                    AnalyticsTracker.releasePlayerStateManager();
                    AnalyticsTracker.mConvivaClient.release();
                } catch (Exception e) {
                    Log.e(AnalyticsTracker.TAG, "Failed to release client");
                }
                AnalyticsTracker.mConvivaClient = null;
                AnalyticsTracker.mConvivaInitialized = false;
            }
        }
        // The player lives beyond view recreation and is released only here; surfaceDestroyed just
        // detaches its surface.
        if (mVideoPlayer != null) {
            mVideoPlayer.release();
            mVideoPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Builds the content controls and the ad controls. The ad controls start hidden with a locked
     * seek bar, since ads cannot be scrubbed.
     */
    public void onFragmentDataLoaded() {
        AppLog.reset();
        hideLoaderView();

        // Registering the callback is what later triggers surfaceCreated and, through it, player
        // creation.
        mSurfaceView.getHolder().addCallback(this);

        mVideoControlsBar = new VideoControls(getView().findViewById(R.id.asset_controls_container), new PlaybackControlsListener(this));

        // Live content has no seekable timeline, so the seek bar, time labels and play/pause
        // button are hidden.
        if (mVideoContent.isLiveVideo()) {
            mVideoControlsBar.setSeekBarVisible(false);
            mVideoControlsBar.setCurrentTimeVisible(false);
            mVideoControlsBar.setPlayButtonVisible(false); // hide Play/Pause button
            mVideoControlsBar.setEndTimeVisible(false);
        }

        mAdControlsBar = new VideoControls(getView().findViewById(R.id.ad_controls_container), new PlayerControlsListener(this));
        mAdControlsBar.setSeekBarLocked(true);
        mAdControlsBar.hide(); // Hide ad controls until ad starts

        if (mVideoContent.isLiveVideo()) {
            mAdControlsBar.hideControlViews(); // Hide all control views on ad controls
        }
    }

    /**
     * Stores the content and stream models and works out the resume position. Without a signed-in
     * affiliate the position comes from MyVideosManager, if it holds an item for this id. With
     * one, it comes from the content model while its resume percent is below 1.
     */
    @Override
    public void loadVideo(IVideoContentModel videoContent, VideoStream videoStream, IVideoPlayerViewModel videoPlayerViewModel) {
        mVideoContent = videoContent;
        mVideoStream = videoStream;
        mVideoPlayerViewModel = videoPlayerViewModel;
        if (AffiliateManager.getInstance().getSignedInAffiliate(getActivity()) == null) {
            if (MyVideosManager.getInstance().getMyVideosItem(mVideoPlayerViewModel.getId()) != null) {
                long videoPositionMilliseconds = MyVideosManager.getInstance().getResumePosition(mVideoPlayerViewModel.getId());
                String.format("Resuming video at position: %dms in content-time", videoPositionMilliseconds);
                AppLog.reset();

                // Player is still using stream time, so we provide resume position in stream-time:
                mResumePositionMilliseconds = mVideoStream.convertContentTimeToStreamTimeInMs(videoPositionMilliseconds);
            }
        } else {
            // A resume percent of 1 or more counts as fully watched, so no resume position is set
            // and playback starts from the beginning.
            if (mVideoContent != null && mVideoContent.getResumePositionPercent() < 1f) {
                long videoPositionMilliseconds = mVideoContent.getResumePositionMilliseconds();
                String.format("Resuming video at position: %dms in content-time", videoPositionMilliseconds);
                AppLog.reset();

                // Player is still using stream time, so we provide resume position in stream-time:
                mResumePositionMilliseconds = mVideoStream.convertContentTimeToStreamTimeInMs(videoPositionMilliseconds);
            } else {
                resumePlayback();
            }
        }
    }

    public final void showLoaderView() {
        if (mProgressBar != null && mProgressBar.getVisibility() != View.VISIBLE) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public final void hideLoaderView() {
        if (mProgressBar != null && mProgressBar.getVisibility() != View.GONE) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Every player error is treated as fatal: it is reported to the state manager and the tracker,
     * and the host is then told the stream failed.
     */
    @Override
    public void onError(Exception e) {
        final boolean fatal = true;
        AppLog.release();

        hideLoaderView();

        // Send the report to Conviva.
        String errorMessage = e.getMessage() == null ? e.toString() : e.getMessage();
        // Reporting failures are swallowed so that the host always receives onStreamError.
        try {
            final PlayerStateManager cws = AnalyticsTracker.getPlayerStateManager();
            if (cws != null ) {
                cws.sendError(e.getMessage(), Client.ErrorSeverity.FATAL);
            }
            AnalyticsTracker.reportConvivaError(errorMessage, fatal);
        } catch (Exception chill) {
            // do nothing
        }

        mVideoPlayerActivityListener.onStreamError(e.getMessage());
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // On first creation this builds the player; when the surface is recreated it only
        // reattaches the surface to the existing player and resumes or pauses it.
        prepareVideoPlayer(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // do nothing
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the render surface is cleared; the player and its position are kept for the next
        // surfaceCreated.
        if (mVideoPlayer != null) {
            mVideoPlayer.clearRenderSurface();
        }
    }

    public static String getLogTag(PlayerFragment fragment) {
        return fragment.TAG;
    }

    public final boolean isAdPlaying() {
        return mIsAdPlaying.get();
    }

    @Override
    public boolean isPlaying() {
        return true;
    }

    public boolean isVideoPlaying() {
        return mIsVideoPlaying;
    }

    /**
     * Pauses the player only when mIsVideoPlaying is set, hides the ad controls, and if an ad was
     * active ends ad mode, reports the pod as playing and tells the host it is ready.
     */
    @Override
    public void stopPlayback() {
        AppLog.reset();

        if (isVideoPlaying()) mVideoPlayer.pause();

        removeProgressCallbacks();

        AppLog.reset();
        resetAdControls();

        if (isAdPlaying()) {
            mVideoControlsBar.hide();
            resetAdUi();
            mIsAdPlaying.set(false);
            reportAdBreakPlaying();
            mVideoPlayerActivityListener.onReady();
        }
    }

    @Override
    public void pausePlayback() {
        // Safe to call before the player exists; nothing happens then.
        if (mVideoPlayer != null) {
            mVideoPlayer.pause();
            mVideoPlayer.stopProgressUpdates();
        }
    }

    @Override
    public void resumePlayback() {
        // If the user had paused, only the play toggle is checked here, and the player itself is
        // not started.
        if (mHasUserPausedPlayback) {
            mVideoControlsBar.setPlayChecked(true);
        } else if (mVideoPlayer != null) {
            mVideoPlayer.play();
        }
    }

    /**
     * Both control bars show the mute state. During an ad a volume-change event carrying the
     * host's current volume is also tracked, with the player position cast to int.
     */
    @Override
    public void setMuted(boolean muted) {
        if (mVideoControlsBar != null) mVideoControlsBar.setVolumeMuted(muted);
        if (mAdControlsBar != null) {
            mAdControlsBar.setVolumeMuted(muted);
            if (isAdPlaying()) {
                double currentVolume = ((BaseVideoPlayerActivity) getActivity()).getCurrentVolume();
                AdTracker.trackEvent(Long.valueOf(mVideoPlayer.getPlayerPosition()).intValue(), MoatAdEventType.AD_EVT_VOLUME_CHANGE, currentVolume);
            }
        }
    }

    /**
     * During an ad, buffering keeps the ad controls visible; otherwise the ad controls are reset
     * and hidden.
     */
    @Override
    public void setBuffering(boolean buffering) {
        if (mIsAdPlaying.get()) {
            if (mAdControlsBar != null) {
                mAdControlsBar.show(false);
            }
        } else resetAdControls();
    }

    @Override
    public long getPosition() {
        // Without a player this reports the content time of stream position 0.
        long playerTimeMs = mVideoPlayer != null ? mVideoPlayer.getPlayerPosition() : 0;
        // Return content time, even though player is operating in stream time:
        return mVideoStream.convertStreamTimeToContentTimeInMs(playerTimeMs);
    }

    /**
     * Uses the runtime list for live content and the stream response's list for VOD; an index out
     * of range gives null instead of throwing.
     */
    public IAdBreak getAdBreak(int index) {
        IAdBreak adBreak = null;
        try {
            adBreak = mVideoContent.isLiveVideo() ? mLiveStreamAdBreaks.get(index) : mVideoStream.getAdBreaks().get(index);
        } catch (IndexOutOfBoundsException e) {
            return adBreak;
        }
        return adBreak;
    }

    /**
     * Returns the stream model's URL; the content model's play link is read but not used.
     */
    public String getSsdaiStreamUrl() {
        mVideoContent.getSsdaiPlayLink();
        AppLog.pause();
        String streamUrl = mVideoStream.getSsdaiStreamUrl();
        return streamUrl;
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        String.format("onVideoSizeChanged(%d, %d, %d, %f)", width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
        AppLog.reset();

        // Display aspect ratio takes pixel shape into account; for example 1920x1080 with ratio
        // 1.0 gives about 1.78. A height of 0 falls back to 1 to avoid dividing by zero.
        float videoAspectRatio = height == 0 ? 1 : (width * pixelWidthHeightRatio) / height;
        mVideoFrame.setAspectRatio(videoAspectRatio);
    }

    /**
     * Creates the player only on the first call, converting every ad break from fractional seconds
     * to milliseconds; for example, a start of 12.5 s becomes 12500 ms. Later calls reuse the
     * player and only swap the surface.
     */
    public void prepareVideoPlayer(SurfaceHolder surfaceHolder) {
        AppLog.reset();
        if (mVideoPlayer == null) {
            List<IAdBreak> iAdBreakList = mVideoStream.getAdBreaks();
            List<VideoPlayer.AdSegment> adBreakList = new ArrayList<>();
            for (IAdBreak adBreak : iAdBreakList) {
                long adBreakStartTimeMs = Math.round(adBreak.getStartTime() * SECOND_IN_MILLISECONDS);
                long adBreakDuration = Math.round(adBreak.getDuration() * SECOND_IN_MILLISECONDS);
                adBreakList.add(new VideoPlayer.AdSegment(adBreakStartTimeMs, adBreakDuration));
                String.format("Ad Break - start: %sms, duration: %sms", adBreakStartTimeMs, adBreakDuration);
                AppLog.reset();
            }

            String ssdaiUrl = getSsdaiStreamUrl();
            String.format("Video stream url: %s", ssdaiUrl);
            AppLog.reset();
            mVideoPlayer = new VideoPlayer(getContext(), ssdaiUrl, adBreakList);
            mVideoPlayer.setAdListener(this);
            mVideoPlayer.setId3MetadataListener(this);
            // The resume position is already in stream time, so the seek happens before the first
            // play.
            if (mResumePositionMilliseconds != 0) {
                String.format("Resuming playback at %dms in stream-time", mResumePositionMilliseconds);
                AppLog.reset();
                mVideoPlayer.seekTo(mResumePositionMilliseconds);
            }
            mPlayerRequiresPreparation = true;
        }

        // clearVideoState runs once after a new player has been built, before the surface is
        // attached.
        if (mPlayerRequiresPreparation) {
            mVideoPlayer.clearVideoState();
            mPlayerRequiresPreparation = false;
        }

        mVideoPlayer.setRenderSurface(surfaceHolder.getSurface());

        // After a cast disconnect the player is prepared paused, and the flag is cleared so later
        // surface recreations play normally.
        if (mIsDisconnectedFromCC) {
            mIsDisconnectedFromCC = false;
            mVideoPlayer.pause();
        } else {
            mVideoPlayer.play();
        }
    }

    /**
     * Mirrors player states to Conviva unless the user is logged out, and on READY and ENDED
     * updates durations, markers, the timer and the host.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        String.format("player state changed - playWhenReady: %b, playbackState: %d", playWhenReady, playbackState);
        AppLog.reset();
        FragmentActivity activity = getActivity();

        long videoDurationMillis = mVideoDurationInCT;
        boolean adIsPlaying = isAdPlaying();

        // Conviva is initialised here when needed, because onDestroy may have reset the shared
        // client.
        if (!AnalyticsTracker.isLoggedOut(activity)) {
            if (!AnalyticsTracker.mConvivaInitialized) {
                AnalyticsTracker.initConviva(activity);
            }

            final PlayerStateManager cws = AnalyticsTracker.getPlayerStateManager();

            // playback states: 1 idle, 2 buffering, 3 ready, 4 ended
            if (cws != null && playbackState != 1) {
                try {
                    switch (playbackState) {
                        case 4: {
                            cws.setPlayerState(PlayerStateManager.PlayerState.STOPPED);
                        }
                        break;

                        case 3: {
                            if (playWhenReady) {
                                // While an ad plays, READY is reported as UNKNOWN rather than
                                // PLAYING.
                                if (adIsPlaying) {
                                    cws.setPlayerState(PlayerStateManager.PlayerState.UNKNOWN);
                                } else {
                                    cws.setPlayerState(PlayerStateManager.PlayerState.PLAYING);
                                }
                            }
                        }
                        break;

                        case 2:  {
                            cws.setPlayerState(PlayerStateManager.PlayerState.BUFFERING);
                        }
                        break;
                    }
                } catch (Exception e) {
                    AppLog.release();
                }
            }
        }

        // Durations are only known once the player is ready, so the end time and the VOD ad
        // markers are set here; a READY state can be reported again later, and these values are
        // then recomputed.
        if (playbackState == 3) {
            mVideoDuration = mVideoPlayer.getDuration();
            mVideoDurationInCT = mVideoStream.convertStreamTimeToContentTimeInMs(mVideoDuration);
            mVideoControlsBar.setEndTime(mVideoDurationInCT);

            if (!mVideoContent.isLiveVideo()) {
                highlightAdBreaks(mVideoDurationInCT);
            }

            if (playWhenReady) {
                mVideoPlayerActivityListener.onStreamChanged(mVideoStream);
                AppLog.reset();
                // Any previous timer is removed before a new AnalyticsTimer is posted on a fresh
                // Handler, so only one tick loop runs at a time.
                removeProgressCallbacks();
                mProgressChangedLastCheckTime = -1;
                mProgressChangedRunnable = new AnalyticsTimer(this);
                mProgressChangedHandler = new Handler();
                mProgressChangedHandler.post(mProgressChangedRunnable);
                showLoaderView();
                mIsVideoPlaying = true;
            } else {
                removeProgressCallbacks();
                mIsVideoPlaying = false;
            }

            hideLoaderView();
        } else if (playWhenReady && playbackState == 4) {
            mIsVideoPlaying = false;
            removeProgressCallbacks();
            AnalyticsTracker.releasePlayerStateManager();
            AnalyticsTracker.cleanupConvivaSession();
            if (AnalyticsTracker.mNielsenManager != null && AnalyticsTracker.mNielsenManager.isActive()) {
                AnalyticsTracker.mNielsenManager.end();
            }
            mVideoPlayerActivityListener.onStop2();
        }
    }

    @Override
    public void onCaptionsChanged(List<Cue> cues) {
        // A null cue list leaves the current subtitles on screen; an empty list clears them.
        if (cues == null) {
            return;
        }

        // The cue texts are joined with " | " only to build a log line.
        String cueString = "";
        for (Cue cue: cues) {
            if (!cueString.isEmpty()) {
                cueString += " | ";
            }
            cueString += cue.text;
        }
        String.format("onCaptioningChange - cues: %s", cueString);
        AppLog.reset();
        mSubtitles.setCues(cues);
    }

    @Override
    public void onBitrateChanged(long averageBitrateKbps, float renderedFrameRate) {
        String.format("Bitrate changed %d", averageBitrateKbps);
        AppLog.reset();
        try {
            final PlayerStateManager cws = AnalyticsTracker.getPlayerStateManager();
            if (cws != null) {
                // Values are narrowed to int for the state manager, and any reporting failure is
                // printed and ignored.
                cws.setBitrateKbps((int)(averageBitrateKbps / SECOND_IN_MILLISECONDS));
                cws.setRenderedFrameRate((int)renderedFrameRate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Seeks to the start of the given break and marks it, so that when the break ends
     * onMediaProgress seeks to mSeekPositionInST. The start time is truncated to whole seconds
     * first: 12.7 s gives 12000 ms.
     */
    public void onAdBreakStart(IAdBreak adBreak) {
        AppLog.pause();
        mLastActiveAdBreakPlaying = true;
        seekToPosition(TimeUtils.secondsToMillis((long) adBreak.getStartTime()));
    }

    /**
     * Takes a stream-time position and reports the matching content time to the host, together
     * with the content duration.
     */
    public void seekToPosition(long seekPositionMs) {
        String.format("seekPlayerToPosition: %dms", seekPositionMs);
        AppLog.reset();
        mVideoPlayer.seekTo(seekPositionMs);
        mVideoPlayer.play();
        mVideoControlsBar.show(true);
        long contentTimeMs = mVideoStream.convertStreamTimeToContentTimeInMs(seekPositionMs);
        mVideoPlayerActivityListener.onDuration(contentTimeMs, mVideoDurationInCT);
    }

    /**
     * Places one seek-bar marker per ad break that has a positive duration. Each marker is the
     * break's content-time start divided by the duration in seconds: a break at 300 s in a 1200000
     * ms video gives 0.25.
     */
    private void highlightAdBreaks(Long duration) {
        AppLog.reset();

        /*
         * To make things easier, change duration(milli) to seconds
         * so we just divide by percentage of time of position of an AdBreak
         */
        float durationInSeconds = (float) duration / SECOND_IN_MILLISECONDS;

        List<IAdBreak> adBreaks = mVideoStream.getAdBreaks();
        if (mVideoStream == null || adBreaks.isEmpty() || duration == 0L) {
            return;
        }

        List<Float> adBreakMarks = new ArrayList<>();

        for (int i = 0; i < adBreaks.size(); i++) {
            float highlightTime = mVideoStream.convertStreamTimeToContentTime(adBreaks.get(i).getStartTime()).floatValue() / durationInSeconds;

            // highlightTime must be not greater than the actual duration
            if (highlightTime > 1) highlightTime = 1;

            if (adBreaks.get(i).getDuration() > 0) {
                adBreakMarks.add(highlightTime);
            }
        }

        mVideoControlsBar.getSeekBar().setMarkers(adBreakMarks);
    }

    /**
     * Handles content ticks. The first tick after an ad ends ad mode, marks the break inactive
     * and, for live content, prunes finished breaks. It then updates the controls and the shared
     * progress logic.
     */
    @Override
    public void onMediaProgress(long contentPositionMillis, long bufferedPositionMillis) {
        String.format("onMediaProgress - current position: %dms, buffered position: %dms", contentPositionMillis, bufferedPositionMillis);
        AppLog.reset();
        boolean newPositionSeeked = false;

        if (isAdPlaying()) {
            AppLog.reset();
            AnalyticsTracker.endConvivaAd();
            mIsAdPlaying.set(false);
            mVideoControlsBar.hide();
            resetAdControls();

            mVideoPlayerActivityListener.onAdBreakEnded();
            // A break entered through onAdBreakStart returns playback to mSeekPositionInST, and
            // this tick stops early; the seek produces fresh ticks.
            if (mLastActiveAdBreakPlaying) {
                AppLog.reset();
                seekToPosition(mSeekPositionInST);
                mLastActiveAdBreakPlaying = false;
                mAdBreakBeacons = null;
                newPositionSeeked = true;
            }

            // getAdBreak can return null for an index out of range, and this call does not check
            // for that.
            getAdBreak(mCurrentAdBreakIndex).setActive(false);
            reportAdBreakPlaying();

            if (mVideoContent.isLiveVideo()) {
                // Removes live breaks that are inactive or whose end lies at or before the current
                // position, and drops the matching segments from the player; the iterator's remove
                // keeps this safe during the loop.
                for (Iterator<IAdBreak> iterator = mLiveStreamAdBreaks.iterator(); iterator.hasNext(); ) {
                    IAdBreak adBreak = iterator.next();
                    if (!adBreak.isActive() || adBreak.getEndTime() <= getPosition() || adBreak.getBreakEnd() <= getPosition()) {
                        iterator.remove();
                        mVideoPlayer.removeAdBreak(Math.round(adBreak.getStartTime() * SECOND_IN_MILLISECONDS));
                    }
                }
            }

            AppLog.reset();
            if (newPositionSeeked) {
                return;
            }
        }

        hideLoaderView();

        long contentTimeMs = mVideoStream.convertStreamTimeToContentTimeInMs(contentPositionMillis);
        mVideoControlsBar.setCurrentTime(contentTimeMs);

        // The buffered position is converted with the seconds-based overload, unlike the
        // millisecond conversion used for the current time above.
        long bufferContentTime = mVideoStream.convertStreamTimeToContentTime(bufferedPositionMillis);
        mVideoControlsBar.setSecondaryProgress(bufferContentTime);

        updatePlaybackProgress(contentPositionMillis, mVideoDuration);
    }

    /**
     * Called on every tick inside an ad break. The first tick, while mIsAdPlaying is still false,
     * starts the break; every tick updates the ad controls, the host and the per-second ad
     * playhead.
     */
    @Override
    public void onAdProgress(long streamPositionMillis, long remainingTimeMillis, long totalDurationMillis, int adBreakIndex) {
        String.format("onAdProgress - current position: %dms, time left in break: %dms, total break duration: %dms " +
                "breakIndex: %d", streamPositionMillis, remainingTimeMillis, totalDurationMillis, adBreakIndex);
        AppLog.reset();
        mCurrentAdBreakIndex = adBreakIndex;

        long secondsRemaining = TimeUtils.millisToSeconds(remainingTimeMillis);

        // The ad at the current stream position decides, for VOD, whether the advertiser button is
        // shown on this tick.
        IAdBreak adBreak = getAdBreak(mCurrentAdBreakIndex);
        IAd currentAd =  adBreak.getAdFromStreamPosition(streamPositionMillis);

        if (currentAd != null && !mVideoContent.isLiveVideo()) {
            mAdButton.setVisibility(AdUtils.hasClickThroughUrl(currentAd) ? View.VISIBLE : View.GONE);
        }

        if (!isAdPlaying()) {
            final long adStartPosition = mVideoPlayer.getPlayerPosition();
            final IAdBreak currentAdBreak = getAdBreak(adBreakIndex);
            mConviaAdPodIndex = adBreakIndex + 1;
            // A VOD break that AdUtils reports as empty does not enter ad mode; startAdBreak only
            // sends its impressions and start events and marks it inactive.
            if (AdUtils.isEmptyAdBreak(currentAdBreak) && !mVideoContent.isLiveVideo()) {
                startAdBreak(adBreakIndex, adStartPosition);
            } else {
                String.format("[Ad Break %d] onAdBreakStarted", adBreakIndex);
                AppLog.reset();
                mIsAdPlaying.set(true);
                mVideoControlsBar.hide();
                mAdControlsBar.show(false);

                try {
                    // The click handler looks up the ad at adStartPosition, captured when the
                    // break began, and opens the URL of its first click-through beacon after
                    // sending and recording the click beacons.
                    mAdButton.setOnClickListener(v -> {
                        if (currentAdBreak.getAdFromStreamPosition(adStartPosition) != null) {
                            IAd ad = currentAdBreak.getAdFromStreamPosition(adStartPosition);
                            if (AdUtils.hasClickThroughUrl(ad)) {
                                String.format("Ad click-through detected for ad: %d", ad.getIndexInAdBreak());
                                AppLog.reset();
                                List<IBeacon> adClickThroughBeacons = ad.getClickThroughBeacon();
                                List<IBeacon> adClickBeacons = BeaconUtility.getClickBeacons(ad);
                                String adClickThroughUrl = adClickThroughBeacons.get(0).getBeaconUrl();
                                if (adClickThroughUrl != null) {
                                    BeaconUtility.sendBeacons(ad.getClickTrackingBeacons());
                                    BeaconUtility.recordAdBeacons(ad, adClickBeacons);
                                    FragmentActivity activity = getActivity();
                                    if (!adClickBeacons.isEmpty()) {
                                        for (IBeacon beacon : adClickBeacons) {
                                            PlaybackContext playbackContext = new PlaybackContext().setBeacon(beacon).setVideoStream(mVideoStream)
                                                    .setAd(ad).setAdBreak(currentAdBreak).setCurrentStreamPosition(adStartPosition).setContent(mVideoContent);
                                            AnalyticsTracker.getTracker(activity).getAdClickTracker().track(playbackContext);
                                        }
                                    }
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(adClickThroughUrl)));
                                }
                            } else {
                                String.format("Clickthrough URL for current Ad could not be obtained for stream position: %d",
                                        adStartPosition);
                                AppLog.release();
                            }
                        }
                    });
                    // Impressions and the start report are sent once per break, on this first
                    // tick, together with the host's onError callback that carries the break
                    // position.
                    sendImpressionBeacons(currentAdBreak, adStartPosition);
                    reportAdBreakStart(currentAdBreak);
                    mVideoPlayerActivityListener.onError(currentAdBreak.getPosition().getValue(), mVideoContent.getId());
                } catch (IndexOutOfBoundsException e) {
                    String.format("Break index (%d) provided by player does not exist in stream response for video id: %s", adBreakIndex, mVideoContent.getId());
                    AppLog.release();
                }
            }

            // An empty break stops here, before the ad control times are set.
            if (AdUtils.isEmptyAdBreak(adBreak)) return;
            mAdControlsBar.setEndTime(totalDurationMillis);
            mAdControlsBar.setSecondaryProgress(streamPositionMillis + totalDurationMillis);
        }

        if (mVideoContent.isLiveVideo()) {
            // Live content gets the runtime break list and keeps the ad controls hidden on every
            // tick; VOD gets the stream response's list.
            mVideoPlayerActivityListener.onAdBreaks(adBreakIndex, streamPositionMillis, secondsRemaining, mLiveStreamAdBreaks);
            mAdControlsBar.hide();
        } else {
            mVideoPlayerActivityListener.onAdBreaks(adBreakIndex, streamPositionMillis, secondsRemaining, mVideoStream.getAdBreaks());
        }

        // Seconds into the break: a stream position of 130000 ms in a break starting at 120 s
        // gives 10. It is only sent when the whole second changes, so at most once per second.
        Long adBreakPlayHeadTime = Double.valueOf(TimeUtils.millisToSeconds(streamPositionMillis) - adBreak.getStartTime()).longValue();
        if (mNielsenOldPlayHeadPosition != adBreakPlayHeadTime) {
            mNielsenOldPlayHeadPosition = adBreakPlayHeadTime;
            AnalyticsTracker.setNielsenPlayhead(TimeUtils.secondsToMillis(adBreakPlayHeadTime));
        }
        // The ad bar shows elapsed time in the break: a total of 30000 ms with 12000 ms left shows
        // 18000.
        mAdControlsBar.setCurrentTime(totalDurationMillis - remainingTimeMillis);
        hideLoaderView();
        updatePlaybackProgress(streamPositionMillis, mVideoDuration);
    }

    @Override
    public void onId3Value(String id3Value) {
        // Empty values are dropped, and values are forwarded only while mNielsenManager exists and
        // is active.
        if (AnalyticsTracker.mNielsenManager != null && AnalyticsTracker.mNielsenManager.isActive()) {
            if (id3Value.length() > 0) {
                AnalyticsTracker.mNielsenManager.sendId3(id3Value);
            }
        }
    }

    /**
     * Auto-hide is turned back on before hiding, because ad mode shows the controls with
     * show(false).
     */
    public final void resetAdControls() {
        if (mAdControlsBar != null) {
            mAdControlsBar.enableAutoHide();
            mAdControlsBar.hide();
        }
    }

    public void resetAdUi() {
        AppLog.pause();
        resetAdControls();
    }

    /**
     * Sets the Conviva state back to PLAYING and sends a pod event for the current break; the live
     * count or the one-based VOD index identifies the pod.
     */
    public final void reportAdBreakPlaying() {
        final PlayerStateManager cws = AnalyticsTracker.getPlayerStateManager();
        if (cws != null) {
            try {
                cws.setPlayerState(PlayerStateManager.PlayerState.PLAYING);
            } catch (ConvivaException e) {
                e.printStackTrace();
            }
        }
        IAdBreak adBreak = getAdBreak(mCurrentAdBreakIndex);
        if (adBreak != null) {
            AnalyticsTracker.sendConvivaAdPodEvent(getActivity(), (int) adBreak.getDuration(), adBreak.getPosition().toString(),
                    mVideoContent.isLiveVideo() ? mLiveStreamAdBreakCount : mConviaAdPodIndex);
        }
    }

    /**
     * Tracks the break start as a live or a video start event, then reports the pod start; for
     * live the counter is incremented before use, so the first pod reported is 1.
     */
    public final void reportAdBreakStart(IAdBreak adBreak) {
        if (mVideoContent.isLiveVideo()) {
            AnalyticsTracker.trackLiveStream(getActivity(), getString(R.string.analytics_t_ad_break_start),
                    (LiveStream) mVideoContent, mVideoPlayerViewModel.isAutoPlayed());
        } else {
            AnalyticsTracker.trackVideoStart(getActivity(), getString(R.string.analytics_t_ad_break_start), (Video) mVideoContent, mVideoStream,
                    mVideoPlayer.getPlayerPosition(), mVideoPlayerViewModel.isAutoPlayed(), mVideoPlayerViewModel.isContinuousPlay());
        }
        AnalyticsTracker.sendConvivaAdPodStart(getActivity(), (int) adBreak.getDuration(), adBreak.getPosition().getValue(),
                mVideoContent.isLiveVideo() ? ++mLiveStreamAdBreakCount : mConviaAdPodIndex);
    }

    /**
     * Builds the ping URL from the stream's template. A null template value leaves that variable
     * out, and START always sends a player time of 0. Without ping attributes a
     * NullPointerException is caught and nothing is sent.
     */
    public void sendUplynkPing(double playheadTime, UplynkEventType type, Long seekTimeSecond) {
        String baseUrl;
        try {
            baseUrl = mVideoStream.getVendorAttributes().getUpLynk().getPingUrl();
        } catch (NullPointerException e) {
            String.format("Unable to access pingUrl due to nonexistent stream attribute: %s", e.getMessage());
            AppLog.release();
            return;
        }

        boolean hasEvent = !type.equals(UplynkEventType.NULL);
        boolean isStartEvent = type.equals(UplynkEventType.START);
        boolean hasFtParam = seekTimeSecond != null;

        String url = UriTemplate.fromTemplate(baseUrl)
                .set("ev", hasEvent ? type.getValue() : null)
                .set("playerTime", String.valueOf(isStartEvent ? 0 : playheadTime))
                .set("ft", hasFtParam ? seekTimeSecond.toString() : null)
                .expand();

        String.format("Sending Ping API request to: %s", url);
        AppLog.reset();
        RequestQueue.sInstance.add(ApiRequests.createJsonRequest(url, new PingSuccessListener(this), new PingErrorListener(this)));
        // Each ping turns the periodic ping off, so the periodic branch in reportUplynkProgress
        // stays quiet until mPingApiNextTimeInSeconds is given a new value.
        mPingApiNextTimeInSeconds = -1;
    }

    /**
     * Shared per-tick logic for content and ad ticks. It works in stream time, converts to content
     * time for the host, and runs the ping, host and beacon steps once per whole second.
     */
    public final void updatePlaybackProgress(long streamPositionMs, long playbackDurationMs) {
        long contentTimeMs = mVideoStream.convertStreamTimeToContentTimeInMs(streamPositionMs);
        long timeRemaining = -1;
        if (playbackDurationMs > 0) {
            timeRemaining = TimeUtils.millisToSeconds(playbackDurationMs - streamPositionMs);
        }

        // Division of the longs truncates before rounding, so 1999 ms gives second 1.
        long playheadPositionSeconds = Math.round(streamPositionMs / SECOND_IN_MILLISECONDS);

        double streamPositionSeconds = streamPositionMs / 1000.0;
        // Runs before mOldPlayheadPositionSeconds and the resume and seek positions are updated
        // below, so it sees this tick's starting state.
        reportUplynkProgress(streamPositionSeconds);

        if (mOldPlayheadPositionSeconds != playheadPositionSeconds) {
            mVideoPlayerActivityListener.onBuffer(contentTimeMs, mVideoDurationInCT, timeRemaining);
            double playTimeInSeconds = TimeUtils.millisToSeconds(streamPositionMs);
            double contentTimeInSeconds = TimeUtils.millisToSeconds(contentTimeMs);
            if (!mVideoContent.isLiveVideo()) {
                // Only steps of 0 or 1 second outside ads add to the played total, so a jump from
                // 10 to 40 adds nothing while 10 to 11 adds 1.
                long timeUpdateDelta = Math.abs(playheadPositionSeconds - mPreviousContentTimeUpdate);
                String.format("TimeUpdateDelta: %s | PlayheadPositionSeconds: %s | ContentTime Progressed: %s", timeUpdateDelta, playheadPositionSeconds, mTotalContentTimeProgressed);
                AppLog.reset();
                mPreviousContentTimeUpdate = playheadPositionSeconds;

                if (!isAdPlaying() && timeUpdateDelta <= 1) {
                    mTotalContentTimeProgressed += timeUpdateDelta;
                }

                // A total that matches a timeline key fires that entry's view time; otherwise
                // every multiple of 300 seconds (300, 600 and so on) fires a 300 view-time beacon.
                if (BeaconUtility.VIDEO_VIEW_TIMELINE.containsKey(mTotalContentTimeProgressed)) {
                    long totalProgressed = mTotalContentTimeProgressed;
                    int contentTimeValue = (Integer) Stream.of(BeaconUtility.VIDEO_VIEW_TIMELINE.entrySet())
                            .filter(entry -> BeaconUtility.matchesViewTime(totalProgressed, entry))
                            .map(Map.Entry::getValue)
                            .findFirst().get();
                    sendTimelineBeacons(contentTimeValue, playTimeInSeconds, contentTimeInSeconds);
                } else if (mTotalContentTimeProgressed > 0 && mTotalContentTimeProgressed % 300 == 0) {
                    sendTimelineBeacons(300, playTimeInSeconds, contentTimeInSeconds);
                }
            }
        }

        // Only on the very first tick without a resume position is the host sent onSeek with the
        // starting position.
        if (mOldPlayheadPositionSeconds == -1 && mResumePositionMilliseconds == 0) {
            mVideoPlayerActivityListener.onSeek(contentTimeMs, mVideoDurationInCT);
        }
        mOldPlayheadPositionSeconds = playheadPositionSeconds;

        // Clearing these makes the resume and seek cases in reportUplynkProgress apply to one tick
        // only.
        resetResumePositions();
    }

    /**
     * Stops playback before notifying the host; the listener can be null after detach, hence the
     * check.
     */
    public void notifyPlayerError(String error) {
        stopPlayback();
        if (mVideoPlayerActivityListener != null) mVideoPlayerActivityListener.onStreamError(error);
    }

    /**
     * Used for empty VOD breaks: sends impressions and start events for the given index, then
     * marks the break at mCurrentAdBreakIndex inactive, which getAdBreak may return as null.
     */
    public void startAdBreak(int adBreakIndex, long playerPosition) {
        AppLog.reset();
        IAdBreak adBreak = getAdBreak(adBreakIndex);
        if (adBreak != null) {
            sendImpressionBeacons(adBreak, playerPosition);
            reportAdBreakStart(adBreak);
            AnalyticsTracker.sendNielsenAdEvent(getActivity(), adBreak.getPosition().getValue(), mVideoContent.getId());
        }
        getAdBreak(mCurrentAdBreakIndex).setActive(false);
    }

    /**
     * VOD only. Beacons are handled only when BeaconUtility.addAndCheckSent returns false for this
     * break; they are sent directly only when mFeatures.isVodBeaconingSuspended() is true, while
     * recording and AdEventTracker run in both cases.
     */
    public final void sendImpressionBeacons(IAdBreak adBreak, long playerPosition) {
        if (mVideoContent.isLiveVideo()) {
            return;
        }
        if (adBreak.getImpressionBeacons() != null) {
            List<IBeacon> adBeacons = adBreak.getImpressionBeacons();
            if (!adBeacons.isEmpty()) {
                if (!BeaconUtility.addAndCheckSent(adBreak, adBeacons)) {
                    if (mFeatures.isVodBeaconingSuspended()) {
                        BeaconUtility.sendBeacons(adBeacons);
                    }
                    BeaconUtility.recordAdBeacons(adBreak, adBeacons);

                    try {
                        AdEventTracker.sendBeacons(getActivity(), adBeacons, adBreak, mVideoStream, mVideoContent, playerPosition);
                    } catch (ActivityNotFoundException e) {
                        String.format("AdControlsBar onPlayButtonClicked(%s)", e.getMessage());
                        AppLog.release();
                    }
                }
            }
        }
    }

    /**
     * Skipped for live content and during ads. When isVodBeaconingSuspended is true, the beacons
     * are sent unless a beacon from this list is already marked sent in the stream's tracker list;
     * they are then always marked sent and added to that list.
     */
    public final void sendTimelineBeacons(int viewTime, double playTimeInSeconds, double contentTimeInSeconds) {
        if (mVideoContent.isLiveVideo() || (isAdPlaying())) {
            return;
        }

        List<IBeacon> beacons = BeaconUtility.getVideoViewBeacons(mVideoStream, viewTime);
        if (beacons.isEmpty()) {
            AppLog.warn();
            return;
        }

        if (mFeatures.isVodBeaconingSuspended()) {
            boolean beaconWasSent;
            List<IBeacon> existingTrackedBeacons = BeaconUtility.VIDEO_STREAM_BEACON_TRACKER.get(mVideoStream);
            if (existingTrackedBeacons == null) {
                beaconWasSent = false;
            } else {
                beaconWasSent = Stream.of(existingTrackedBeacons)
                                        .filter(beacons::contains)
                                        .anyMatch(IBeacon::isSent);
            }
            if (!beaconWasSent) {
                BeaconUtility.sendBeacons(beacons);
            }
        }
        List<IBeacon> iBeacons = BeaconUtility.VIDEO_STREAM_BEACON_TRACKER.get(mVideoStream);
        if (iBeacons == null) {
            iBeacons = new ArrayList<>();
        }
        for (IBeacon iBeacon1 : beacons) {
            iBeacon1.setIsSent(true);
            iBeacon1.setAction(BeaconActionEnum.SENT);
            iBeacons.add(iBeacon1);
        }

        BeaconUtility.VIDEO_STREAM_BEACON_TRACKER.put(mVideoStream, iBeacons);
        FragmentActivity activity = getActivity();
        if (!beacons.isEmpty()) {
            // Only the first beacon of the list goes into the playback context for the view
            // tracker.
            PlaybackContext playbackContext = new PlaybackContext().setBeacon(beacons.get(0)).setVideoStream(mVideoStream)
                    .setCurrentStreamPosition(playTimeInSeconds).setCurrentContentPosition(contentTimeInSeconds).setContent(mVideoContent);
            AnalyticsTracker.getTracker(activity).getVideoViewTracker().track(playbackContext);
        }
    }

    public final void removeProgressCallbacks() {
        AppLog.reset();
        // Nulling the handler makes repeated calls harmless; a later onPlayerStateChanged creates
        // a new handler.
        if (mProgressChangedHandler != null) {
            mProgressChangedHandler.removeCallbacks(mProgressChangedRunnable);
            mProgressChangedHandler = null;
        }
        hideLoaderView();
    }

    /**
     * Reports its stored error only if mErrorTimeoutHandler is still non-null when it runs, so
     * setting that field to null cancels a pending report.
     */
    private class ErrorTimeoutRunnable implements Runnable {
        public String mError;

        public ErrorTimeoutRunnable(String error) {
            mError = error;
        }

        @Override
        public void run() {
            if (mErrorTimeoutHandler != null) {
                notifyPlayerError(mError);
            }
        }
    }

    public void resetResumePositions() {
        if (mResumePositionMilliseconds != 0) {
            mResumePositionMilliseconds = 0;
        }

        if (mPositionBeforeSeek != 0) {
            mPositionBeforeSeek = 0;
        }
    }

    /**
     * Picks the ping for this tick. The first tick sends START, with an extra SEEK and ft 0 when
     * resuming. A pending seek sends SEEK with the pre-seek second, so 65432 ms gives 65.
     * Otherwise a ping is sent once the due time is reached.
     */
    public void reportUplynkProgress(double streamPositionSeconds) {
        boolean startedOrPlaying = mOldPlayheadPositionSeconds == -1 && mResumePositionMilliseconds == 0;
        boolean resumedOrPlaying = mOldPlayheadPositionSeconds == -1 && mResumePositionMilliseconds != 0;
        boolean seekCompleted = mPositionBeforeSeek != 0;

        if (startedOrPlaying) {
            sendUplynkPing(streamPositionSeconds, UplynkEventType.START, null);
        } else if (resumedOrPlaying) {
            sendUplynkPing(streamPositionSeconds, UplynkEventType.START, null);
            sendUplynkPing(streamPositionSeconds, UplynkEventType.SEEK, 0L);
        } else if (seekCompleted) {
            long ft = Math.round(mPositionBeforeSeek / SECOND_IN_MILLISECONDS);
            sendUplynkPing(streamPositionSeconds, UplynkEventType.SEEK, ft);
        } else {
            if (mPingApiNextTimeInSeconds != -1) {
                if (streamPositionSeconds >= mPingApiNextTimeInSeconds) {
                    sendUplynkPing(streamPositionSeconds, UplynkEventType.NULL, null);
                }
            }
        }
    }

    /**
     * Parses one live ad break from JSON and matches it to existing breaks by exact start time. A
     * known break is updated in the player only if the new data has a break end; an unknown break
     * is appended and registered with the player when one exists.
     */
    public final void addAdBreaksFromJson(String adBreakJson) {
        Map adBreakMap = new Gson().fromJson(adBreakJson, Map.class);
        AdBreak adBreak = new AdBreak(adBreakMap);

        boolean updateAdBreak = false;
        boolean addAdBreak = true;
        for (IAdBreak iAdBreak: mLiveStreamAdBreaks) {
            if (iAdBreak.getStartTime() == adBreak.getStartTime()) {
                updateAdBreak = adBreak.getBreakEnd() != null;
                addAdBreak = false;
                break;
            }
        }

        // Seconds become milliseconds for the player segment: 42.25 s gives 42250.
        long startTime = Math.round(adBreak.getStartTime() * SECOND_IN_MILLISECONDS);
        long duration = Math.round(adBreak.getDuration() * SECOND_IN_MILLISECONDS);
        if (updateAdBreak) {
            mVideoPlayer.updateAdBreak(new VideoPlayer.AdSegment(startTime, duration));
        }

        if (addAdBreak) {
            mLiveStreamAdBreaks.add(adBreak);
            if (mVideoPlayer != null) {
                mVideoPlayer.addAdBreak(new VideoPlayer.AdSegment(startTime, duration));
            }
        }
    }
}
