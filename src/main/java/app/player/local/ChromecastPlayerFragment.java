/*
 * Controls a video that plays on a Cast receiver rather than on the device. When its view is
 * created it registers a CastConsumer with the shared DiscoveryCastManager.mCastManager. It then
 * either asks the receiver to load the stream or, if the receiver is already playing this content,
 * switches straight to the playing UI. A one-second sync timer, started in onResume and stopped in
 * onPause and onDestroyView, drives runSyncTimer: it reads the remote position, updates the
 * controls bar, fetches artwork while none is stored, reports progress to the host activity and
 * sends a custom channel message. The UI moves between loading, idle, playing and paused states,
 * and each transition returns early when the fragment is already in that state.
 */
package app.player.local;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.analytics.tracking.AnalyticsTracker;
import app.auth.ImageLoader;
import app.listeners.player.PlaybackListener;
import app.player.overlay.VideoControls;
import app.util.AppLog;
import app.util.TimeUtils;
import app.videoplayer.controls.BaseVideoPlayerActivity;
import video.player.view.VideoPlayerView;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.chromecast.DiscoveryCastManager;
import com.veltavo.discoverygo.chromecast.models.CustomChannelData;
import com.veltavo.discoverygo.models.api.VideoStream;
import com.veltavo.discoverygo.models.api.interfaces.IVideoContentModel;
import com.veltavo.discoverygo.models.views.videoplayer.IVideoPlayerViewModel;
import com.veltavo.models.interfaces.api.streams.IAdBreak;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.common.images.WebImage;
import com.google.android.libraries.cast.companionlibrary.cast.callbacks.VideoCastConsumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements VideoPlayerView, so player commands arrive through loadVideo, resumePlayback,
 * pausePlayback, stopPlayback, setMuted, setBuffering and getPosition and are mapped onto the cast
 * manager or the controls bar.
 */
public class ChromecastPlayerFragment extends Fragment implements VideoPlayerView
{
	/**
	 * Track id that hasClosedCaptionTrack looks for among the receiver's active track ids; no
	 * other id counts as captions.
	 */
	public static final        long                       CLOSED_CAPTION_MEDIA_TRACK_ID = 1;
	/**
	 * One second (1000 ms), added by runSyncTimer to the displayed current time only when the
	 * position and getRemainingTime() both exceed 1000.
	 */
	public static final        long                       SENDER_TIMER_CORRECTION_VALUE = TimeUnit.SECONDS.toMillis(1);
	public                     String                     TAG                           = AppLog.tagFor(ChromecastPlayerFragment.class);
	/**
	 * Serialized IS_PLAYING_CONTENT custom channel message, built once in the constructor and sent
	 * to the receiver on every sync tick.
	 */
	public final               String                     mIsPlayingContentCustomChannelJson;

	/**
	 * Values of mCurrentPlayerState; the show and trigger methods compare against them to skip
	 * repeated UI updates.
	 */
	private static final       int                        IDLE_STATE                    = 1;
	private static final       int                        PLAYING_STATE                 = 2;
	/**
	 * mCurrentPlayerState is an int field, so it starts at 0, which is this value.
	 */
	private static final       int                        LOADING_STATE                 = 0;
	private static final       int                        PAUSED_STATE                  = 3;
	public                     ImageView                  mBackgroundImage;

	/**
	 * Created in startSyncTimer and set back to null in stopSyncTimer, so null means the timer is
	 * stopped.
	 */
	public                     Handler                    mSyncTimerHandler;
	/**
	 * One instance per fragment; the same object is posted and later passed to removeCallbacks,
	 * which only removes that exact runnable.
	 */
	public                     Runnable                   mSyncTimerRunnable            = new ProgressUpdater(this);

	/**
	 * Bound to the main looper in the constructor, so work posted through getUiHandler runs on the
	 * UI thread whichever thread posts it.
	 */
	public                     Handler                    mUiHandler;

	public                     IVideoContentModel         mVideoContent;
	public                     IVideoPlayerViewModel      mVideoPlayerViewModel;
	public                     PlaybackListener           mVideoPlayerActivityListener;
	public                     TextView                   mChromecastStatusTextView;
	public                     TextView                   mCastingOnTextView;

