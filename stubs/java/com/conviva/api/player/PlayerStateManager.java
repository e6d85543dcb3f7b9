/*
 * STAND-IN for the Conviva SDK (com.conviva.api), whose served versions no longer have this API.
 * Written from the app's callers; only what they use. Analytics are recorded in memory, not sent.
 */
package com.conviva.api.player;

import com.conviva.api.Client;
import com.conviva.api.ConvivaException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** What the video player reports to Conviva: state, seeks, bitrate, frame rate and player errors. */
public class PlayerStateManager {

    public enum PlayerState {
        STOPPED, PLAYING, BUFFERING, PAUSED, UNKNOWN
    }

    private final List<String> mEvents = new ArrayList<>();
    private PlayerState mPlayerState = PlayerState.STOPPED;
    private int mBitrateKbps = -1;
    private int mRenderedFrameRate = -1;
    private boolean mReleased;

    public synchronized void setPlayerState(PlayerState playerState) throws ConvivaException {
        checkNotReleased();
        if (playerState != mPlayerState) {
            mPlayerState = playerState;
            mEvents.add("state " + playerState);
        }
    }

    public synchronized void setPlayerSeekStart(int seekToPositionMs) throws ConvivaException {
        checkNotReleased();
        mEvents.add("seek start " + seekToPositionMs);
    }

    public synchronized void sendError(String errorMessage, Client.ErrorSeverity severity) throws ConvivaException {
        checkNotReleased();
        mEvents.add("error " + severity + " " + errorMessage);
    }

    public synchronized void setBitrateKbps(int bitrateKbps) throws ConvivaException {
        checkNotReleased();
        if (bitrateKbps != mBitrateKbps) {
            mBitrateKbps = bitrateKbps;
            mEvents.add("bitrate " + bitrateKbps);
        }
    }

    public synchronized void setRenderedFrameRate(int framesPerSecond) throws ConvivaException {
        checkNotReleased();
        if (framesPerSecond != mRenderedFrameRate) {
            mRenderedFrameRate = framesPerSecond;
            mEvents.add("frame rate " + framesPerSecond);
        }
    }

    /** Everything reported so far, oldest first. */
    public synchronized List<String> getEvents() {
        return Collections.unmodifiableList(new ArrayList<>(mEvents));
    }

    /** Called by Client.releasePlayerStateManager; later reports are refused. */
    public synchronized void release() {
        mReleased = true;
    }

    public synchronized boolean isReleased() {
        return mReleased;
    }

    private void checkNotReleased() throws ConvivaException {
        if (mReleased) {
            throw new ConvivaException("PlayerStateManager was released");
        }
    }
}
