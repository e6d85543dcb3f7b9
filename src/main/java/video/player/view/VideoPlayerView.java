/*
 * Defines the contract for a video player surface: load content with its stream and view model,
 * control playback, buffering and mute, and report whether it is playing and its current position.
 */
package video.player.view;

import com.veltavo.discoverygo.models.api.VideoStream;
import com.veltavo.discoverygo.models.api.interfaces.IVideoContentModel;
import com.veltavo.discoverygo.models.views.videoplayer.IVideoPlayerViewModel;

public interface VideoPlayerView {
    void loadVideo(IVideoContentModel content, VideoStream stream, IVideoPlayerViewModel model);

    void setBuffering(boolean isBuffering);
    void setMuted(boolean isMuted);

    boolean isPlaying();
    long getPosition();

    void stopPlayback();
    void pausePlayback();
    void resumePlayback();
}
