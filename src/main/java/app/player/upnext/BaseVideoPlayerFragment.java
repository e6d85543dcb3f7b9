/*
 * Hosts one child player fragment, either local or Chromecast, inside R.id.container_video_player,
 * and forwards playback commands to whichever is active. The subclass supplies loadVideoData.
 * onResume starts a load through onDone whenever data is not yet loaded. When loading completes,
 * onFragmentDataLoaded picks the cast child if the cast manager is casting and the local child
 * otherwise. It then registers a cast consumer and starts a keep-alive Handler. onDestroyView
 * undoes the consumer registration, the pending requests and the keep-alive callbacks, and onPause
 * cancels requests only while loading is unfinished.
 */
package app.player.upnext;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import model.types.ErrorCode;
import app.genres.shows.AbstractContentFragment;
import app.player.local.ChromecastPlayerFragment;
import app.player.local.PlayerFragment;
import video.player.view.VideoPlayerView;
import app.listeners.player.PlaybackListener;
import app.callbacks.DataListener;
import app.content.fetch.VideoRepository;
import app.util.AppLog;
import app.util.TimeUtils;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.chromecast.DiscoveryCastManager;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.api.VideoStream;
import com.veltavo.discoverygo.models.api.interfaces.IVideoContentModel;
import com.veltavo.discoverygo.models.views.videoplayer.IVideoPlayerViewModel;
import com.google.android.libraries.cast.companionlibrary.cast.callbacks.VideoCastConsumer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base fragment that hosts either a local or a Chromecast video player
 * child fragment and forwards player calls to the active one.
 */
public abstract class BaseVideoPlayerFragment extends AbstractContentFragment implements DataListener {

	/**
	 * Built from the runtime class, so each subclass gets its own tag; getLogTag exposes it
	 * statically.
	 */
	public String TAG = AppLog.tagFor(getClass());

	public IVideoPlayerViewModel mVideoPlayerViewModel;
	public IVideoContentModel mVideoContent;
	public VideoStream mVideoStream;
	public PlaybackListener mVideoPlayerActivityListener;
	public VideoRepository mVideoContentTask;
	public VideoRepository mVideoStreamTask;

	public VideoCastConsumer mVideoCastConsumer;
	public PlayerFragment mLocalVideoPlayerViewFragment;
	public ChromecastPlayerFragment mChromecastVideoPlayerViewFragment;
	public boolean mStartLocalPlayerAfterDisconnectFromChromecast = true;

	public Handler mKeepAliveHandler;
	/**
	 * Posted once, one second after data loads, and removed in onDestroyView; it is constructed
	 * with this fragment.
	 */
	public Runnable mKeepAliveRunnable = new TickRunnable(this);
	/**
	 * Both flags are read by checkKeepAlive; they are atomic so they can be read and set from
	 * different threads without extra locking.
	 */
	public AtomicBoolean mKeepAliveIsUpdating = new AtomicBoolean(false);
	public AtomicBoolean mKeepAliveForceCheck = new AtomicBoolean(false);

	/**
	 * Passed to the abstract loadVideoData; onDone supplies a NameErrorListener and
	 * loadVideoStream a TitleErrorListener.
	 */
	public interface LoadCallback {
		void onSuccess();
		void onError(Exception ex);
		void trackEvent(String category, String action);
	}

	// Fragment lifecycle
	@Override
	public void onAttach(Activity activity) {
		AppLog.pause();
		super.onAttach(activity);
		try {
			// The host activity must implement PlaybackListener; other activities fail fast at
			// attach time rather than later on a listener call.
			mVideoPlayerActivityListener = (PlaybackListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity + " must implement IVideoPlayerActivityListener");
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Get the player view model from the bundle and validate it
		Bundle args = getArguments();
		if (args != null) {
			// The same key is written back into the local child's arguments by
			// switchToLocalPlayer.
			mVideoPlayerViewModel = (IVideoPlayerViewModel) args.getParcelable("video_player_view_model");
			if (mVideoPlayerViewModel == null) {
				// A null model and a failed validate both end in the error view, but onCreate
				// carries on; after a failed validate the field still holds the invalid model.
				showAndTrackErrorView(ErrorCode.VIDEO_PLAYER_ERROR, "Video player view model bundle is null or empty");
			} else {
				try {
					mVideoPlayerViewModel.validate();
				} catch (Exception ex) {
					showAndTrackErrorView(ErrorCode.VIDEO_PLAYER_ERROR, ex.getMessage());
				}
			}
		} else {
			showAndTrackErrorView(ErrorCode.VIDEO_PLAYER_ERROR, "Empty or invalid bundle provided to vod video player!");
		}
	}

	@Override
	public View onCreateDelegateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
		AppLog.pause();
		return layoutInflater.inflate(R.layout.fragment_video_player, viewGroup, false);
	}

