/*
 * Runs every 500 ms on the player's progress handler, reposting itself each time. While playback
 * is ready and set to play, it calls notifyProgress whenever the current or buffered position
 * differs from the values last stored. For live streams the position is taken relative to the
 * first getAdjustedPosition value seen.
 */
package ads.player;

import com.google.android.exoplayer2.Player;

public class PositionUpdater implements Runnable {
    public final VideoPlayer adPlayer;

    public PositionUpdater(VideoPlayer adPlayer) {
        this.adPlayer = adPlayer;
    }

    @Override
    public void run() {
        if (VideoPlayer.getExoPlayer(adPlayer).getPlaybackState() == Player.STATE_READY && VideoPlayer.getExoPlayer(adPlayer).getPlayWhenReady()) {
            long currentPosition = VideoPlayer.getExoPlayer(adPlayer).getCurrentPosition();
            long bufferedPosition = VideoPlayer.getExoPlayer(adPlayer).getBufferedPosition();

            if (VideoPlayer.isLive(adPlayer)) {
                long millisUntilLive = VideoPlayer.getAdjustedPosition(adPlayer);

                if (!VideoPlayer.isLiveStreamPositionOffsetInitialized(adPlayer)) {
                    //Deal with true start of stream offset:
                    VideoPlayer.setLiveStreamPositionOffsetInitialized(adPlayer, true);
                    VideoPlayer.setLiveStreamPositionOffset(adPlayer, millisUntilLive);
                }

                // The first live tick stores its value as the offset, so values of 90000 and then
                // 92000 report 0 and then 2000.
                currentPosition = millisUntilLive - VideoPlayer.getLiveStreamPositionOffset(adPlayer);
            }
            if (currentPosition != VideoPlayer.getCurrentPosition(adPlayer) || bufferedPosition != VideoPlayer.getBufferedPosition(adPlayer)) {
                // The new values are stored before notifying, so a following tick with the same
                // positions sends nothing.
                VideoPlayer.setPlayerPosition(adPlayer, currentPosition);
                VideoPlayer.setBufferedPosition(adPlayer, bufferedPosition);
                adPlayer.notifyProgress(currentPosition, bufferedPosition);
            }
        }
        // poll again in 500 ms
        VideoPlayer.getProgressHandler(adPlayer).postDelayed(this, 500L);
    }
}
