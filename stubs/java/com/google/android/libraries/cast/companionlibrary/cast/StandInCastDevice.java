/*
 * STAND-IN for the Cast Companion Library (com.google.android.libraries.cast.companionlibrary),
 * which no registry serves. This class is not part of that library: it is the plain cast device
 * that the stand-in VideoCastManager talks to in place of a Chromecast reached through Play services.
 * Hand one to VideoCastManager.onDeviceSelected(...) to simulate the user picking a device.
 */
package com.google.android.libraries.cast.companionlibrary.cast;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * A cast receiver: runs one receiver application at a time, plays the loaded MediaInfo on its own
 * clock (SystemClock.elapsedRealtime), ends the media when its duration is reached and reports
 * status, metadata, volume and custom messages to the attached sender.
 */
public class StandInCastDevice {

    /** What the device reports to the attached sender. */
    interface Listener {
        void onStatusUpdated();

        void onMetadataUpdated();

        void onVolumeChanged(double volume, boolean isMute);

        void onMessageReceived(String namespace, String message);
    }

    private static final long SUPPORTED_COMMANDS = MediaStatus.COMMAND_PAUSE | MediaStatus.COMMAND_SEEK
            | MediaStatus.COMMAND_SET_VOLUME | MediaStatus.COMMAND_TOGGLE_MUTE;

    private final String mFriendlyName;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mEndOfMedia = new Runnable() {
        @Override
        public void run() {
            finishPlayback();
        }
    };
    private final List<String> mReceivedMessages = new ArrayList<>();

    private Listener mListener;
    private String mRunningApplicationId;
    private String mSessionId;
    private MediaInfo mMediaInfo;
    private int mPlayerState = MediaStatus.PLAYER_STATE_IDLE;
    private int mIdleReason = MediaStatus.IDLE_REASON_NONE;
    private long[] mActiveTrackIds = new long[0];
    private long mPositionMs;
    private long mPositionTakenAt;
    private final double mVolume = 1.0;
    private final boolean mMute = false;

    public StandInCastDevice(String friendlyName) {
        mFriendlyName = friendlyName;
    }

    public String getFriendlyName() {
        return mFriendlyName;
    }

    /* ---------- receiver application ---------- */

    /** Starts (or joins) the receiver application; returns true when it had to be launched. */
    synchronized boolean launchApplication(String applicationId, Listener listener) {
        boolean launch = mRunningApplicationId == null || !mRunningApplicationId.equals(applicationId);
        if (launch) {
            stopApplicationLocked();
            mRunningApplicationId = applicationId;
            mSessionId = UUID.randomUUID().toString();
        }
        mListener = listener;
        return launch;
    }

    /** Re-attaches a sender to the running application (new media channel). */
    synchronized void attach(Listener listener) {
        if (mRunningApplicationId != null) {
            mListener = listener;
        }
    }

    /** The sender goes away; the receiver application keeps running. */
    synchronized void detach() {
        mListener = null;
    }

    synchronized void stopApplication() {
        stopApplicationLocked();
    }

    private void stopApplicationLocked() {
        mHandler.removeCallbacks(mEndOfMedia);
        mListener = null;
        mRunningApplicationId = null;
        mSessionId = null;
        mMediaInfo = null;
        mPlayerState = MediaStatus.PLAYER_STATE_IDLE;
        mIdleReason = MediaStatus.IDLE_REASON_NONE;
        mPositionMs = 0;
    }

    public synchronized String getSessionId() {
        return mSessionId;
    }

    /* ---------- media ---------- */

    synchronized void load(MediaInfo mediaInfo, boolean autoplay, long positionMs, long[] activeTrackIds) {
        mMediaInfo = mediaInfo;
        mActiveTrackIds = activeTrackIds == null ? new long[0] : activeTrackIds.clone();
        mIdleReason = MediaStatus.IDLE_REASON_NONE;
        mPlayerState = autoplay ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED;
        setPosition(clamp(positionMs));
        scheduleEnd();
        if (mListener != null) {
            mListener.onMetadataUpdated();
        }
        reportStatus();
    }

    synchronized boolean play() {
        if (!hasMediaSession()) {
            return false;
        }
        if (mPlayerState != MediaStatus.PLAYER_STATE_PLAYING) {
            setPosition(getApproximateStreamPosition());
            mPlayerState = MediaStatus.PLAYER_STATE_PLAYING;
            scheduleEnd();
            reportStatus();
        }
        return true;
    }

    synchronized boolean pause() {
        if (!hasMediaSession()) {
            return false;
        }
        if (mPlayerState != MediaStatus.PLAYER_STATE_PAUSED) {
            setPosition(getApproximateStreamPosition());
            mPlayerState = MediaStatus.PLAYER_STATE_PAUSED;
            mHandler.removeCallbacks(mEndOfMedia);
            reportStatus();
        }
        return true;
    }

