/*
 * Extends the Cast companion library's VideoCastManager into one process-wide instance whose
 * playback and status wrappers log library connection errors and return neutral values such as 0,
 * false or null instead of throwing. initialize builds that instance and registers a receiver for
 * noisy-audio, media-button and the library's toggle and stop actions. It also writes the instance
 * into the base class's private static sInstance field. loadVideo stops remote playback, flags the
 * previous VideoLoader as cancelled and queues a new one; the loader polls once a second, reading
 * casting state on the main thread, then builds a MediaInfo with caption tracks, metadata and
 * custom receiver data and loads it. onApplicationConnected caches the session values so
 * reconnectMediaChannel can replay that callback later.
 */
package com.veltavo.discoverygo.chromecast;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.mediarouter.media.MediaRouter;

import app.auth.AppPrefs;
import app.auth.AuthManager;
import app.util.AppLog;
import app.util.VideoLauncherQueue;

import com.veltavo.discoverygo.chromecast.models.CustomReceiverData;
import com.veltavo.discoverygo.models.api.Caption;
import com.veltavo.discoverygo.models.api.VideoStream;
import com.veltavo.discoverygo.models.api.enums.RelEnum;
import com.veltavo.discoverygo.models.api.interfaces.IVideoContentModel;
import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.images.WebImage;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.CastException;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.NoConnectionException;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.TransientNetworkDisconnectionException;
import com.google.android.libraries.cast.companionlibrary.remotecontrol.VideoIntentReceiver;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscoveryCastManager extends VideoCastManager {
    public static final String TAG = AppLog.tagFor(DiscoveryCastManager.class);
    //Track id used for the closed caption track
    public static final long CLOSED_CAPTION_MEDIA_TRACK_ID = 1;
    /**
     * Activity class given to the base constructor as its target activity; the same class is
     * reused by the reflection fallback's initializer call.
     */
    public static final Class TARGET_CAST_INTENT_ACTIVITY = ChromecastInterceptIntentActivity.class;
/*
* Static Mutators
* ---------------
* */

    public static DiscoveryCastManager initialize(Context context) {
        // The class lock makes concurrent first calls build only one instance; later calls skip
        // the whole block and return the existing instance without registering another receiver.
        synchronized (DiscoveryCastManager.class) {
            if (mCastManager == null) {
                // The receiver is registered on the supplied context only once, when the instance
                // is first built.
                IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
                intentFilter.addAction(Intent.ACTION_MEDIA_BUTTON);
                intentFilter.addAction("com.google.android.libraries.cast.companionlibrary.action.toggleplayback");
                intentFilter.addAction("com.google.android.libraries.cast.companionlibrary.action.stop");
                context.registerReceiver(new VideoIntentReceiver(), intentFilter);
                try {
                    // The receiver ID comes from stored preferences; if construction throws, the
                    // stored ID is replaced with the fixed default and construction is retried
                    // with no catch, so a second failure propagates to the caller.
                    mCastManager = new DiscoveryCastManager(context, AppPrefs.getChromecastReceiverId(context), TARGET_CAST_INTENT_ACTIVITY, "urn:x-cast:com.discoverygo.cast");
                } catch (Exception e) {
                    //We can't afford to crash because of the receiver ID failing to work as a valid receiver ID.
                    AppLog.w(TAG, e.getMessage());
                    // Persisting the default means later calls read it from preferences instead of
                    // the ID that failed.
                    AppPrefs.setChromecastReceiverId(context, "YOUR_CAST_APP_ID");
                    mCastManager = new DiscoveryCastManager(context, AppPrefs.getChromecastReceiverId(context), TARGET_CAST_INTENT_ACTIVITY, "urn:x-cast:com.discoverygo.cast");
                }
                //setting static variable called sInstance on VideoCastManager through reflection.
                try {
                    // Reflection writes this object into the base class's private static field;
                    // because the field is static, the object passed to set is ignored. The
                    // field's previous accessibility flag is read first and restored afterwards.
                    Field instanceField = VideoCastManager.class.getDeclaredField("sInstance");
                    boolean instanceFieldAvailable = instanceField.isAccessible();
                    instanceField.setAccessible(true);
                    instanceField.set(mCastManager, mCastManager);
                    instanceField.setAccessible(instanceFieldAvailable);
                } catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException | IllegalStateException e) {
                    AppLog.e(TAG, "Failed to set instance variable via reflection; setting via initializer (may cause issues): " + e.getMessage());
                    // Fallback when the field can't be written: the base class's own initializer
                    // is called with the default ID and a null data namespace.
                    VideoCastManager.initialize(context, "YOUR_CAST_APP_ID", TARGET_CAST_INTENT_ACTIVITY, null);
                }
                // Feature flags are enabled only on first creation; the value is passed unchanged
                // to the base class.
                mCastManager.enableFeatures(62);
            }
            return mCastManager;
        }
    }

    /**
     * Returns null until initialize has run; callers such as ShowcaseFragment call methods on the
     * result directly, so initialize must come first.
     */
    public static DiscoveryCastManager getInstance() {
        return mCastManager;
    }

