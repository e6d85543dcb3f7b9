/*
 * Translates taps on the overlay controls into actions on the player fragment: play and pause,
 * subtitle visibility and seeking. It also passes fullscreen changes and control visibility on to
 * the activity listener. Play and pause also start or stop the measurement sessions and the player
 * state reported to Conviva. Seeking compares the target with the position stored by
 * onVolumeToggled, so that call has to come first for a seek to be judged forward or backward
 * correctly.
 */
package app.player.local;

import android.view.View;

import app.analytics.tracking.AnalyticsTracker;
import app.player.overlay.VideoControls;
import app.util.AppLog;

import com.conviva.api.ConvivaException;
import com.conviva.api.player.PlayerStateManager;
import com.veltavo.models.interfaces.api.streams.IAdBreak;

public class PlaybackControlsListener implements VideoControls.ControlsListener {
	public final PlayerFragment fragment;

	public PlaybackControlsListener(PlayerFragment localPlayerFragment) {
		fragment = localPlayerFragment;
	}

	@Override
	public void onProgressChanged(boolean isPlaying, long positionMS, long maxMS) {
		PlayerFragment.getLogTag(fragment);
		String.format("onPlayButtonClicked(%b)", isPlaying);
		AppLog.reset();

		// isPlaying is the state before the tap: false means the user pressed play, so the content
		// metadata is sent again before playback resumes.
		if (!isPlaying) {
			AnalyticsTracker.sendNielsenChannelInfo(fragment.getActivity());
			AnalyticsTracker.sendComScoreContentView(fragment.getActivity(), fragment.mVideoContent);
			AnalyticsTracker.sendNielsenContentMetadata(fragment.getActivity(), fragment.mVideoContent);
			fragment.mHasUserPausedPlayback = false;
			fragment.mVideoPlayer.play();
			fragment.mVideoPlayerActivityListener.onProgress(positionMS, fragment.mVideoDurationInCT);
		}
		else {
			AnalyticsTracker.stopNielsenPlayback();
			AnalyticsTracker.stopComScoreSession();
			PlayerStateManager stateManager = AnalyticsTracker.getPlayerStateManager();
			if (stateManager != null) {
				try {
					stateManager.setPlayerState(PlayerStateManager.PlayerState.PAUSED);
				} catch (ConvivaException e) {
					e.printStackTrace();
				}
			}
			// Marks the pause as started by the user; the play branch clears this flag.
			fragment.mHasUserPausedPlayback = true;
			fragment.mVideoPlayer.pause();
			fragment.mVideoPlayerActivityListener.onPosition(positionMS, fragment.mVideoDurationInCT);
		}
	}

	@Override
	public void onPlayStateChanged(boolean isShowing) {
		PlayerFragment.getLogTag(fragment);
		String.format("onClosedCaptionButtonClicked(%b)", isShowing);
		AppLog.reset();

		// The flag drives the subtitle view directly: shown when true, removed from the layout
		// when false.
		if (isShowing) {
			fragment.mSubtitles.setVisibility(View.VISIBLE);
		}
		else {
			fragment.mSubtitles.setVisibility(View.GONE);
		}
	}

	@Override
    public void onFullscreenChanged(boolean isFullscreen) {
        fragment.mVideoPlayerActivityListener.onFullscreenChanged(isFullscreen);
    }

	@Override
    public void onSeek(long seekPosition, long maxMS) {
        // The seek target arrives in content time and is converted to stream time, the scale used
        // for the position before the seek and for the ad-break lookup.
        fragment.mSeekPositionInST = fragment.mVideoStream.convertContentTimeToStreamTimeInMs(seekPosition);

        PlayerFragment.getLogTag(fragment);
        String.format("Seeking to position: %dms (in stream-time)...previous position: %dms (in stream-time)", fragment.mSeekPositionInST, fragment.mPositionBeforeSeek);

        AppLog.reset();

		// starting conviva seek no matter if it's forward or backwards
		PlayerStateManager psm = AnalyticsTracker.getPlayerStateManager();
		if (psm != null) {
			try {
				// Conviva receives the content-time position cast to int; any failure here is
				// swallowed so it never blocks the seek.
				psm.setPlayerSeekStart((int)seekPosition);
			} catch (Exception e) {
				String tag = AnalyticsTracker.TAG;
				String message = "Error with starting conviva seek: " + e.getMessage();
			}
		}

        boolean seekingForward = fragment.mSeekPositionInST > fragment.mPositionBeforeSeek;
        IAdBreak adBreak = fragment.mVideoStream.getLastActiveAdBreak(fragment.mSeekPositionInST);
		// A forward seek for which getLastActiveAdBreak finds a break plays that break in place of
		// the seek; backward seeks and seeks with no break go straight to the target.
		if(seekingForward && adBreak != null) {
			fragment.onAdBreakStart(adBreak);
		} else {
			fragment.seekToPosition(fragment.mSeekPositionInST);
		}
    }

	@Override
	public void onControlsHidden() {
		fragment.mVideoPlayerActivityListener.onControlsHidden();
	}

	@Override
	public void onControlsShown() {
		fragment.mVideoPlayerActivityListener.onControlsShown();
	}

    @Override
    public void onVolumeToggled() {
        // Pauses and records the position so that a following onSeek can tell the seek direction
        // against it.
        fragment.mVideoPlayer.pause();
        fragment.mVideoControlsBar.show(false);
        // remember the current position (in stream-time) as the position before seeking
        long oldContentTime = fragment.mVideoControlsBar.getCurrentTime();
        // The controls bar reports content time, which is converted here to stream time to match
        // the scale of onSeek's target.
        long oldStreamTime = fragment.mVideoStream.convertContentTimeToStreamTimeInMs(oldContentTime);
        fragment.mPositionBeforeSeek = oldStreamTime;
    }
}