    synchronized boolean stop() {
        if (!hasMediaSession()) {
            return false;
        }
        setPosition(getApproximateStreamPosition());
        mPlayerState = MediaStatus.PLAYER_STATE_IDLE;
        mIdleReason = MediaStatus.IDLE_REASON_CANCELED;
        mHandler.removeCallbacks(mEndOfMedia);
        reportStatus();
        return true;
    }

    synchronized boolean seek(long positionMs, boolean play) {
        if (!hasMediaSession()) {
            return false;
        }
        setPosition(clamp(positionMs));
        if (play) {
            mPlayerState = MediaStatus.PLAYER_STATE_PLAYING;
        }
        scheduleEnd();
        reportStatus();
        return true;
    }

    synchronized void setActiveTrackIds(long[] activeTrackIds) {
        mActiveTrackIds = activeTrackIds == null ? new long[0] : activeTrackIds.clone();
        if (mMediaInfo != null) {
            reportStatus();
        }
    }

    public synchronized boolean isMute() {
        return mMute;
    }

    public synchronized MediaInfo getMediaInfo() {
        return mMediaInfo;
    }

    public synchronized int getPlayerState() {
        return mPlayerState;
    }

    /** Current position in ms, advancing while playing. */
    public synchronized long getApproximateStreamPosition() {
        if (mPlayerState != MediaStatus.PLAYER_STATE_PLAYING) {
            return mPositionMs;
        }
        return clamp(mPositionMs + (SystemClock.elapsedRealtime() - mPositionTakenAt));
    }

    /** Status of the receiver's media player, or null when no receiver application runs. */
    public synchronized MediaStatus getMediaStatus() {
        if (mRunningApplicationId == null) {
            return null;
        }
        MediaStatus status = new MediaStatus(null, 0L, 0, 0.0, 0, 0, 0L, 0L, 0.0, false, null, 0, 0, null, 0,
                null, false, null, null, null, null);
        status.setMediaInfo(mMediaInfo);
        status.setPlayerState(mPlayerState);
        status.setIdleReason(mIdleReason);
        status.setPlaybackRate(mPlayerState == MediaStatus.PLAYER_STATE_PLAYING ? 1.0 : 0.0);
        status.setStreamPosition(getApproximateStreamPosition());
        status.setSupportedMediaCommands(mMediaInfo == null ? 0L : SUPPORTED_COMMANDS);
        status.setStreamVolume(mVolume);
        status.setMute(mMute);
        status.setActiveTrackIds(mActiveTrackIds.clone());
        return status;
    }

    /** Sends the current status to the attached sender (a status request). */
    synchronized void reportStatus() {
        if (mListener != null) {
            mListener.onStatusUpdated();
        }
    }

    synchronized void reportVolume() {
        if (mListener != null) {
            mListener.onVolumeChanged(mVolume, mMute);
        }
    }

    /* ---------- custom messages ---------- */

    /** A message from the sender on a custom namespace. */
    synchronized void receiveMessage(String namespace, String message) {
        mReceivedMessages.add(namespace + ": " + message);
    }

    /** Messages the device received, as "namespace: message", oldest first. */
    public synchronized List<String> getReceivedMessages() {
        return Collections.unmodifiableList(new ArrayList<>(mReceivedMessages));
    }

    /** The receiver application sends a message to the attached sender. */
    public synchronized void sendMessage(String namespace, String message) {
        if (mListener != null) {
            mListener.onMessageReceived(namespace, message);
        }
    }

    /* ---------- internals ---------- */

    private boolean hasMediaSession() {
        return mMediaInfo != null && mPlayerState != MediaStatus.PLAYER_STATE_IDLE;
    }

    private long getDuration() {
        return mMediaInfo == null ? 0 : mMediaInfo.getStreamDuration();
    }

    private long clamp(long positionMs) {
        long duration = getDuration();
        long position = Math.max(0, positionMs);
        return duration > 0 ? Math.min(position, duration) : position;
    }

    private void setPosition(long positionMs) {
        mPositionMs = positionMs;
        mPositionTakenAt = SystemClock.elapsedRealtime();
    }

    private void scheduleEnd() {
        mHandler.removeCallbacks(mEndOfMedia);
        long duration = getDuration();
        if (mPlayerState == MediaStatus.PLAYER_STATE_PLAYING && duration > 0) {
            mHandler.postDelayed(mEndOfMedia, Math.max(0, duration - mPositionMs));
        }
    }

    private synchronized void finishPlayback() {
        if (mPlayerState != MediaStatus.PLAYER_STATE_PLAYING || mMediaInfo == null) {
            return;
        }
        setPosition(getDuration());
        mPlayerState = MediaStatus.PLAYER_STATE_IDLE;
        mIdleReason = MediaStatus.IDLE_REASON_FINISHED;
        reportStatus();
    }
}