/*
* Instance Methods
* ----------------
* */
    public DiscoveryCastManager(Context context, String applicationId, Class<?> targetActivity, String dataNamespace) {
        // Public so initialize can construct it; it does not set mCastManager or sInstance.
        super(context, applicationId, targetActivity, dataNamespace);
    }

    /**
     * Overwrites the base class's application ID field and does nothing else here: no reconnect or
     * relaunch is triggered.
     */
    public void setApplicationId(String applicationId) {
        mApplicationId = applicationId;
    }

    /**
     * Library failures from a lost, missing or not-ready connection are logged and reported as 0
     * ms, the same value as a zero-length duration.
     */
    @Override
    public long getMediaDuration() {
        try {
            return super.getMediaDuration();
        } catch (IllegalStateException | TransientNetworkDisconnectionException | NoConnectionException e) {
            AppLog.e(TAG, "Failed to determine media duration: " + e.getMessage());
            return 0L;
        }
    }

    /**
     * Same pattern: a failed position query is logged and reported as position 0.
     */
    @Override
    public long getCurrentMediaPosition() {
        try {
            return super.getCurrentMediaPosition();
        } catch (IllegalStateException | TransientNetworkDisconnectionException | NoConnectionException e) {
            AppLog.e(TAG, "Failed to determine media position: " + e.getMessage());
            return 0L;
        }
    }

    /**
     * Same pattern: a failed query reports 0 ms remaining.
     */
    @Override
    public long getMediaTimeRemaining() {
        try {
            return super.getMediaTimeRemaining();
        } catch (IllegalStateException | TransientNetworkDisconnectionException | NoConnectionException e) {
            AppLog.e(TAG, "Failed to determine media remaining time: " + e.getMessage());
            return 0L;
        }
    }

    /**
     * A failed query reports not muted.
     */
    @Override
    public boolean isMute() {
        try {
            return super.isMute();
        } catch (IllegalStateException | TransientNetworkDisconnectionException | NoConnectionException e) {
            AppLog.e(TAG, "Failed to determine mute status: " + e.getMessage());
            return false;
        }
    }

    //A cast is only possible when the media router knows at least one route
    public boolean canCast() {
        // The base class's availability flag is checked first; the null checks on the router and
        // its route list come before the size read, and all four conditions must hold.
        return isAnyRouteAvailable() && mMediaRouter != null && mMediaRouter.getRoutes() != null && mMediaRouter.getRoutes().size() > 0;
    }

    /**
     * True while a session is connected or still connecting, so it can be true before any media
     * has loaded on the receiver.
     */
    public boolean isCasting() {
        return canCast() && (isConnected() || isConnecting());
    }

    /**
     * Returns true when the remote player exists and reports idle, buffering, paused or playing;
     * any other state, such as unknown, gives false.
     */
    public boolean isReadyToCast() {
        boolean isReady = false;
        //We cannot start casting until the player has been "prepared" which means the player has been created on the receiver side.
        RemoteMediaPlayer mediaPlayer = getRemoteMediaPlayer();
        if (mediaPlayer == null) {
            return false;
        }
        int playerState = getPlaybackStatus();
        switch (playerState) {
            case MediaStatus.PLAYER_STATE_IDLE:
                isReady = true;
                // An idle player counts as ready for every idle reason, including interrupted and
                // none, because isReady was already set true above and the inner switch never sets
                // it false.
                int idleReason = getIdleReason();
                switch (idleReason) {
                    case MediaStatus.IDLE_REASON_FINISHED:
                    case MediaStatus.IDLE_REASON_CANCELED:
                    case MediaStatus.IDLE_REASON_ERROR:
                        isReady = true;
                        break;
                    case MediaStatus.IDLE_REASON_INTERRUPTED:
                    case MediaStatus.IDLE_REASON_NONE:
                    default:
                        break;
                }
                break;
            case MediaStatus.PLAYER_STATE_BUFFERING:
            case MediaStatus.PLAYER_STATE_PAUSED:
            case MediaStatus.PLAYER_STATE_PLAYING:
                isReady = true;
                break;
            default:
                isReady = false;
        }
        return isReady;
    }

    /**
     * Compares the receiver's current custom data with data built from the given model, using
     * CustomReceiverData equality. Returns false when not casting, when nothing is playing, when
     * the media has no custom data, or when anything in the chain throws.
     */
    public boolean isCurrentlyPlaying(IVideoContentModel videoContentModel) {
        boolean isCurrentlyPlaying = false;
        //Sanity checks to try to protect ourselves from NPEs later in the logic.
        if (isCasting() && isRemoteMediaPlaying()) {
            JSONObject mediaInfoJSONObject;
            CustomReceiverData mediaInfoCustomData;
            try {
                // A null status or media info would throw a NullPointerException here, which the
                // catch below turns into false.
                mediaInfoJSONObject = this.getMediaStatus().getMediaInfo().getCustomData();
                if (mediaInfoJSONObject != null) {
                    // Parsing the receiver's JSON into CustomReceiverData means both sides are
                    // compared as the same type with the same equals.
                    mediaInfoCustomData = CustomReceiverData.createFromJsonString(mediaInfoJSONObject.toString());
                    AppLog.p(TAG, "isCurrentlyPlaying(customData): %s", mediaInfoCustomData.toString());

                    CustomReceiverData receiverData = CustomReceiverData.createFromContentModel(videoContentModel);
                    AppLog.p(TAG, "isCurrentlyPlaying(contentReceiverData): %s", receiverData.toString());

                    isCurrentlyPlaying = receiverData.equals(mediaInfoCustomData);
                    AppLog.p(TAG, "isCurrentlyPlaying(): %s", isCurrentlyPlaying);
                }
            } catch (Exception e) {
                //If there's any kind of exception casting, assume that we're not currently playing this media
                AppLog.e(TAG, "Failed to compare currently playing media with provided models: " + e.getMessage());
            }
        }
        return isCurrentlyPlaying;
    }

    /**
     * Runs isCasting on the main looper and blocks the caller on a latch until it finishes, so
     * VideoLoader can read UI-bound state from its own thread. It must not be called on the main
     * thread, because the posted task could not run while that thread waits.
     */
    public boolean postIsCasting() {
        // A mutable holder is needed because the anonymous Runnable can only capture effectively
        // final locals.
        final BooleanWrapper isCasting = new BooleanWrapper();
        final CountDownLatch latch = new CountDownLatch(1);
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                isCasting.bool = isCasting();
                latch.countDown();
            }
        });
        try {
            // An interrupt is swallowed, and the holder's current value is returned; that value is
            // false if the task has not run yet.
            latch.await();
        } catch (InterruptedException e) {
        }
        return isCasting.bool;
    }