	@Override
	public void onDestroyView() {
		AppLog.pause();

		// Unhook the chromecast consumer
		if (mVideoCastConsumer != null) {
			// The consumer is only non-null once onFragmentDataLoaded has run, so a view destroyed
			// mid-load skips this.
			DiscoveryCastManager.mCastManager.removeVideoCastConsumer(mVideoCastConsumer);
		}
		cancelTasks();

		AppLog.pause();
		if (mKeepAliveHandler != null) {
			// Dropping the pending tick stops it from firing after the view is gone; nulling the
			// handler makes the guard skip it on a second call.
			mKeepAliveHandler.removeCallbacks(mKeepAliveRunnable);
		}
		mKeepAliveHandler = null;

		super.onDestroyView();
	}

	@Override
	public void onFragmentDataLoaded() {
		AppLog.pause();

		// The player type is chosen from the cast state at load time, before the consumer below is
		// registered.
		if (DiscoveryCastManager.mCastManager.isCasting()) {
			switchToChromecastFragment();
		} else {
			switchToLocalPlayer(false);
		}
		mVideoCastConsumer = new CastConsumer(this);
		DiscoveryCastManager.mCastManager.addVideoCastConsumer(mVideoCastConsumer);

		setIsFragmentDataLoaded(true);
		showContentView();

		AppLog.pause();
		mKeepAliveHandler = new Handler();
		// The first tick runs one second after the content view is shown.
		mKeepAliveHandler.postDelayed(mKeepAliveRunnable, 1000L);

		mVideoPlayerActivityListener.onStreamChanged(mVideoStream);
	}

	@Override
	public void onPause() {
		AppLog.pause();
		super.onPause();
		// Requests are cancelled only if loading hasn't finished; onResume then restarts the load
		// through onDone.
		if (!isFragmentDataLoaded()) {
			cancelTasks();
		}
	}

	@Override
	public void onResume() {
		AppLog.pause();
		super.onResume();
		if (!isFragmentDataLoaded()) {
			onDone();
		}
	}

	// Helper methods
	public final void removeChildFragments() {
		// commitAllowingStateLoss lets removal proceed after state is saved. An
		// IllegalStateException on the local removal is swallowed, leaving that field non-null;
		// the cast removal has no such guard.
		if (!isActivityDestroyed()) {
			if (mLocalVideoPlayerViewFragment != null) {
				try {
					getChildFragmentManager().beginTransaction().remove(mLocalVideoPlayerViewFragment).commitAllowingStateLoss();
					mLocalVideoPlayerViewFragment = null;
				} catch (IllegalStateException ex) {
					// ignored
				}
			}
			if (mChromecastVideoPlayerViewFragment != null) {
				getChildFragmentManager().beginTransaction().remove(mChromecastVideoPlayerViewFragment).commitAllowingStateLoss();
				mChromecastVideoPlayerViewFragment = null;
			}
		}
	}

	/**
	 * Fields are nulled after cancelling, so repeated calls, as from onPause and onDone, do
	 * nothing extra.
	 */
	public void cancelTasks() {
		AppLog.resume();
		if (mVideoContentTask != null) {
			mVideoContentTask.cancelRequests();
			mVideoContentTask = null;
		}
		if (mVideoStreamTask != null) {
			mVideoStreamTask.cancelRequests();
			mVideoStreamTask = null;
		}
	}

	/**
	 * The cast child takes precedence when both fields are set; the result is null when neither
	 * is, which every forwarding method below checks.
	 */
	public final VideoPlayerView getActivePlayerFragment() {
		VideoPlayerView frag = null;
		if (mChromecastVideoPlayerViewFragment != null) {
			frag = mChromecastVideoPlayerViewFragment;
		} else {
			frag = mLocalVideoPlayerViewFragment;
		}
		return frag;
	}

	public void pausePlayback() {
		if (getActivePlayerFragment() != null) {
			getActivePlayerFragment().pausePlayback();
		}
	}

	public final void loadVideoStream() {
		loadVideoData(new TitleErrorListener(this));
	}

	// Reports the cast position while casting and logs when the stream is about to expire
	public static String getLogTag(BaseVideoPlayerFragment fragment) {
		return fragment.TAG;
	}

