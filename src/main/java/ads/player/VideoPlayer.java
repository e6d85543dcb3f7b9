package ads.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import ads.player.events.AdListener;
import app.media.player.api.MediaSourceBuilder;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.id3.PrivFrame;
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The ad-aware player over ExoPlayer: plays one HLS stream whose ad breaks are stitched in on the
 * server, and reports the position every 500 ms ({@link PositionUpdater}) to its {@link AdListener}
 * as content progress or, while the position is inside an ad break, as ad progress with the index
 * of the break (the breaks are kept sorted by start time, {@link StartTimeComparator}).
 * All positions are in stream time (ms); for a live stream, from the start of playback.
 */
public class VideoPlayer implements Player.Listener, AnalyticsListener {

    public interface Id3Listener {
        void onId3Value(String id3Value);
    }

    /** An ad break of the stream: start and duration in stream time (ms). */
    public static class AdSegment {
        public final long startTime;
        public long duration;

        public AdSegment(long startTime, long duration) {
            this.startTime = startTime;
            this.duration = duration;
        }

        public boolean contains(long position) {
            return position >= startTime && position < startTime + duration;
        }
    }

    public final Context mContext;
    public final String mUrl;
    public final List<AdSegment> mAdBreaks = new ArrayList<>();
    public final MediaSourceBuilder mMediaSourceBuilder = new HlsSourceInitializer();
    public final DefaultBandwidthMeter mBandwidthMeter;
    public final SimpleExoPlayer mExoPlayer;
    public final Handler mProgressHandler = new Handler(Looper.getMainLooper());
    public final PositionUpdater mPositionUpdater = new PositionUpdater(this);

    public AdListener mAdListener;
    public Id3Listener mId3Listener;

    public long mPlayerPosition;
    public long mBufferedPosition;
    public long mLiveStreamPositionOffset;
    public boolean mLiveStreamPositionOffsetInitialized;

    public VideoPlayer(Context context, String url, List<AdSegment> adBreaks) {
        mContext = context;
        mUrl = url;
        if (adBreaks != null) {
            mAdBreaks.addAll(adBreaks);
            Collections.sort(mAdBreaks, new StartTimeComparator(this));
        }
        mBandwidthMeter = new DefaultBandwidthMeter.Builder(context).build();
        mExoPlayer = new SimpleExoPlayer.Builder(context).setBandwidthMeter(mBandwidthMeter).build();
        mExoPlayer.addListener((Player.Listener) this);
        mExoPlayer.addAnalyticsListener(this);
    }

    // Accessors for the position updater

    public static SimpleExoPlayer getExoPlayer(VideoPlayer player) {
        return player.mExoPlayer;
    }

    public static boolean isLive(VideoPlayer player) {
        return player.mExoPlayer.isCurrentWindowLive();
    }

    /** The position in the live stream's period, which stays put while the live window moves. */
    public static long getAdjustedPosition(VideoPlayer player) {
        Timeline timeline = player.mExoPlayer.getCurrentTimeline();
        long position = player.mExoPlayer.getCurrentPosition();
        if (!timeline.isEmpty()) {
            position += timeline.getWindow(player.mExoPlayer.getCurrentWindowIndex(), new Timeline.Window()).getPositionInFirstPeriodMs();
        }
        return position;
    }

    public static boolean isLiveStreamPositionOffsetInitialized(VideoPlayer player) {
        return player.mLiveStreamPositionOffsetInitialized;
    }

    public static void setLiveStreamPositionOffsetInitialized(VideoPlayer player, boolean initialized) {
        player.mLiveStreamPositionOffsetInitialized = initialized;
    }

    public static long getLiveStreamPositionOffset(VideoPlayer player) {
        return player.mLiveStreamPositionOffset;
    }

    public static void setLiveStreamPositionOffset(VideoPlayer player, long offset) {
        player.mLiveStreamPositionOffset = offset;
    }

    public static long getCurrentPosition(VideoPlayer player) {
        return player.mPlayerPosition;
    }

    public static void setPlayerPosition(VideoPlayer player, long position) {
        player.mPlayerPosition = position;
    }

    public static long getBufferedPosition(VideoPlayer player) {
        return player.mBufferedPosition;
    }

    public static void setBufferedPosition(VideoPlayer player, long position) {
        player.mBufferedPosition = position;
    }

    public static Handler getProgressHandler(VideoPlayer player) {
        return player.mProgressHandler;
    }

    // Player

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    public void setId3MetadataListener(Id3Listener listener) {
        mId3Listener = listener;
    }

    public DefaultBandwidthMeter getBandwidthMeter() {
        return mBandwidthMeter;
    }

