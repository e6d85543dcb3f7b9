/*
 * STAND-IN for the Cast Companion Library (com.google.android.libraries.cast.companionlibrary),
 * which no registry serves. Written from the app's callers (DiscoveryCastManager extends it, the
 * player fragments and ShowcaseFragment use it); only the members they use. The cast device is a
 * StandInCastDevice: onDeviceSelected(device) connects to it, disconnect() leaves it.
 * Uses the served play-services-cast types (MediaInfo, MediaStatus, RemoteMediaPlayer) and
 * androidx.mediarouter for the route selector and the route buttons.
 */
package com.google.android.libraries.cast.companionlibrary.cast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.CastStatusCodes;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.cast.companionlibrary.cast.callbacks.BaseCastConsumer;
import com.google.android.libraries.cast.companionlibrary.cast.callbacks.VideoCastConsumer;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.CastException;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.NoConnectionException;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.TransientNetworkDisconnectionException;

import org.json.JSONObject;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class VideoCastManager {
    private static final String TAG = "VideoCastManager";

    private static final int DISCONNECTED = 0;
    private static final int CONNECTING = 1;
    private static final int CONNECTED = 2;

    /** The shared instance; DiscoveryCastManager sets it through reflection. */
    private static VideoCastManager sInstance;

    protected Context mContext;
    protected String mApplicationId;
    protected Class<?> mTargetActivity;
    protected String mDataNamespace;
    protected MediaRouter mMediaRouter;
    protected MediaRouteSelector mMediaRouteSelector;
    /** Stays null: the stand-in device is not reached through Play services. */
    protected GoogleApiClient mApiClient;
    protected int mCapabilities;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Set<BaseCastConsumer> mConsumers = new CopyOnWriteArraySet<>();
    private final DeviceListener mDeviceListener = new DeviceListener();
    private volatile StandInCastDevice mSelectedDevice;
    private volatile int mConnectionState = DISCONNECTED;
    private volatile RemoteMediaPlayer mRemoteMediaPlayer;
    private volatile boolean mRouteAvailable;
    private long[] mActiveTrackIds = new long[0];

    public static synchronized VideoCastManager initialize(Context context, String applicationId,
                                                           Class<?> targetActivity, String dataNamespace) {
        if (sInstance == null) {
            sInstance = new VideoCastManager(context, applicationId, targetActivity, dataNamespace);
        }
        return sInstance;
    }

    public static VideoCastManager getInstance() {
        return sInstance;
    }

    /** Must run on the main thread (MediaRouter). Throws IllegalArgumentException for a null application id. */
    protected VideoCastManager(Context context, String applicationId, Class<?> targetActivity, String dataNamespace) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mApplicationId = applicationId;
        mTargetActivity = targetActivity;
        mDataNamespace = dataNamespace;
        String category;
        try {
            category = CastMediaControlIntent.categoryForCast(applicationId);
        } catch (IllegalArgumentException e) {
            if (applicationId == null) {
                throw e;
            }
            // Not a registered receiver id (e.g. a placeholder): the stand-in device does not need one.
            Log.w(TAG, "Not a cast application id, routes are those of any cast device: " + applicationId);
            category = CastMediaControlIntent.categoryForCast(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID);
        }
        mMediaRouteSelector = new MediaRouteSelector.Builder().addControlCategory(category).build();
        mMediaRouter = MediaRouter.getInstance(mContext);
        mMediaRouter.addCallback(mMediaRouteSelector, new RouteAvailabilityCallback());
        mRouteAvailable = mMediaRouter.isRouteAvailable(mMediaRouteSelector, MediaRouter.AVAILABILITY_FLAG_IGNORE_DEFAULT_ROUTE);
    }

    /** Features (notifications, lock screen, captions...) are recorded only; the stand-in offers none of them. */
    public void enableFeatures(int capabilities) {
        mCapabilities = capabilities;
    }

    /* ---------------- consumers ---------------- */

    public void addVideoCastConsumer(VideoCastConsumer listener) {
        if (listener != null) {
            mConsumers.add(listener);
        }
    }

    public void removeVideoCastConsumer(VideoCastConsumer listener) {
        mConsumers.remove(listener);
    }

    public void addBaseCastConsumer(BaseCastConsumer listener) {
        if (listener != null) {
            mConsumers.add(listener);
        }
    }

    public void removeBaseCastConsumer(BaseCastConsumer listener) {
        mConsumers.remove(listener);
    }

    /** Gives the button this manager's route selector. */
    public void addMediaRouterButton(MediaRouteButton button) {
        button.setRouteSelector(mMediaRouteSelector);
    }

    /* ---------------- device connection ---------------- */

    /** A cast route (a stand-in device being selected, or the routes MediaRouter knows) is available. */
    public boolean isAnyRouteAvailable() {
        return mSelectedDevice != null || mRouteAvailable;
    }

    public boolean isConnected() {
        return mConnectionState == CONNECTED;
    }

    public boolean isConnecting() {
        return mConnectionState == CONNECTING;
    }

    public String getDeviceName() {
        StandInCastDevice device = mSelectedDevice;
        return device == null ? null : device.getFriendlyName();
    }

    /** The user picked this device: connect to it and launch (or join) the receiver application. */
    public void onDeviceSelected(StandInCastDevice device) {
        if (device == null) {
            disconnect();
            return;
        }
        if (mSelectedDevice != null && mSelectedDevice != device) {
            disconnect();
        }
        mSelectedDevice = device;
        mConnectionState = CONNECTING;
        notifyConnected();
        boolean wasLaunched = device.launchApplication(mApplicationId, mDeviceListener);
        // The stand-in device runs no receiver page, so there is no ApplicationMetadata or status text.
        onApplicationConnected(null, null, device.getSessionId(), wasLaunched);
    }

    /** Detaches from the device's media channel; the receiver application keeps running. */
    public void onDeviceUnselected() {
        StandInCastDevice device = mSelectedDevice;
        if (device != null) {
            device.detach();
        }
        boolean wasConnected = mConnectionState != DISCONNECTED;
        mRemoteMediaPlayer = null;
        mConnectionState = DISCONNECTED;
        if (wasConnected) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    for (BaseCastConsumer consumer : mConsumers) {
                        consumer.onDisconnected();
                    }
                }
            });
        }
    }

    /** Leaves the device and stops the receiver application on it. */
    public void disconnect() {
        StandInCastDevice device = mSelectedDevice;
        onDeviceUnselected();
        if (device != null) {
            device.stopApplication();
        }
        mSelectedDevice = null;
    }

    /** The receiver application runs on the selected device: attach its media channel. */
    public void onApplicationConnected(final ApplicationMetadata appMetadata, String applicationStatus,
                                       final String sessionId, final boolean wasLaunched) {
        final StandInCastDevice device = mSelectedDevice;
        if (device == null) {
            Log.w(TAG, "onApplicationConnected() without a selected device");
            return;
        }
        device.attach(mDeviceListener);
        mRemoteMediaPlayer = new StandInRemoteMediaPlayer();
        mConnectionState = CONNECTED;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (BaseCastConsumer consumer : mConsumers) {
                    if (consumer instanceof VideoCastConsumer) {
                        ((VideoCastConsumer) consumer).onApplicationConnected(appMetadata, sessionId, wasLaunched);
                    }
                }
            }
        });
        device.reportVolume();
        device.reportStatus();
    }

    /* ---------------- media ---------------- */

    public RemoteMediaPlayer getRemoteMediaPlayer() {
        return mRemoteMediaPlayer;
    }

    /** Status of the receiver's player, or null when no media channel is attached. */
    public MediaStatus getMediaStatus() {
        StandInCastDevice device = mSelectedDevice;
        return device == null || mRemoteMediaPlayer == null ? null : device.getMediaStatus();
    }

    public int getPlaybackStatus() {
        MediaStatus status = getMediaStatus();
        return status == null ? MediaStatus.PLAYER_STATE_UNKNOWN : status.getPlayerState();
    }

    public int getIdleReason() {
        MediaStatus status = getMediaStatus();
        return status == null ? MediaStatus.IDLE_REASON_NONE : status.getIdleReason();
    }

    /** Loads the media on the receiver with the active track ids set through setActiveTrackIds. */
    public void loadMedia(MediaInfo media, boolean autoPlay, int position)
            throws TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
        long[] activeTrackIds;
        synchronized (this) {
            activeTrackIds = mActiveTrackIds;
        }
        mSelectedDevice.load(media, autoPlay, position, activeTrackIds);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (BaseCastConsumer consumer : mConsumers) {
                    if (consumer instanceof VideoCastConsumer) {
                        ((VideoCastConsumer) consumer).onMediaLoadResult(CastStatusCodes.SUCCESS);
                    }
                }
            }
        });
    }

    public MediaInfo getRemoteMediaInformation() throws TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
        return mSelectedDevice.getMediaInfo();
    }

    public void play() throws CastException, TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
        if (!mSelectedDevice.play()) {
            throw new CastException("No media is loaded on " + getDeviceName());
        }
    }

    public void pause() throws CastException, TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
        if (!mSelectedDevice.pause()) {
            throw new CastException("No media is loaded on " + getDeviceName());
        }
    }

    /** Stops the media; stopping when nothing plays does nothing. */
    public void stop() throws CastException, TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
        mSelectedDevice.stop();
    }

    public void togglePlayback() throws CastException, TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
        int state = mSelectedDevice.getPlayerState();
        boolean playing = state == MediaStatus.PLAYER_STATE_PLAYING || state == MediaStatus.PLAYER_STATE_BUFFERING;
        if (!(playing ? mSelectedDevice.pause() : mSelectedDevice.play())) {
            throw new CastException("No media is loaded on " + getDeviceName());
        }
    }

    /** Seeks to position (ms) and keeps the play/pause state. */
    public void seek(int position) throws TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
        mSelectedDevice.seek(position, false);
    }

    /** Seeks to position (ms) and plays. */
    public void seekAndPlay(int position) throws TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
        mSelectedDevice.seek(position, true);
    }

    public boolean isRemoteMediaPlaying() throws TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
        int state = mSelectedDevice.getPlayerState();
        return state == MediaStatus.PLAYER_STATE_PLAYING || state == MediaStatus.PLAYER_STATE_BUFFERING;
    }

    public boolean isRemoteMediaPaused() throws TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
        return mSelectedDevice.getPlayerState() == MediaStatus.PLAYER_STATE_PAUSED;
    }

    /** Duration (ms) of the loaded media, 0 when none. */
    public long getMediaDuration() throws TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
        MediaInfo info = mSelectedDevice.getMediaInfo();
        return info == null ? 0 : info.getStreamDuration();
    }

    /** Position (ms) of the receiver's player. */
    public long getCurrentMediaPosition() throws TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
        return mSelectedDevice.getApproximateStreamPosition();
    }

    /** Time (ms) left in the loaded media, 0 for none or for live streams. */
    public long getMediaTimeRemaining() throws TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
        MediaInfo info = mSelectedDevice.getMediaInfo();
        long duration = info == null ? 0 : info.getStreamDuration();
        return duration > 0 ? Math.max(0, duration - mSelectedDevice.getApproximateStreamPosition()) : 0;
    }

    public boolean isMute() throws TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
        return mSelectedDevice.isMute();
    }

    /** Tracks to show (e.g. captions); kept for the next load and sent to the receiver when connected. */
    public void setActiveTrackIds(long[] trackIds) {
        synchronized (this) {
            mActiveTrackIds = trackIds == null ? new long[0] : trackIds.clone();
        }
        StandInCastDevice device = mSelectedDevice;
        if (device != null && isConnected()) {
            device.setActiveTrackIds(trackIds);
        }
    }

    /** Sends a message to the receiver application on the data namespace. */
    public void sendDataMessage(String message) throws TransientNetworkDisconnectionException, NoConnectionException {
        checkConnectivity();
        if (mDataNamespace == null) {
            throw new IllegalStateException("No data namespace was given to the cast manager");
        }
        mSelectedDevice.receiveMessage(mDataNamespace, message);
    }

    /* ---------------- internals ---------------- */

    private void checkConnectivity() throws TransientNetworkDisconnectionException, NoConnectionException {
        int state = mConnectionState;
        if (state == CONNECTING) {
            throw new TransientNetworkDisconnectionException("Still connecting to " + getDeviceName());
        }
        if (state != CONNECTED || mSelectedDevice == null) {
            throw new NoConnectionException("Not connected to a cast device");
        }
    }

    private void notifyConnected() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (BaseCastConsumer consumer : mConsumers) {
                    consumer.onConnected();
                }
            }
        });
    }

    /** Consumers are called on the main thread, as Play services would. */
    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    /** Relays what the selected device reports to the video consumers. */
    private class DeviceListener implements StandInCastDevice.Listener {
        @Override
        public void onStatusUpdated() {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    for (BaseCastConsumer consumer : mConsumers) {
                        if (consumer instanceof VideoCastConsumer) {
                            ((VideoCastConsumer) consumer).onRemoteMediaPlayerStatusUpdated();
                        }
                    }
                }
            });
        }

        @Override
        public void onMetadataUpdated() {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    for (BaseCastConsumer consumer : mConsumers) {
                        if (consumer instanceof VideoCastConsumer) {
                            ((VideoCastConsumer) consumer).onRemoteMediaPlayerMetadataUpdated();
                        }
                    }
                }
            });
        }

        @Override
        public void onVolumeChanged(final double volume, final boolean isMute) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    for (BaseCastConsumer consumer : mConsumers) {
                        if (consumer instanceof VideoCastConsumer) {
                            ((VideoCastConsumer) consumer).onVolumeChanged(volume, isMute);
                        }
                    }
                }
            });
        }

        @Override
        public void onMessageReceived(String namespace, final String message) {
            if (mDataNamespace == null || !mDataNamespace.equals(namespace)) {
                return;
            }
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    for (BaseCastConsumer consumer : mConsumers) {
                        if (consumer instanceof VideoCastConsumer) {
                            ((VideoCastConsumer) consumer).onDataMessageReceived(message);
                        }
                    }
                }
            });
        }
    }

    /** Tracks whether MediaRouter knows a route for this receiver application. */
    private class RouteAvailabilityCallback extends MediaRouter.Callback {
        private void update(MediaRouter router) {
            mRouteAvailable = router.isRouteAvailable(mMediaRouteSelector, MediaRouter.AVAILABILITY_FLAG_IGNORE_DEFAULT_ROUTE);
        }

        @Override
        public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo route) {
            update(router);
        }

        @Override
        public void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo route) {
            update(router);
        }

        @Override
        public void onRouteChanged(MediaRouter router, MediaRouter.RouteInfo route) {
            update(router);
        }
    }

    /** The media channel to the selected device; a status request makes the device report its status. */
    private class StandInRemoteMediaPlayer extends RemoteMediaPlayer {
        @Override
        public PendingResult<MediaChannelResult> requestStatus(GoogleApiClient apiClient) {
            StandInCastDevice device = mSelectedDevice;
            final Status status = device == null ? new Status(CastStatusCodes.NOT_ALLOWED) : Status.RESULT_SUCCESS;
            if (device != null) {
                device.reportStatus();
            }
            MediaChannelResult result = new MediaChannelResult() {
                @Override
                public JSONObject getCustomData() {
                    return null;
                }

                @Override
                public Status getStatus() {
                    return status;
                }
            };
            return PendingResults.immediatePendingResult(result);
        }

        @Override
        public MediaStatus getMediaStatus() {
            return VideoCastManager.this.getMediaStatus();
        }

        @Override
        public MediaInfo getMediaInfo() {
            StandInCastDevice device = mSelectedDevice;
            return device == null ? null : device.getMediaInfo();
        }
    }
}