	public final void checkKeepAlive() {
		// While casting non-live content, each call reports the cast position and duration to the
		// listener with an UNKNOWN event.
		if (DiscoveryCastManager.mCastManager != null) {
			if (DiscoveryCastManager.mCastManager.isCasting()) {
				if (!mVideoContent.isLiveVideo()) {
					mVideoPlayerActivityListener.onVideoEnd(DiscoveryCastManager.mCastManager.getCurrentMediaPosition()
							, DiscoveryCastManager.mCastManager.getMediaDuration()
							, (Video) mVideoContent
							, PlaybackListener.PlaybackEvent.UNKNOWN);
				}
			}
		}

		if (mVideoStream != null && mVideoStream.getExpiryTimestamp() != 0) {
			long nowTime = System.currentTimeMillis();
			long expiryTime = mVideoStream.getExpiryTimestamp();
			// Already-expired streams give a negative delta and so always pass the ten-second test
			// below.
			long deltaTime = TimeUtils.toSeconds(expiryTime - nowTime);

			// The branch only assembles message strings holding the times and both flag values.
			if (deltaTime <= 10) {
				AppLog.reset();
				String nowTimeMessage = "runKeepAlive: nowTime: " + nowTime;
				AppLog.reset();
				String expiryTimeMessage = "runKeepAlive: expiryTime: " + expiryTime;
				AppLog.reset();
				String deltaTimeMessage = "runKeepAlive: deltaTime: " + deltaTime;
				AppLog.reset();
				String isUpdatingMessage = "runKeepAlive: mKeepAliveIsUpdating: " + mKeepAliveIsUpdating.get();
				AppLog.reset();
				String forceCheckMessage = "runKeepAlive: mKeepAliveForceCheck: " + mKeepAliveForceCheck.get();
				AppLog.reset();
			}

			// A forced check is cleared once an update is already in progress.
			if (mKeepAliveForceCheck.get() && mKeepAliveIsUpdating.get()) {
				mKeepAliveForceCheck.set(false);
			}
		}
	}

	// Fragment setup
	public final void switchToChromecastFragment() {
		// Removing the old children first keeps at most one player child in the container.
		this.removeChildFragments();

		AppLog.pause();
		IVideoContentModel videoContent = mVideoContent;
		VideoStream videoStream = mVideoStream;
		// The cast child receives content and stream only, unlike the local child, which also gets
		// the view model and the disconnect flag.
		mChromecastVideoPlayerViewFragment = new ChromecastPlayerFragment();
		Bundle data = new Bundle();
		data.putParcelable("video_content", videoContent);
		data.putParcelable("video_stream", videoStream);
		mChromecastVideoPlayerViewFragment.setArguments(data);
		getChildFragmentManager().beginTransaction().replace(R.id.container_video_player, mChromecastVideoPlayerViewFragment).commitAllowingStateLoss();
	}

	// Passes the loaded content, stream and view model to the active player
	public final void loadVideoIntoPlayer() {
		if (getActivePlayerFragment() != null) {
			// The current content, stream and view model are all passed in one call; nothing
			// happens when no child exists.
			getActivePlayerFragment().loadVideo(mVideoContent, mVideoStream, mVideoPlayerViewModel);
		}
	}

	/**
	 * Implementations fetch content and stream and must report the outcome through the callback.
	 */
	public abstract void loadVideoData(LoadCallback cb);

	@Override
	public void onDone() {
		AppLog.pause();
		cancelTasks();
		// The loader is shown and the loaded flag cleared before the new request starts, so
		// onPause will cancel it if the fragment pauses mid-load.
		showLoaderView();
		setIsFragmentDataLoaded(false);
		loadVideoData(new NameErrorListener(this));
	}

	public final void switchToLocalPlayer(boolean fromDisconnectCast) {
		removeChildFragments();

		AppLog.pause();
		// The content is recorded as the last video clicked each time the local player is created.
		setLastVideoClicked(mVideoContent);
		IVideoContentModel videoContent = mVideoContent;
		VideoStream videoStream = mVideoStream;
		IVideoPlayerViewModel videoPlayerViewModel = mVideoPlayerViewModel;
		mLocalVideoPlayerViewFragment = new PlayerFragment();
		Bundle data = new Bundle();
		data.putParcelable("video_content", videoContent);
		data.putParcelable("video_stream", videoStream);
		data.putParcelable("video_player_view_model", videoPlayerViewModel);
		// The child receives this flag so it can tell a disconnect-driven switch from a normal
		// load.
		data.putBoolean("local_player_after_disconnect_cast", fromDisconnectCast);
		mLocalVideoPlayerViewFragment.setArguments(data);
		getChildFragmentManager().beginTransaction().replace(R.id.container_video_player, mLocalVideoPlayerViewFragment).commitAllowingStateLoss();
	}

	// Callbacks

	public void resumePlayback() {
		if (getActivePlayerFragment() != null)
			getActivePlayerFragment().resumePlayback();
	}

	public void stopPlayback() {
		if (getActivePlayerFragment() != null)
			getActivePlayerFragment().stopPlayback();
	}

	public void setControlsVisible(boolean visible) {
		if (getActivePlayerFragment() != null)
			getActivePlayerFragment().setBuffering(visible);
	}

	public void setMuted(boolean muted) {
		if (getActivePlayerFragment() != null)
			getActivePlayerFragment().setMuted(muted);
	}

	public boolean isReady() {
		// Returns the player's isPlaying state, and true when no player child exists.
		if (getActivePlayerFragment() != null)
			return getActivePlayerFragment().isPlaying();
		return true;
	}

	public long getCurrentPosition() {
		// Returns 0 when no player child exists.
		if (getActivePlayerFragment() != null)
			return getActivePlayerFragment().getPosition();
		return 0;
	}
}