    /** Prepares the player with the stream's media source, keeping a position sought before. */
    public void prepare(MediaSource mediaSource) {
        mExoPlayer.setMediaSource(mediaSource, false);
        mExoPlayer.prepare();
    }

    /** Starts the stream over from a clean state: positions reset and the source built and prepared again. */
    public void clearVideoState() {
        mPlayerPosition = 0;
        mBufferedPosition = 0;
        mLiveStreamPositionOffset = 0;
        mLiveStreamPositionOffsetInitialized = false;
        mMediaSourceBuilder.build(mContext, this, mUrl);
    }

    public void setRenderSurface(Surface surface) {
        mExoPlayer.setVideoSurface(surface);
    }

    public void clearRenderSurface() {
        mExoPlayer.clearVideoSurface();
    }

    public void play() {
        mExoPlayer.setPlayWhenReady(true);
        startProgressUpdates();
    }

    public void pause() {
        mExoPlayer.setPlayWhenReady(false);
    }

    public void seekTo(long positionMs) {
        mExoPlayer.seekTo(positionMs);
    }

    public void startProgressUpdates() {
        mProgressHandler.removeCallbacks(mPositionUpdater);
        mProgressHandler.post(mPositionUpdater);
    }

    public void stopProgressUpdates() {
        mProgressHandler.removeCallbacks(mPositionUpdater);
    }

    public void release() {
        stopProgressUpdates();
        mExoPlayer.removeListener((Player.Listener) this);
        mExoPlayer.removeAnalyticsListener(this);
        mExoPlayer.release();
    }

    public long getPlayerPosition() {
        return mPlayerPosition;
    }

    public long getDuration() {
        long duration = mExoPlayer.getDuration();
        return duration == C.TIME_UNSET ? 0 : duration;
    }

    // Ad breaks

    public void addAdBreak(AdSegment adBreak) {
        mAdBreaks.add(adBreak);
        Collections.sort(mAdBreaks, new StartTimeComparator(this));
    }

    public void updateAdBreak(AdSegment adBreak) {
        for (AdSegment segment : mAdBreaks) {
            if (segment.startTime == adBreak.startTime) {
                segment.duration = adBreak.duration;
            }
        }
    }

    public void removeAdBreak(long startTime) {
        for (Iterator<AdSegment> iterator = mAdBreaks.iterator(); iterator.hasNext(); ) {
            if (iterator.next().startTime == startTime) {
                iterator.remove();
            }
        }
    }

    /** Reports the position as ad progress inside an ad break, else as content progress. */
    public void notifyProgress(long currentPosition, long bufferedPosition) {
        if (mAdListener == null) {
            return;
        }
        for (int index = 0; index < mAdBreaks.size(); index++) {
            AdSegment adBreak = mAdBreaks.get(index);
            if (adBreak.contains(currentPosition)) {
                mAdListener.onAdProgress(currentPosition, adBreak.startTime + adBreak.duration - currentPosition, adBreak.duration, index);
                return;
            }
        }
        mAdListener.onMediaProgress(currentPosition, bufferedPosition);
    }

    // ExoPlayer events

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (mAdListener != null) mAdListener.onPlayerStateChanged(mExoPlayer.getPlayWhenReady(), playbackState);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        if (mAdListener != null) mAdListener.onPlayerStateChanged(playWhenReady, mExoPlayer.getPlaybackState());
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        if (mAdListener != null) mAdListener.onError(error);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        if (mAdListener != null) {
            mAdListener.onVideoSizeChanged(videoSize.width, videoSize.height, videoSize.unappliedRotationDegrees, videoSize.pixelWidthHeightRatio);
        }
    }

    @Override
    public void onCues(List<Cue> cues) {
        if (mAdListener != null) mAdListener.onCaptionsChanged(cues);
    }

    @Override
    public void onMetadata(Metadata metadata) {
        if (mId3Listener == null) {
            return;
        }
        for (int i = 0; i < metadata.length(); i++) {
            Metadata.Entry entry = metadata.get(i);
            if (entry instanceof PrivFrame) {
                mId3Listener.onId3Value(((PrivFrame) entry).owner);
            } else if (entry instanceof TextInformationFrame) {
                mId3Listener.onId3Value(((TextInformationFrame) entry).value);
            }
        }
    }

    @Override
    public void onDownstreamFormatChanged(EventTime eventTime, MediaLoadData mediaLoadData) {
        Format format = mediaLoadData.trackFormat;
        if (mAdListener != null && format != null && format.bitrate != Format.NO_VALUE) {
            mAdListener.onBitrateChanged(format.bitrate, format.frameRate == Format.NO_VALUE ? 0 : format.frameRate);
        }
    }
}
