/*
 * Maps on-screen video control events to commands on the shared DiscoveryCastManager.mCastManager
 * and to the fragment's sync timer, buffering indicator and activity listener. The controls are
 * wired as follows: the play-state toggle drives closed captions, the progress callback chooses
 * pause or play, the fullscreen toggle opens the volume controls, and the volume toggle pauses
 * playback.
 */
package app.player.local;

import app.player.overlay.VideoControls;
import app.util.AppLog;

import com.veltavo.discoverygo.chromecast.DiscoveryCastManager;
import com.google.android.gms.cast.MediaStatus;

public class CastControlListener implements VideoControls.ControlsListener {
    public final ChromecastPlayerFragment fragment;

    public CastControlListener(ChromecastPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlayStateChanged(boolean selected) {
        // Updates the local caption state through the fragment's consumer first, when one exists,
        // and then tells the receiver; the remote call runs even when the consumer is null.
        if (ChromecastPlayerFragment.getVideoCastConsumer(fragment) != null) {
            ChromecastPlayerFragment.getVideoCastConsumer(fragment).onTextTrackEnabledChanged(selected);
        }

        // Update the remote status
        DiscoveryCastManager.mCastManager.toggleClosedCaptions(selected);
    }

    @Override
    public void onProgressChanged(boolean increase, long current, long previous) {
        // When increase is true the receiver pauses, and when it is false the receiver plays;
        // current and previous are not read.
        if (increase) {
            DiscoveryCastManager.mCastManager.pause();
            return;
        }
        DiscoveryCastManager.mCastManager.play();
    }

    @Override
    public void onFullscreenChanged(boolean selected) {
        DiscoveryCastManager.mCastManager.showVolumeControls(fragment.getActivity());
    }

    @Override
    public void onVolumeToggled() {
        // Stopping the sync timer after the pause ends progress ticks, and the buffering indicator
        // is cleared.
        DiscoveryCastManager.mCastManager.pause();
        ChromecastPlayerFragment.stopSyncTimerFor(fragment);
        fragment.setBuffering(false);
    }

    @Override
    public void onControlsShown() {
        fragment.mVideoPlayerActivityListener.onControlsShown();
    }

    @Override
    public void onControlsHidden() {
        fragment.mVideoPlayerActivityListener.onStart2();
    }

    @Override
    public void onSeek(long progress, long duration) {
        MediaStatus mediaStatus = DiscoveryCastManager.mCastManager.getMediaStatus();
        // Without loaded media the seek is ignored, and the timer and buffering state stay as they
        // were.
        if ((mediaStatus == null) || (mediaStatus.getMediaInfo() == null)) {
            return;
        }

        ChromecastPlayerFragment.getLogTag(fragment);
        String.format("onStopSeeking(%d, %d)", progress, duration);
        AppLog.pause();
        // The cast to int truncates progress values above Integer.MAX_VALUE. After seeking,
        // playback resumes, the sync timer restarts and buffering shows until a later status
        // update changes the state.
        DiscoveryCastManager.mCastManager.seek((int) progress);
        DiscoveryCastManager.mCastManager.play();
        ChromecastPlayerFragment.restartSyncTimer(fragment);
        fragment.setBuffering(true);
    }
}
