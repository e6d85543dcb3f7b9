package analytics.contract;

import com.veltavo.models.interfaces.api.IVideoStream;

/**
 * Defines an player state used to provide all the required information to analytics beacons.
 */
public interface StreamPlaybackInfo {
    /**
     * gets the current video stream in playback.
     *
     * @return the current video stream resource descriptor.
     */
    IVideoStream getStream();

    /**
     * gets the current player playback stream position.
     *
     * @return the player stream position.
     */
    double getStreamPosition();

    /**
     * gets the current player content position.
     *
     * @return the player content position.
     */
    double getContentPosition();
}
