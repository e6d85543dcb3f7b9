/*
 * STAND-IN for the Cast Companion Library (com.google.android.libraries.cast.companionlibrary),
 * which no registry serves. Written from the app's callers; only what they use.
 */
package com.google.android.libraries.cast.companionlibrary.cast.callbacks;

import com.google.android.gms.cast.ApplicationMetadata;

/** Callbacks of VideoCastManager about the receiver application and its media player. */
public interface VideoCastConsumer extends BaseCastConsumer {

    /** The receiver application runs and its media channel is attached. */
    void onApplicationConnected(ApplicationMetadata appMetadata, String sessionId, boolean wasLaunched);

    /** The remote player reported a new status (state, position, tracks...). */
    void onRemoteMediaPlayerStatusUpdated();

    /** The remote player loaded other media (MediaInfo / metadata changed). */
    void onRemoteMediaPlayerMetadataUpdated();

    /** Result of VideoCastManager.loadMedia; statusCode is a CastStatusCodes value. */
    void onMediaLoadResult(int statusCode);

    /** The receiver's volume or mute state changed. */
    void onVolumeChanged(double value, boolean isMute);

    /** Closed captions were switched on or off. */
    void onTextTrackEnabledChanged(boolean isEnabled);

    /** A message arrived from the receiver on the data namespace. */
    void onDataMessageReceived(String message);
}