/*
* Cancels any pending load and queues a new loader that waits for the receiver to be ready before loading the media.
**/
    public synchronized void loadVideo(VideoStream videoStream, IVideoContentModel dgoMediaData) {
        AppLog.i(TAG);
        // Order: the queue is sent a null post, remote playback is stopped, the old loader is
        // flagged, and only then is the new loader queued.
        mVideoLauncherHandler.post(null);
        stop();
        if (mCurrentVideoLoader != null) {
            // Cancellation is only a flag. The old loader checks it after each one-second sleep
            // and after its loop, and returns without loading. The method is synchronized so two
            // calls cannot interleave while replacing mCurrentVideoLoader.
            mCurrentVideoLoader.isCancelled = true;
        }
        mCurrentVideoLoader = new VideoLoader(videoStream, dgoMediaData);
        mVideoLauncherHandler.post(mCurrentVideoLoader);
    }

    /**
     * Runs the base class's device-unselected handling, then replays the connection callback with
     * the values cached by the last onApplicationConnected. Before any connection those values are
     * null and false.
     */
    public void reconnectMediaChannel() {
        onDeviceUnselected();
        onApplicationConnected(mAppMetadata, mApplicationStatus, mSessionId, mWasLaunched);
    }

    /**
     * Like the other control wrappers below, failures are logged and swallowed instead of thrown.
     */
    @Override
    public void togglePlayback() {
        try {
            super.togglePlayback();
        } catch (IllegalStateException | CastException | TransientNetworkDisconnectionException | NoConnectionException e) {
            AppLog.e(TAG, "Failed to toggle playback: " + e.getMessage());
        }
    }