	public                     View                       mChromecastInfoContainer;
	public                     ProgressBar                mProgressBar;
	public                     VideoControls              mControlsBar;
	@Nullable
	public                     String                     mCurrentImageUrl;
	public                     ImageView                  mNetworkImage;
	public                     int                        mCurrentPlayerState;

	public                     VideoStream                mVideoStream;
	public                     View                       mBackgroundImageContainer;
	public                     View                       mNetworkImageContainer;
	public                     LinearLayout               mChromecastStatusContainer;
	public                     VideoCastConsumer          mVideoCastConsumer;
	/**
	 * Content-time duration in ms, filled once in showPlayingState from the receiver's stream
	 * duration; 0 means not yet known, and getRemainingTime returns -1 while it is 0.
	 */
	public                     long                       mVideoDurationInCT;

	/**
	 * Written through setIsAdPlaying2 and setPlaybackFinished and read on each sync tick;
	 * mIsVideoPlaybackFinished lets runSyncTimer report progress when exactly 0 time remains.
	 */
	public                     AtomicBoolean              mIsAdPlaying                  = new AtomicBoolean(false);
	public                     AtomicBoolean              mIsVideoPlaybackFinished      = new AtomicBoolean(false);


	public ChromecastPlayerFragment()
	{
		CustomChannelData customChannelData = new CustomChannelData(CustomChannelData.CustomChannelType.IS_PLAYING_CONTENT);
		mIsPlayingContentCustomChannelJson = customChannelData.toString();
		mUiHandler = new Handler (Looper.getMainLooper());
	}

	/**
	 * The host activity must implement PlaybackListener; any other activity makes attachment fail
	 * with a ClassCastException naming that activity.
	 */
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		try
		{
			mVideoPlayerActivityListener = (PlaybackListener) activity;
		}
		catch (ClassCastException e)
		{
			throw new ClassCastException(activity + " must implement IVideoPlayerActivityListener");
		}

	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		AppLog.enter();
		super.onCreate(savedInstanceState);

		// Requires arguments holding parcelables under "video_content" and "video_stream".
		// loadVideo also sets both fields, so whichever of the two runs later decides the values.
		Bundle args = getArguments();
		mVideoContent = (IVideoContentModel) args.getParcelable("video_content");
		mVideoStream = (VideoStream) args.getParcelable("video_stream");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		AppLog.enter();
		View v = inflater.inflate(R.layout.fragment_video_player_chromecast, container, false);

		// mControlsBar stays null when the layout has no such container, which is why most callers
		// check it before use.
		View controlsBarContainer = v.findViewById(R.id.controlsbar_container);
		if (controlsBarContainer != null)
		{
			mControlsBar = new VideoControls(controlsBarContainer, new CastControlListener(this));
		}
		mProgressBar = (ProgressBar) v.findViewById(R.id.custom_progressbar);
		mChromecastInfoContainer = v.findViewById(R.id.chromecast_info_container);

		mBackgroundImageContainer = v.findViewById(R.id.chromecast_background_image_container);
		mBackgroundImage = (ImageView) v.findViewById(R.id.chromecast_background_image);

		mNetworkImageContainer = v.findViewById(R.id.chromecast_network_image_container);
		mNetworkImage = (ImageView) v.findViewById(R.id.chromecast_network_image);

		mChromecastStatusContainer = (LinearLayout) v.findViewById(R.id.chromecast_status_container);
		mChromecastStatusTextView = (TextView) v.findViewById(R.id.chromecast_status);

		mCastingOnTextView = (TextView) v.findViewById(R.id.casting_on);

