package ads.player;

import com.google.android.exoplayer2.Player;

public class PositionUpdater implements Runnable {
    public final AdPlayer adPlayer;

    public PositionUpdater(AdPlayer adPlayer) {
        this.adPlayer = adPlayer;
    }

    @Override
    public void run() {
        if (AdPlayer.getExoPlayer(adPlayer).getPlaybackState() == Player.STATE_READY && AdPlayer.getExoPlayer(adPlayer).getPlayWhenReady()) {
            long currentPosition = AdPlayer.getExoPlayer(adPlayer).getCurrentPosition();
            long bufferedPosition = AdPlayer.getExoPlayer(adPlayer).getBufferedPosition();

            if (AdPlayer.isLive(adPlayer)) {
                long millisUntilLive = AdPlayer.getAdjustedPosition(adPlayer);

                if (!AdPlayer.isLiveStreamPositionOffsetInitialized(adPlayer)) {
                    //Deal with true start of stream offset:
                    AdPlayer.setLiveStreamPositionOffsetInitialized(adPlayer, true);
                    AdPlayer.setLiveStreamPositionOffset(adPlayer, millisUntilLive);
                }

                currentPosition = millisUntilLive - AdPlayer.getLiveStreamPositionOffset(adPlayer);
            }
            if (currentPosition != AdPlayer.getCurrentPosition(adPlayer) || bufferedPosition != AdPlayer.getBufferedPosition(adPlayer)) {
                AdPlayer.setPlayerPosition(adPlayer, currentPosition);
                AdPlayer.setBufferedPosition(adPlayer, bufferedPosition);
                adPlayer.notifyProgress(currentPosition, bufferedPosition);
            }
        }
        // poll again in 500 ms
        AdPlayer.getProgressHandler(adPlayer).postDelayed(this, 500L);
    }
}
