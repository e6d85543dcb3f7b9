/*
 * Receives callbacks from the Cast companion library's video consumer and mirrors the receiver's
 * state into the ChromecastPlayerFragment it was built with. Caption and volume changes update the
 * fragment's controls bar directly. Status updates are posted to the fragment's UI handler as a
 * MediaStatusRunnable. Custom data messages toggle the fragment's ad-playing flag. Connecting and
 * disconnecting start or stop the fragment's sync timer and push an analytics event. Every handler
 * reaches the fragment's state through its static accessors.
 */
package app.player.local;

import app.util.AppLog;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.chromecast.models.CustomMessageData;
import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.libraries.cast.companionlibrary.cast.callbacks.VideoCastConsumerImpl;
import app.analytics.tracking.AnalyticsTracker;

public class CastConsumer extends VideoCastConsumerImpl {
    /**
     * The fragment whose state every callback reads and writes; MediaStatusRunnable also reaches
     * the fragment through this field.
     */
    public final ChromecastPlayerFragment fragment;

    public CastConsumer(ChromecastPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextTrackEnabledChanged(boolean enabled) {
        ChromecastPlayerFragment.getLogTag(fragment);
        String.format("onTextTrackEnabledChanged(%s)", enabled);
        AppLog.pause();

        // The controls bar can be null, so the caption state is pushed only when the bar is
        // present.
        if (ChromecastPlayerFragment.getControlsBar(fragment) != null) {
            ChromecastPlayerFragment.getControlsBar(fragment).setClosedCaptionEnabled(enabled);
        }
    }

    @Override
    public void onVolumeChanged(double value, boolean isMute) {
        if (ChromecastPlayerFragment.getControlsBar(fragment) == null) {
            return;
        }

        // A zero level is shown as muted even when the mute flag is false, so value 0.0 with
        // isMute false still sets the bar to muted.
        if (isMute || value == 0) {
            ChromecastPlayerFragment.getControlsBar(fragment).setVolumeMuted(true);
        } else {
            ChromecastPlayerFragment.getControlsBar(fragment).setVolumeMuted(false);
        }
    }

    @Override
    public void onRemoteMediaPlayerMetadataUpdated() {
        ChromecastPlayerFragment.refreshCurrentImage(fragment);
    }

    @Override
    public void onRemoteMediaPlayerStatusUpdated() {
        // Status handling is posted rather than run inline, so MediaStatusRunnable reads the
        // manager's status and updates the fragment on the fragment's UI handler.
        ChromecastPlayerFragment.getUiHandler(fragment).post(new MediaStatusRunnable(this));
    }

    @Override
    public void onDataMessageReceived(String message) {
        // Any exception thrown while parsing or handling the message is caught below; if it is
        // thrown before the flag is set, the ad flag stays as it was.
        try {
            CustomMessageData data = CustomMessageData.createFromJsonString(message);
            ChromecastPlayerFragment.getLogTag(fragment);
            String.format("onDataMessageReceived(%s) - Type: %s", message, data.getType());
            AppLog.resume();

            // The flag changes only on a transition. Not in an ad plus a message saying content is
            // not playing sets it true, and in an ad plus content playing sets it false. The other
            // two combinations leave it unchanged, so repeated messages of one kind have no
            // further effect.
            if (!ChromecastPlayerFragment.isAdPlayingFor(fragment) && !data.getIsPlayingContent()) {
                ChromecastPlayerFragment.setIsAdPlaying2(fragment, true);
            } else if (ChromecastPlayerFragment.isAdPlayingFor(fragment) && data.getIsPlayingContent()) {
                ChromecastPlayerFragment.setIsAdPlaying2(fragment, false);
            }

            if (data.getType() != null) {
                // Ad start and end messages are not acted on
                switch (data.getType()) {
                    case "adstart": break;
                    case "adend": break;
                }
            }
        } catch (Exception e) {
            ChromecastPlayerFragment.getLogTag(fragment);
            String.format("onDataMessageReceived(%s) - %s", message, e.getMessage());
            AppLog.flush();
        }
    }

    @Override
    public void onApplicationConnected(ApplicationMetadata appMetadata, String sessionId, boolean wasLaunched) {
        // Connecting restarts the periodic sync so polling begins for the new session;
        // onDisconnected stops the same timer.
        ChromecastPlayerFragment.restartSyncTimer(fragment);
        AnalyticsTracker.pushEventWithDefaults(fragment.getActivity(), fragment.getString(R.string.analytics_t_remote_connected));
    }

    @Override
    public void onDisconnected() {
        ChromecastPlayerFragment.stopSyncTimerFor(fragment);
        AnalyticsTracker.pushEventWithDefaults(fragment.getActivity(), fragment.getString(R.string.analytics_t_remote_disconnected));
    }

    @Override
    public void onMediaLoadResult(int statusCode) {
        ChromecastPlayerFragment.getLogTag(fragment);
        String.format("onMediaLoadResult(%d)", statusCode);
        AppLog.resume();
    }
}
