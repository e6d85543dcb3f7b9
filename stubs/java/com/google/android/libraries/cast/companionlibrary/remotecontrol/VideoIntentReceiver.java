/*
 * STAND-IN for the Cast Companion Library (com.google.android.libraries.cast.companionlibrary),
 * which no registry serves. Written from the app's caller (DiscoveryCastManager.initialize registers
 * it for these actions); only what it uses.
 */
package com.google.android.libraries.cast.companionlibrary.remotecontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.util.Log;
import android.view.KeyEvent;

import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.CastException;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.NoConnectionException;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.TransientNetworkDisconnectionException;

/** Turns playback control broadcasts (media buttons, noisy audio, toggle/stop actions) into cast commands. */
public class VideoIntentReceiver extends BroadcastReceiver {
    private static final String TAG = "VideoIntentReceiver";

    public static final String ACTION_TOGGLE_PLAYBACK = "com.google.android.libraries.cast.companionlibrary.action.toggleplayback";
    public static final String ACTION_STOP = "com.google.android.libraries.cast.companionlibrary.action.stop";

    @Override
    public void onReceive(Context context, Intent intent) {
        VideoCastManager castManager = VideoCastManager.getInstance();
        String action = intent.getAction();
        if (castManager == null || action == null || !castManager.isConnected()) {
            return;
        }
        try {
            switch (action) {
                case ACTION_TOGGLE_PLAYBACK:
                    castManager.togglePlayback();
                    break;
                case ACTION_STOP:
                    castManager.stop();
                    break;
                case AudioManager.ACTION_AUDIO_BECOMING_NOISY:
                    if (castManager.isRemoteMediaPlaying()) {
                        castManager.pause();
                    }
                    break;
                case Intent.ACTION_MEDIA_BUTTON:
                    KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                    if (keyEvent == null || keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                        return;
                    }
                    switch (keyEvent.getKeyCode()) {
                        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        case KeyEvent.KEYCODE_HEADSETHOOK:
                            castManager.togglePlayback();
                            break;
                        case KeyEvent.KEYCODE_MEDIA_PLAY:
                            castManager.play();
                            break;
                        case KeyEvent.KEYCODE_MEDIA_PAUSE:
                            castManager.pause();
                            break;
                        case KeyEvent.KEYCODE_MEDIA_STOP:
                            castManager.stop();
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        } catch (CastException | TransientNetworkDisconnectionException | NoConnectionException e) {
            Log.w(TAG, "Failed to handle " + action + ": " + e.getMessage());
        }
    }
}
