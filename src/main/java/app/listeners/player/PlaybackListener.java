/*
 * Callback interface for a video player. It reports ad breaks, stream changes, errors, progress,
 * duration, position, buffering and seeks, along with fullscreen and control visibility and the
 * start, stop, pause, ready and end events.
 */
package app.listeners.player;

import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.api.VideoStream;
import com.veltavo.models.interfaces.api.streams.IAdBreak;

import java.util.List;

public interface PlaybackListener
{
    /**
     * The kind of player event passed to onVideoEnd alongside the final position and duration.
     */
    enum PlaybackEvent
    {
        PAUSE,
        PLAY,
        PROGRESS,
        SEEK,
        STOP,
        UNKNOWN;
    }

    /**
     * The adBreaks list arrives together with its count and the start and end values.
     */
    void onAdBreaks(int adCount, long adStart, long adEnd, List<IAdBreak> adBreaks);
    void onVideoEnd(long position, long duration, Video video, PlaybackEvent playerEvent);
    void onStreamChanged(VideoStream stream);
    void onError(String error, String data);
    void onDuration(long position, long duration);
    void onFullscreenChanged(boolean isFullscreen);
    void onProgress(long position, long duration);
    void onPause2();
    void onSeek(long position, long duration);
    void onStreamError(String error);
    void onStop2();
    // Controls shown. Not "onRestart": the activities that implement this listener inherit Activity.onRestart().
    void onControlsShown();
    /**
     * By default this forwards to onControlsHidden, so implementers that don't override it handle
     * both events in that one method.
     */
    default void onStart2() { onControlsHidden(); }
    void onEnd();
    void onReady();
    void onPosition(long position,long duration);
    void onBuffer(long bufferStart, long bufferEnd, long duration);
    void onAdBreakEnded();
    void onControlsHidden();
}
