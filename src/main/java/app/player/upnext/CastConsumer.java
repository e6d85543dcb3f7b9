/*
 * Reacts to Cast session changes for a player fragment. On connect, playback moves to the
 * Chromecast fragment. On disconnect, it marks that local playback should restart and then reloads
 * the video stream.
 */
package app.player.upnext;

import com.google.android.libraries.cast.companionlibrary.cast.callbacks.VideoCastConsumerImpl;

import app.util.AppLog;

public class CastConsumer extends VideoCastConsumerImpl {

    public final BaseVideoPlayerFragment playerFragment;

    public CastConsumer(BaseVideoPlayerFragment playerFragment) {
        this.playerFragment = playerFragment;
    }

    @Override
    public void onConnected() {
        BaseVideoPlayerFragment.getLogTag(playerFragment);
        AppLog.info();

        playerFragment.switchToChromecastFragment();
    }

    @Override
    public void onDisconnected() {
        BaseVideoPlayerFragment.getLogTag(playerFragment);
        AppLog.info();

        // Set before the reload starts, so a success handler such as TitleErrorListener.onSuccess
        // can see it, clear it and switch back to the local player.
        playerFragment.mStartLocalPlayerAfterDisconnectFromChromecast = true;

        playerFragment.loadVideoStream();
    }
}