//ISSUE: the code doesn't currently process asynchronously.  We should make this always process on a different thread, but keep the UI safe.
    @Override
    public void play() {
        try {
            // Play is sent only when the player is not playing; isRemoteMediaPlaying returns false
            // on connection errors, so play is still attempted then.
            if (!isRemoteMediaPlaying()) {
                super.play();
            }
        } catch (IllegalStateException | CastException | TransientNetworkDisconnectionException | NoConnectionException e) {
            AppLog.e(TAG, "Failed to play: " + e.getMessage());
        }
    }
//ISSUE: the code doesn't currently process asynchronously.  We should make this always process on a different thread, but keep the UI safe.
    @Override
    public void pause() {
        try {
            // Pause is sent only while the remote player reports playing, so a paused or idle
            // player is left alone.
            if (isRemoteMediaPlaying()) {
                super.pause();
            }
        } catch (IllegalStateException | CastException | TransientNetworkDisconnectionException | NoConnectionException e) {
            AppLog.e(TAG, "Failed to pause: " + e.getMessage());
        }
    }
//ISSUE: the code doesn't currently process asynchronously.  We should make this always process on a different thread, but keep the UI safe.
    @Override
    public void stop() {
        try {
            super.stop();
        } catch (IllegalStateException | CastException | TransientNetworkDisconnectionException | NoConnectionException e) {
            AppLog.e(TAG, "Failed to stop: " + e.getMessage());
        }
    }
//ISSUE: the code doesn't currently process asynchronously.  We should make this always process on a different thread, but keep the UI safe.
    public void requestStatus() {
        try {
            // Asks the receiver for a fresh status through the base class's API client; a null
            // remote player or any other error is caught and logged.
            this.getRemoteMediaPlayer().requestStatus(this.mApiClient);
        } catch (Exception e) {
            AppLog.e(TAG, "Failed to send status request: " + e.getMessage());
        }
    }
//ISSUE: the code doesn't currently process asynchronously.  We should make this always process on a different thread, but keep the UI safe.
    @Override
    public void seekAndPlay(int seconds) {
        // Logs the requested value, then passes it unchanged to the base class; failures are
        // logged, not thrown.
        AppLog.p(TAG, "seekAndPlay(%d)", seconds);
        try {
            super.seekAndPlay(seconds);
        } catch (IllegalStateException | TransientNetworkDisconnectionException | NoConnectionException e) {
            AppLog.e(TAG, "Failed to seek to " + seconds + " and resume playback: " + e.getMessage());
        }
    }
