package app.player.upnext;

import com.google.android.libraries.cast.companionlibrary.cast.callbacks.VideoCastConsumerImpl;

import app.util.AppLog;

public class CastConsumer extends VideoCastConsumerImpl {

    public final PlayerFragment playerFragment;

    public CastConsumer(PlayerFragment playerFragment) {
        this.playerFragment = playerFragment;
    }

    @Override
    public void onConnected() {
        PlayerFragment.getLogTag(playerFragment);
        AppLog.info();

        PlayerFragment.switchToChromecast(playerFragment);
    }

    @Override
    public void onDisconnected() {
        PlayerFragment.getLogTag(playerFragment);
        AppLog.info();

        PlayerFragment.setStartLocalPlayerAfterDisconnect(playerFragment, true);

        PlayerFragment.notifyPlayerListener(playerFragment);
    }
}
