package app.player.local;

import android.view.View;

import app.analytics.tracking.AnalyticsTracker;
import app.player.overlay.VideoControls;
import app.util.AppLog;

import com.conviva.api.ConvivaException;
import com.conviva.api.player.PlayerStateManager;
import com.veltavo.models.interfaces.api.streams.IAdBreak;

public class PlaybackControlsListener implements VideoControls.ControlsListener {
	public final LocalPlayerFragment fragment;

	public PlaybackControlsListener(LocalPlayerFragment localPlayerFragment) {
		fragment = localPlayerFragment;
	}

	@Override
	public void onProgressChanged(boolean isPlaying, long positionMS, long maxMS) {
		LocalPlayerFragment.getTag(fragment);
		String.format("onPlayButtonClicked(%b)", isPlaying);
		AppLog.reset();

		if (!isPlaying) {
			AnalyticsTracker.sendNielsenChannelInfo(fragment.getActivity());
			AnalyticsTracker.sendComScoreContentView(fragment.getActivity(), fragment.mVideoContent);
			AnalyticsTracker.sendNielsenContentMetadata(fragment.getActivity(), fragment.mVideoContent);
			LocalPlayerFragment.setHasUserPausedPlayback(fragment, false);
			LocalPlayerFragment.getVideoPlayer(fragment).play();
			fragment.mVideoPlayerActivityListener.onProgress(positionMS, LocalPlayerFragment.getVideoDurationInCT(fragment));
		}
		else {
			AnalyticsTracker.startNielsenPlayback();
			AnalyticsTracker.stopComScoreSession();
			PlayerStateManager stateManager = AnalyticsTracker.getPlayerStateManager();
			if (stateManager != null) {
				try {
					stateManager.setPlayerState(PlayerStateManager.PlayerState.PAUSED);
				} catch (ConvivaException e) {
					e.printStackTrace();
				}
			}
			LocalPlayerFragment.setHasUserPausedPlayback(fragment, true);
			LocalPlayerFragment.getVideoPlayer(fragment).pause();
			fragment.mVideoPlayerActivityListener.onPosition(positionMS, LocalPlayerFragment.getVideoDurationInCT(fragment));
		}
	}

	@Override
	public void onPlayStateChanged(boolean isShowing) {
		LocalPlayerFragment.getTag(fragment);
		String.format("onClosedCaptionButtonClicked(%b)", isShowing);
		AppLog.reset();

		if (isShowing) {
			LocalPlayerFragment.getSubtitles(fragment).setVisibility(View.VISIBLE);
		}
		else {
			LocalPlayerFragment.getSubtitles(fragment).setVisibility(View.GONE);
		}
	}

	@Override
    public void onFullscreenChanged(boolean isFullscreen) {
        fragment.mVideoPlayerActivityListener.onFullscreenChanged(isFullscreen);
    }

	@Override
    public void onSeek(long seekPosition, long maxMS) {
        LocalPlayerFragment.setSeekPositionInST(fragment, fragment.mVideoStream.convertContentTimeToStreamTimeInMs(seekPosition));

        LocalPlayerFragment.getTag(fragment);
        String.format("Seeking to position: %dms (in stream-time)...previous position: %dms (in stream-time)", LocalPlayerFragment.getSeekPositionInST(fragment), LocalPlayerFragment.getPositionBeforeSeek(fragment));

        AppLog.reset();

		// starting conviva seek no matter if it's forward or backwards
		PlayerStateManager psm = AnalyticsTracker.getPlayerStateManager();
		if (psm != null) {
			try {
				psm.setPlayerSeekStart((int)seekPosition);
			} catch (Exception e) {
				String tag = AnalyticsTracker.TAG;
				String message = "Error with starting conviva seek: " + e.getMessage();
			}
		}

        boolean seekingForward = LocalPlayerFragment.getSeekPositionInST(fragment) > LocalPlayerFragment.getPositionBeforeSeek(fragment);
        IAdBreak adBreak = fragment.mVideoStream.getLastActiveAdBreak(LocalPlayerFragment.getSeekPositionInST(fragment));
		if(seekingForward && adBreak != null) {
			fragment.onAdBreakStart(adBreak);
		} else {
			fragment.seekToPosition(LocalPlayerFragment.getSeekPositionInST(fragment));
		}
    }

	@Override
	public void onControlsHidden() {
		fragment.mVideoPlayerActivityListener.onControlsHidden();
	}

	@Override
	public void onControlsShown() {
		fragment.mVideoPlayerActivityListener.onRestart();
	}

    @Override
    public void onVolumeToggled() {
        LocalPlayerFragment.getVideoPlayer(fragment).pause();
        LocalPlayerFragment.getVideoControlsBar(fragment).show(false);
        // remember the current position (in stream-time) as the position before seeking
        long oldContentTime = LocalPlayerFragment.getVideoControlsBar(fragment).getCurrentTime();
        long oldStreamTime = fragment.mVideoStream.convertContentTimeToStreamTimeInMs(oldContentTime);
        LocalPlayerFragment.setPositionBeforeSeek(fragment, oldStreamTime);
    }
}