//ISSUE: the code doesn't currently process asynchronously.  We should make this always process on a different thread, but keep the UI safe.
    @Override
    public void seek(int seconds) {
        AppLog.p(TAG, "seek(%d)", seconds);
        try {
            super.seek(seconds);
        } catch (IllegalStateException | TransientNetworkDisconnectionException | NoConnectionException e) {
            AppLog.e(TAG, "Failed to seek to position " + seconds + ": " + e.getMessage());
        }
    }

    @Override
    public MediaInfo getRemoteMediaInformation() {
        MediaInfo info = null;
        try {
            info = super.getRemoteMediaInformation();
        } catch (TransientNetworkDisconnectionException | NoConnectionException e) {
            AppLog.e(TAG, "Failed to get remote media information: " + e.getMessage());
        }
        return info;
    }

    @Override
    public boolean isRemoteMediaPaused() {
        // On failure the stack trace is printed and false returned, so a lost connection reads as
        // not paused.
        try {
            return super.isRemoteMediaPaused();
        } catch (IllegalStateException | TransientNetworkDisconnectionException | NoConnectionException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isRemoteMediaPlaying() {
        try {
            // On failure this reads as not playing, which play() and pause() above rely on to
            // decide whether to send a command.
            return super.isRemoteMediaPlaying();
        } catch (IllegalStateException | TransientNetworkDisconnectionException | NoConnectionException e) {
            e.printStackTrace();
        }
        return false;
    }
/*
* -------------------
* Private Classes etc
* -------------------
* */
    private class VideoLoader implements Runnable {
        /**
         * Fields of one queued load request: the stream and model to send, a cancel flag set by
         * loadVideo, and the retry counter used by run.
         */
        public final VideoStream videoStream;
        public final IVideoContentModel videoContentModel;
        /**
         * Written by loadVideo on its caller's thread and read by run between sleeps.
         */
        public boolean isCancelled = false;

        public int tryCount = 0;
        /**
         * With one-second sleeps, ten tries give about ten seconds of waiting before the load is
         * sent anyway.
         */
        public final int maxTryCount = 10;

        private VideoLoader(VideoStream videoStream, IVideoContentModel videoContentModel) {
            this.videoStream = videoStream;
            this.videoContentModel = videoContentModel;
        }

        @Override
        public void run() {
            //Polls once a second until the receiver is ready or the retries run out.
            boolean videoReady = postIsCasting() || isReadyToCast();
            // The count is compared before it is incremented, so the body runs at most ten times:
            // tryCount goes 0 to 9 through the check, and on a full timeout it ends at 11.
            // Readiness short-circuits the check, so tryCount is not incremented then.
            while (!videoReady && tryCount++ < maxTryCount) {
                AppLog.v(TAG);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
                if (isCancelled) {
                    AppLog.v(TAG);
                    return;
                }
                // postIsCasting is evaluated first; the readiness check runs only when no session
                // is connected or connecting.
                videoReady = postIsCasting() || isReadyToCast();
            }
            if (isCancelled) {
                return;
            }
            // Only picks the log level: tryCount is 10 or more when every try was used, and the
            // load below is sent in both cases.
            if (tryCount >= maxTryCount) {
                AppLog.i(TAG);
            } else {
                AppLog.v(TAG);
            }
            AppLog.v(TAG, "Sending load command for {" + videoStream.toString() + " +, " + videoContentModel.toString());
            //Prepares and loads the media to be played
            try {
                MediaInfo stream = buildMediaInfo(videoStream, videoContentModel);
                // The saved resume point is converted from content time to stream time in
                // milliseconds and narrowed to int; 0 means start from the beginning and is not
                // logged.
                int currentPlayhead = (int) videoStream.convertContentTimeToStreamTimeInMs(videoContentModel.getResumePositionMilliseconds());
                if (currentPlayhead != 0) {
                    AppLog.p(TAG, "Resuming playback at %dms", currentPlayhead);
                }
                // Autoplay is on and playback starts at the converted resume point. Exceptions
                // outside the three caught types, such as a NullPointerException from
                // buildMediaInfo, leave run uncaught.
                loadMedia(stream, true, currentPlayhead);
            } catch (TransientNetworkDisconnectionException | NoConnectionException | JSONException e) {
                AppLog.e(TAG, "Failed to load media: " + e.getMessage());
            }
        }
    }

    /**
     * Live models get the plain stream URL, LIVE type and a VTT caption track only when a usable
     * VTT caption exists. Other models get the ssdai URL, BUFFERED type and a CEA-608 caption
     * track with no content ID, plus receiver data carrying the play-link template and the
     * entitlement access token. Both branches use the same track ID.
     */
    private MediaInfo buildMediaInfo(VideoStream videoStream, IVideoContentModel videoModel) throws JSONException {
        int streamType;
        String streamContentUrl;
        // Receiver data is built from the model for both branches; only the non-live branch adds
        // the stream API URL and token to it.
        CustomReceiverData receiverData = CustomReceiverData.createFromContentModel(videoModel);

        List<MediaTrack> mediaTracks = new ArrayList<>();

        if (videoModel.isLiveVideo()) {
            //HTTP live stream specific
            streamType = MediaInfo.STREAM_TYPE_LIVE;
            streamContentUrl = videoStream.getStreamUrl();
            //Closed captioning options
            //Verify that we have a usable caption array and tell Chromecast that there are closed captions.
            try {
                // Any exception from the caption lookup or track builder only drops the caption
                // track; the live MediaInfo is still built without it.
                Caption caption = videoStream.getCaptionByType(Caption.CaptionFileType.VTT);
                if (caption != null && caption.getFileType() != Caption.CaptionFileType.UNKNOWN) {
                    mediaTracks.add(new MediaTrack.Builder(CLOSED_CAPTION_MEDIA_TRACK_ID, MediaTrack.TYPE_TEXT)
                            .setContentType("text/vtt").setContentId(caption.getFileUrl()).setLanguage(caption.getFileLang())
                            .setName("Closed Captions").build());
                    // Captions are switched on as soon as the track is added, before this
                    // MediaInfo has been loaded.
                    toggleClosedCaptions(true);
                }
            } catch (Exception e) {
                //Captions are optional; any failure here is logged and ignored.
                AppLog.w(TAG, e.getMessage());
            }
        } else {
            //ssdai specific stuff
            streamType = MediaInfo.STREAM_TYPE_BUFFERED;
            streamContentUrl = videoStream.getSsdaiStreamUrl();
            // If getEntitlementToken returns null, the resulting NullPointerException escapes
            // buildMediaInfo, because it is not one of the types VideoLoader catches.
            receiverData.setStreamApiUrl(videoModel.getSsdaiPlayLinkTemplate()).setAuthToken(AuthManager.getInstance().getEntitlementToken().getAccessToken());

            mediaTracks.add(new MediaTrack.Builder(CLOSED_CAPTION_MEDIA_TRACK_ID, MediaTrack.TYPE_TEXT)
                    .setContentType("text/cea-608").setLanguage("en")
                    .setName("Closed Captions").build());
                toggleClosedCaptions(true);
        }

        AppLog.p(TAG, "buildMediaInfo: " + receiverData.toString());
        // Every stream is sent with the HLS playlist content type. The duration is converted from
        // content to stream milliseconds the same way as the resume point.
        return new MediaInfo.Builder(streamContentUrl)
                .setStreamType(streamType)
                .setContentType("application/x-mpegURL")
                .setStreamDuration(videoStream.convertContentTimeToStreamTimeInMs(videoModel.getDurationMilliseconds()))
                .setMetadata(getMetadata(videoModel))
                .setMediaTracks(mediaTracks)
                .setCustomData(receiverData.toJSONObject())
                .build();
    }

    /**
     * Enabling activates only the shared caption track ID 1; disabling sends an empty array, which
     * leaves no track active.
     */
    public void toggleClosedCaptions(boolean isEnabled) {
        AppLog.v(TAG, "toggleClosedCaptions(%b)", isEnabled);
        if (isEnabled) {
            setActiveTrackIds(new long[]{CLOSED_CAPTION_MEDIA_TRACK_ID});
        } else {
            setActiveTrackIds(new long[]{});
        }
    }

    private MediaMetadata getMetadata(IVideoContentModel videoModel) {
        MediaMetadata mediaMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_TV_SHOW);
        // The entitlement access token is appended with a leading '&' to every image URL added
        // below.
        String mediaImageQueryParam = "&access_token=" + AuthManager.getInstance().getEntitlementToken().getAccessToken();
        mediaMetadata.putString(MediaMetadata.KEY_TITLE, videoModel.getTitle());
        mediaMetadata.putString(MediaMetadata.KEY_SUBTITLE, videoModel.getSubTitle());
        if (videoModel.isLiveVideo()) {
            // Live content uses the primary network's color logo at 400x400; getPrimaryNetwork
            // must return non-null for live models.
            String imageUrl = videoModel.getPrimaryNetwork().getLogoColorUrl();
            if (imageUrl != null) {
                mediaMetadata.addImage(new WebImage(Uri.parse(imageUrl + mediaImageQueryParam), 400, 400));
            }
        } else {
            // On-demand content offers the 16:9 image at two widths; the heights keep the ratio,
            // for example 200 * 9 / 16 = 112.5, stored as 112. Each image is added only if the
            // model returns a URL.
            String imageUrl1920 = videoModel.getImageHref(RelEnum.IMAGE_16x9, 1920);
            String imageUrl200 = videoModel.getImageHref(RelEnum.IMAGE_16x9, 200);
            if (imageUrl1920 != null) {
                mediaMetadata.addImage(new WebImage(Uri.parse(imageUrl1920 + mediaImageQueryParam), 1920, 1080));
            }
            if (imageUrl200 != null) {
                mediaMetadata.addImage(new WebImage(Uri.parse(imageUrl200 + mediaImageQueryParam), 200, 112));
            }
        }
        return mediaMetadata;
    }

    /**
     * showVolumeControls
     *
     * @param context The context of the presenting activity
     */
    public void showVolumeControls(Context context) {
        // ADJUST_SAME leaves the volume unchanged, and FLAG_SHOW_UI makes the system show its
        // volume panel for the default stream.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager
                .adjustSuggestedStreamVolume(AudioManager.ADJUST_SAME, AudioManager.USE_DEFAULT_STREAM_TYPE,
                        AudioManager.FLAG_SHOW_UI);
    }

    @Override
    public void onApplicationConnected(ApplicationMetadata appMetadata, String applicationStatus,
                                       String sessionId, boolean wasLaunched) {
        // The base handler runs first. The log call is wrapped because a null appMetadata would
        // throw on toString. The values are cached afterwards so reconnectMediaChannel can replay
        // this call.
        super.onApplicationConnected(appMetadata, applicationStatus, sessionId, wasLaunched);
        try {
            AppLog.i(TAG, "onApplicationConnected(%s, %s, %s, %s)", appMetadata.toString(), applicationStatus, sessionId, wasLaunched);
        } catch (Exception e) {
            AppLog.w(TAG, e.getMessage());
        }
        mAppMetadata = appMetadata;
        mApplicationStatus = applicationStatus;
        mSessionId = sessionId;
        mWasLaunched = wasLaunched;
    }

    /**
     * Mutable holder for postIsCasting; bool starts false, and that is the value returned if the
     * wait is interrupted before the task runs.
     */
    private static class BooleanWrapper {
        public boolean bool = false;

        public BooleanWrapper() {
        }
    }

/*
* Class fields
* --------------------------
* */
    public static DiscoveryCastManager mCastManager;
    /**
     * Latest queued loader; loadVideo flags it cancelled before replacing it.
     */
    public VideoLoader mCurrentVideoLoader;
    /**
     * Receives each VideoLoader from loadVideo.
     */
    public final VideoLauncherQueue mVideoLauncherHandler = new VideoLauncherQueue();
    /**
     * Main-looper handler that postIsCasting uses to run isCasting on the main thread.
     */
    public final Handler mUIHandler = new Handler(Looper.getMainLooper());
    /**
     * This and the three fields below are written by onApplicationConnected and read only by
     * reconnectMediaChannel.
     */
    public ApplicationMetadata mAppMetadata;
    public String mApplicationStatus;
    public String mSessionId;
    public boolean mWasLaunched;
}
