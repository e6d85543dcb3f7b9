package ads.player.events;

import com.google.android.exoplayer2.text.Cue;

import java.util.List;

/**
 * Listener of the ad-aware {@link ads.player.VideoPlayer}: player state, errors, video size,
 * captions and bitrate, and the playback progress, reported as content progress or, while the
 * position is inside an ad break, as ad progress.
 */
public interface AdListener {

    void onError(Exception e);

    /** playbackState: 1 idle, 2 buffering, 3 ready, 4 ended (ExoPlayer's Player.STATE_*). */
    void onPlayerStateChanged(boolean playWhenReady, int playbackState);

    void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

    void onCaptionsChanged(List<Cue> cues);

    void onBitrateChanged(long averageBitrate, float renderedFrameRate);

    /** Progress outside the ad breaks, in stream time (ms). */
    void onMediaProgress(long contentPositionMillis, long bufferedPositionMillis);

    /** Progress inside the ad break at adBreakIndex, in stream time (ms). */
    void onAdProgress(long streamPositionMillis, long remainingTimeMillis, long totalDurationMillis, int adBreakIndex);
}