		// Shows the cast device name and tints the text view's first compound drawable (the
		// start/left one) with a multiply color filter.
		mCastingOnTextView.setText(DiscoveryCastManager.mCastManager.getDeviceName());
		mCastingOnTextView.getCompoundDrawables()[0].setColorFilter(new PorterDuffColorFilter(Color.parseColor("#CCCCCC"), PorterDuff.Mode.MULTIPLY));
		return v;
	}

	/**
	 * Stops the tick and unregisters the cast consumer before the view references are cleared, so
	 * neither of them runs against views that are being torn down.
	 */
	@Override
	public void onDestroyView()
	{
		AppLog.enter();

		stopSyncTimer();

		if (mVideoCastConsumer != null)
		{
			DiscoveryCastManager.mCastManager.removeVideoCastConsumer(mVideoCastConsumer);
		}

		if (mControlsBar != null)
		{
			mControlsBar.release();
		}

		mBackgroundImage = null;
		mNetworkImage = null;
		mChromecastStatusTextView = null;
		mCastingOnTextView = null;
		super.onDestroyView();
	}

	@Override
	public void onPause()
	{
		AppLog.enter();
		stopSyncTimer();

		// The comScore session is ended only while the receiver reports media playing; the sync
		// timer is stopped in every case.
		if (isRemotePlaying()) {
			AnalyticsTracker.stopComScoreSession();
		}
		super.onPause();
	}

	@Override
	public void onResume()
	{
		AppLog.enter();
		// While casting, the host player activity no longer keeps the screen on. The sync timer is
		// then restarted and Conviva is initialised.
		if (getActivity() instanceof BaseVideoPlayerActivity && DiscoveryCastManager.mCastManager.isCasting())
		{
			((BaseVideoPlayerActivity) getActivity()).setKeepScreenOn(false);
		}

		startSyncTimer();
		AnalyticsTracker.initConviva(getActivity());
		super.onResume();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		AppLog.enter();

		// Live video hides the play button, seek bar and both time labels, shows the network image
		// instead of the background image and start-aligns the status; on-demand video does the
		// reverse.
		mControlsBar.setPlayButtonVisible(!mVideoContent.isLiveVideo());
		mControlsBar.setSeekBarVisible(!mVideoContent.isLiveVideo());
		mControlsBar.setCurrentTimeVisible(!mVideoContent.isLiveVideo());
		mControlsBar.setEndTimeVisible(!mVideoContent.isLiveVideo());

		mBackgroundImageContainer.setVisibility(mVideoContent.isLiveVideo()? View.GONE: View.VISIBLE);
		mNetworkImageContainer.setVisibility(mVideoContent.isLiveVideo()? View.VISIBLE: View.GONE);
		mChromecastStatusContainer.setGravity(mVideoContent.isLiveVideo()? Gravity.START: Gravity.CENTER_HORIZONTAL);

		AppLog.enter();

		// onDestroyView removes this same instance from the cast manager.
		mVideoCastConsumer = new CastConsumer(this);
		DiscoveryCastManager.mCastManager.addVideoCastConsumer(mVideoCastConsumer);

		// When already connected, requests a fresh receiver status and shows the idle state as a
		// starting point.
		if( DiscoveryCastManager.mCastManager.isConnected() )
		{
			DiscoveryCastManager.mCastManager.requestStatus();
			showIdleState();
		}

		// reset/clear currentImageUrl
		setCurrentImage(null);

		// If we are in the process of casting a video when this activity is recreated, then we update our UI to reflect
		// the playing stage
		if (!DiscoveryCastManager.mCastManager.isCurrentlyPlaying(mVideoContent))
		{
			AppLog.info();
			DiscoveryCastManager.mCastManager.loadVideo(mVideoStream, mVideoContent);
		}
		else
		{
			AppLog.info();
			showPlayingState();
		}

		view.setOnTouchListener(new CastTouchListener(this));
	}

	/**
	 * Clamps the receiver's position to 0 or more; any exception is logged and yields 0, so
	 * callers never get a negative value or an exception.
	 */
	@Override
	public long getPosition()
	{
		try {
			return Math.max(0, DiscoveryCastManager.mCastManager.getCurrentMediaPosition());
		} catch (Exception ex) {
			ex.getMessage();
			AppLog.error();
			return 0;
		}
	}

	public long getVideoDurationInCT()
	{
		return mVideoDurationInCT;
	}

	/**
	 * Returns -1 while the duration is unknown. Otherwise the value is
	 * TimeUtils.toSeconds(duration - position); for example, a duration of 600000 and a position
	 * of 590000 give toSeconds(10000).
	 */
	public long getRemainingTime()
	{
		if (getVideoDurationInCT() > 0)
		{
			return TimeUtils.toSeconds(getVideoDurationInCT() - getPosition());
		}

		return -1;
	}

	/**
	 * Always false, whatever the receiver is doing; isRemotePlaying reports the remote state.
	 */
	@Override
	public boolean isPlaying()
	{
		return false;
	}

	/**
	 * Hides the controls bar when there is one. The loading, idle and playing transitions call
	 * this, while the paused transition calls setBuffering(false) instead.
	 */
	public void refreshControlsBar()
	{
		if (mControlsBar != null)
		{
			mControlsBar.hide();
		}
	}

	/**
	 * Swaps the info panel for the spinner and hides the controls. A new fragment already holds
	 * LOADING_STATE, so this does nothing until another state has been entered.
	 */
	public static void triggerLoadingState(final ChromecastPlayerFragment fragment)
	{
		if(fragment.mCurrentPlayerState != LOADING_STATE)
		{
			AppLog.enter();
			fragment.mCurrentPlayerState = LOADING_STATE;
			AppLog.enter();

			if (fragment.mChromecastInfoContainer != null)
			{
				fragment.mChromecastInfoContainer.setVisibility(View.GONE);
			}
			if (fragment.mProgressBar != null)
			{
				fragment.mProgressBar.setVisibility(View.VISIBLE);
			}
			fragment.refreshControlsBar();
		}
	}

	/**
	 * Triggers a PLAY state UI changes we detect that video player on the remote device is in PLAY
	 * state.
	 */
	public final void showPlayingState()
	{
		// Duration and ad markers are computed only while mVideoDurationInCT is 0. If the receiver
		// reports a 0 duration, a warning is logged and the field stays 0, so a later call tries
		// again. The state switch below runs in both cases.
		if(mVideoDurationInCT == 0)
		{
			long videoStreamPositionInStCt = DiscoveryCastManager.mCastManager.getMediaDuration();

			if (videoStreamPositionInStCt != 0)
			{
				mVideoDurationInCT = mVideoStream.convertStreamTimeToContentTimeInMs(videoStreamPositionInStCt);

				AppLog.info();

				final long videoDurationInMs = mVideoDurationInCT;
				// Ad break start times are divided by this seconds value, so they are treated as
				// seconds.
				final float videoDurationInSeconds = videoDurationInMs / 1000.0f;

				final List<IAdBreak> adBreaks = mVideoStream.getAdBreaks();

				if (mVideoStream != null && !adBreaks.isEmpty() && videoDurationInMs != 0)
				{
					// Each marker is an ad break's content-time start as a fraction of the
					// duration, capped at 1; for example, a break at 300 s in a 1200 s video gives
					// 0.25. Breaks with zero or negative duration get no marker.
					final List<Float>  markersPercentages = new ArrayList<>();
					for (int i = 0; i < adBreaks.size(); i++)
					{
						final Double adBreakStartTime = adBreaks.get(i).getStartTime();
						final float adBreakStartTimeInCt = mVideoStream.convertStreamTimeToContentTime(adBreakStartTime).floatValue();
						float percentage = adBreakStartTimeInCt / videoDurationInSeconds;
						if (percentage > 1)
						{
							percentage = 1;
						}
						if (adBreaks.get(i) != null && adBreaks.get(i).getDuration() > 0)
						{
							markersPercentages.add(percentage);
						}
					}

					mControlsBar.getSeekBar().setMarkers(markersPercentages);
				}
			}
			else
			{
				AppLog.warn();
			}
		}

		// The duration work above still runs on repeat calls, so the duration and markers can be
		// filled in after the UI already shows playing.
		if(mCurrentPlayerState == PLAYING_STATE)
		{
			return;
		}

		AppLog.enter();
		mCurrentPlayerState = PLAYING_STATE;

		if (mChromecastStatusTextView != null)
		{
			mChromecastStatusTextView.setText(getString(R.string.cast_playing_on));
		}

		showChromecastInfo();
		refreshControlsBar();
	}

	/**
	 * Triggers the IDLE UI changes
	 */
	public final void showIdleState()
	{
		// mChromecastStatusTextView is null after onDestroyView; the text update is then skipped,
		// but the state still changes.
		if(mCurrentPlayerState == IDLE_STATE )
		{
			return;
		}

		AppLog.enter();

		mCurrentPlayerState = IDLE_STATE;

		if (mChromecastStatusTextView != null)
		{
			mChromecastStatusTextView.setText(getString(R.string.cast_idle));
		}

		showChromecastInfo();
		refreshControlsBar();
	}

	/**
	 * Triggers the PAUSE state UI changes
	 */
	public static void triggerPausedState(ChromecastPlayerFragment fragment)
	{
		// Unlike the idle and playing transitions, this does not call refreshControlsBar; it
		// passes false to the controls bar through setBuffering.
		if(fragment.mCurrentPlayerState == PAUSED_STATE)
		{
			return;
		}

		AppLog.enter();

		fragment.mCurrentPlayerState = PAUSED_STATE;
		if (fragment.mChromecastStatusTextView != null)
		{
			fragment.mChromecastStatusTextView.setText(fragment.getString(R.string.cast_paused_on));
		}

		fragment.showChromecastInfo();
		fragment.setBuffering(false);
	}

	/**
	 * Shows the Chromecast info and hides the progress bar.
	 */
	public final void showChromecastInfo()
	{
		if (mChromecastInfoContainer != null)
		{
			mChromecastInfoContainer.setVisibility(View.VISIBLE);
		}
		if (mProgressBar != null)
		{
			mProgressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void setBuffering(final boolean buffering)
	{
		if(mControlsBar != null)
		{
			mControlsBar.show(buffering);
		}
	}

	/**
	 * Live video uses the network image and other video uses the background image, matching the
	 * container made visible in onViewCreated; a null url clears that image. runSyncTimer fetches
	 * artwork only while the stored url is null, so storing null makes the next tick fetch again.
	 * It locks the same monitor as updateCurrentImage.
	 */
	public final synchronized void setCurrentImage(final String url)
	{
		String.format("setCurrentImage(%s)", url);
		AppLog.enter();

		if (url == null)
		{
			if (mVideoContent.isLiveVideo())
			{
				mNetworkImage.setImageBitmap(null);
			}
			else
			{
				mBackgroundImage.setImageBitmap(null);
			}
		}
		else
		{
			if (mVideoContent.isLiveVideo())
			{
				ImageLoader.loadImageIntoSized(mNetworkImage.getContext(), url, mNetworkImage, null, null);
			}
			else
			{
				ImageLoader.loadImageIntoSized(mBackgroundImage.getContext(), url, mBackgroundImage, null, null);
			}
		}

		mCurrentImageUrl = url;
	}
	/**
	 * Only stores the models and does not start casting; onViewCreated later reads mVideoContent
	 * and mVideoStream.
	 */
	@Override
	public void loadVideo(IVideoContentModel videoContent, VideoStream videoStream, IVideoPlayerViewModel videoPlayerViewModel)
	{
		mVideoContent = videoContent;
		mVideoStream = videoStream;
		mVideoPlayerViewModel = videoPlayerViewModel;
	}

	/**
	 * Picks the widest image in the receiver's media metadata; on ties the first one seen is kept,
	 * because only a strictly larger width replaces it. With no media info, metadata, images or
	 * URL, null is passed on, which clears the image and leaves the next tick to try again.
	 */
	public final void updateCurrentImage()
	{
		synchronized(this)
		{
			MediaInfo mediaInfo = DiscoveryCastManager.mCastManager.getRemoteMediaInformation();
			String imageUrl = null;

			if (mediaInfo != null && mediaInfo.getMetadata() != null && mediaInfo.getMetadata().hasImages())
			{
				WebImage image = null;
				for (WebImage webImage: mediaInfo.getMetadata().getImages())
				{
					if (image == null || webImage.getWidth() > image.getWidth())
						image = webImage;
				}

				if (image != null && image.getUrl() != null)
					imageUrl = image.getUrl().toString();
			}

			String.format("updateCurrentImage - %s", imageUrl);
			AppLog.warn();


			setCurrentImage(imageUrl);
		}
	}

	public final void runSyncTimer()
	{
		// Does nothing while the cast manager is not connected.
		if (!DiscoveryCastManager.mCastManager.isConnected())
		{
			return;
		}

		try
		{
			long position = getPosition();
			long videoDurationInCT = getVideoDurationInCT();
			long remainingTime = getRemainingTime();

			// Logs only when TimeUtils.toSeconds(position) is a multiple of 5 and both values are
			// positive.
			if (position > 0 && videoDurationInCT > 0 && (TimeUtils.toSeconds(position) % 5 == 0))
			{
				String.format("runSyncTimer(%d, %d, %d)", position, videoDurationInCT, remainingTime);
				AppLog.info();
			}

			if (mControlsBar != null)
			{
				// For example, a position of 5000 with more than 1000 remaining is shown as 6000,
				// while a position of 800 is shown unchanged.
				mControlsBar.setCurrentTime(position > 1000 && remainingTime > 1000 ? position + SENDER_TIMER_CORRECTION_VALUE : position);
				mControlsBar.setEndTime(videoDurationInCT);
			}

			if (mCurrentImageUrl == null)
			{
				updateCurrentImage();
			}


			// Progress goes to the host activity only outside ads and while time remains, or at
			// exactly 0 once playback is marked finished; -1 (unknown duration) is never reported.
			if (!isAdPlaying() && (remainingTime > 0 || (remainingTime == 0 && mIsVideoPlaybackFinished.get())))
			{
				mVideoPlayerActivityListener.onBuffer(position, videoDurationInCT, remainingTime);
			}

			isAdPlaying();
			// Sent on every connected tick, including during ads.
			DiscoveryCastManager.mCastManager.sendDataMessage(mIsPlayingContentCustomChannelJson);
		}
		catch (Exception ex) {
			ex.getMessage();
			AppLog.error();
		}

	}

	public final void startSyncTimer()
	{
		AppLog.enter();
		// Stops any earlier timer first, so repeated calls from onResume or restartSyncTimer leave
		// only one pending runnable. new Handler() binds to the calling thread's looper, and the
		// first tick comes after 1000 ms.
		stopSyncTimer();

		mSyncTimerHandler = new Handler();
		mSyncTimerHandler.postDelayed(mSyncTimerRunnable, 1000);
	}

	public final void stopSyncTimer()
	{
		AppLog.enter();

		// Can be called when no timer exists; it then only sets the field to null again.
		if (mSyncTimerHandler != null)
		{
			mSyncTimerHandler.removeCallbacks(mSyncTimerRunnable);
		}
		mSyncTimerHandler = null;
	}

	public void hideControls()
	{
		if (mControlsBar != null)
		{
			// Restarts the controls bar's auto-hide countdown through refreshAutoHide instead of
			// hiding at once.
			mControlsBar.refreshAutoHide();
		}
	}

	@Override
	public void resumePlayback()
	{
		// Seeks the receiver to its own current position and plays from there; the long position
		// is narrowed to int for seekAndPlay.
		DiscoveryCastManager.mCastManager.seekAndPlay((int)getPosition());
	}

	@Override
	public void stopPlayback()
	{
		// Ends comScore and Nielsen tracking before stopping the receiver.
		AnalyticsTracker.stopComScoreSession();
		AnalyticsTracker.stopNielsenPlayback();
		DiscoveryCastManager.mCastManager.stop();
	}

	@Override
	public void pausePlayback()
	{
		// Ends only the comScore session and leaves Nielsen tracking running, unlike stopPlayback.
		AnalyticsTracker.stopComScoreSession();
		DiscoveryCastManager.mCastManager.pause();
	}

	@Override
	public void setMuted(boolean muted)
	{
		if (mControlsBar != null)
		{
			mControlsBar.setVolumeMuted(muted);
		}
	}

	public final boolean hasClosedCaptionTrack(MediaStatus mediaStatus)
	{
		// True when any active track id equals CLOSED_CAPTION_MEDIA_TRACK_ID; for example, ids {0,
		// 1} give true, and a null or empty array gives false.
		if (mediaStatus.getActiveTrackIds() != null && mediaStatus.getActiveTrackIds().length > 0)
		{
			long[] activeTracks = mediaStatus.getActiveTrackIds();
			for (long trackID : activeTracks)
			{
				if (trackID == CLOSED_CAPTION_MEDIA_TRACK_ID)
				{
					return true;
				}
			}

		}
		return false;
	}

	public static void setIsAdPlaying2(ChromecastPlayerFragment fragment, boolean isAdPlaying)
	{
		String.format("setIsAdPlaying(%s)", String.valueOf(isAdPlaying));
		AppLog.warn();
		// Does not compare with the previous value, so every call notifies the listener: onPause2
		// when an ad starts and onEnd when it stops. When there is a controls bar, its children
		// are hidden during ads and setBuffering gets the inverse of the flag.
		fragment.mIsAdPlaying.set(isAdPlaying);

		if (fragment.isAdPlaying())
		{
			fragment.mVideoPlayerActivityListener.onPause2();
		}
		else
		{
			fragment.mVideoPlayerActivityListener.onEnd();
		}

		if (fragment.mControlsBar != null)
		{
			fragment.mControlsBar.setChildrenVisible(!fragment.isAdPlaying());

			fragment.setBuffering(!fragment.isAdPlaying());
		}
	}

	public final boolean isAdPlaying()
	{
		return mIsAdPlaying.get();
	}

	public boolean isRemotePlaying()
	{
		return DiscoveryCastManager.mCastManager.isRemoteMediaPlaying();
	}

	public static Handler getSyncTimerHandler(ChromecastPlayerFragment fragment)
	{
		return fragment.mSyncTimerHandler;
	}

	/**
	 * runSyncTimer does not reschedule itself, so the next tick is the caller's responsibility.
	 */
	public static void onSyncTimerTick(ChromecastPlayerFragment fragment)
	{
		fragment.runSyncTimer();
	}

	public static void triggerIdleState(ChromecastPlayerFragment fragment)
	{
		fragment.showIdleState();
	}

	public static void triggerPlayingState(ChromecastPlayerFragment fragment)
	{
		fragment.showPlayingState();
	}

	public static Handler getUiHandler(ChromecastPlayerFragment fragment)
	{
		return fragment.mUiHandler;
	}

	public static boolean isAdPlayingFor(ChromecastPlayerFragment fragment)
	{
		return fragment.isAdPlaying();
	}

	public static VideoCastConsumer getVideoCastConsumer(ChromecastPlayerFragment fragment)
	{
		return fragment.mVideoCastConsumer;
	}

	public static void stopSyncTimerFor(ChromecastPlayerFragment fragment)
	{
		fragment.stopSyncTimer();
	}

	public static String getLogTag(ChromecastPlayerFragment fragment)
	{
		return fragment.TAG;
	}

	public static void restartSyncTimer(ChromecastPlayerFragment fragment)
	{
		fragment.startSyncTimer();
	}

	public static VideoControls getControlsBar(ChromecastPlayerFragment fragment)
	{
		return fragment.mControlsBar;
	}

	public static void refreshCurrentImage(ChromecastPlayerFragment fragment)
	{
		fragment.updateCurrentImage();
	}

	public static boolean hasClosedCaptionTrackFor(ChromecastPlayerFragment fragment, MediaStatus mediaStatus)
	{
		return fragment.hasClosedCaptionTrack(mediaStatus);
	}

	public static void setPlaybackFinished(ChromecastPlayerFragment fragment, boolean finished)
	{
		fragment.mIsVideoPlaybackFinished.set(finished);
	}

}
