/*
 * Runs on the fragment's UI handler after each remote status update. It reads the current
 * MediaStatus from the shared cast manager and moves the fragment into the matching playing,
 * paused, idle or loading state. It also re-syncs the caption state from the status. When the
 * receiver goes idle because the media finished, it marks playback finished and notifies the
 * activity listener.
 */
package app.player.local;

import app.util.AppLog;

import com.veltavo.discoverygo.chromecast.DiscoveryCastManager;
import com.google.android.gms.cast.MediaStatus;

public class MediaStatusRunnable implements Runnable {
    public final CastConsumer castConsumer;

    public MediaStatusRunnable(CastConsumer castConsumer) {
        this.castConsumer = castConsumer;
    }

    @Override
    public void run() {
        // A null status is handled by the else branch below, which shows the loading state.
        MediaStatus mediaStatus = DiscoveryCastManager.mCastManager.getMediaStatus();
        String playerStateString;
        if (null != mediaStatus) {
            // Captions are refreshed on every status update, whether or not the player state
            // changed.
            if (ChromecastPlayerFragment.getVideoCastConsumer(castConsumer.fragment) != null) {
                ChromecastPlayerFragment.getVideoCastConsumer(castConsumer.fragment).onTextTrackEnabledChanged(ChromecastPlayerFragment.hasClosedCaptionTrackFor(castConsumer.fragment, mediaStatus));
            }
            switch (mediaStatus.getPlayerState()) {
                case MediaStatus.PLAYER_STATE_PLAYING:
                    playerStateString = "PLAYING";
                    ChromecastPlayerFragment.triggerPlayingState(castConsumer.fragment);
                    break;
                case MediaStatus.PLAYER_STATE_PAUSED:
                    playerStateString = "PAUSED";
                    ChromecastPlayerFragment.triggerPausedState(castConsumer.fragment);
                    break;
                case MediaStatus.PLAYER_STATE_IDLE:
                    playerStateString = "IDLE";
                    ChromecastPlayerFragment.triggerIdleState(castConsumer.fragment);
                    // Idle for any other reason only triggers the idle state; only
                    // IDLE_REASON_FINISHED marks playback finished and calls onStop2.
                    if (mediaStatus.getIdleReason() == MediaStatus.IDLE_REASON_FINISHED) {
                        ChromecastPlayerFragment.setPlaybackFinished(castConsumer.fragment, true);
                        castConsumer.fragment.mVideoPlayerActivityListener.onStop2();
                    }
                    break;
                // Buffering triggers the same playing state as PLAYING; the label differs only in
                // the log.
                case MediaStatus.PLAYER_STATE_BUFFERING:
                    playerStateString = "BUFFERED";
                    ChromecastPlayerFragment.triggerPlayingState(castConsumer.fragment);
                    break;
                // Any other state code falls back to the loading state and is logged as its raw
                // number.
                default:
                    playerStateString = String.valueOf(mediaStatus.getPlayerState());
                    ChromecastPlayerFragment.triggerLoadingState(castConsumer.fragment);
                    break;
            }
            ChromecastPlayerFragment.getLogTag(castConsumer.fragment);
            String.format("onRemoteMediaPlayerStatusUpdated(%s)", playerStateString);
            AppLog.resume();
        } else {
            ChromecastPlayerFragment.triggerLoadingState(castConsumer.fragment);
        }
    }
}
