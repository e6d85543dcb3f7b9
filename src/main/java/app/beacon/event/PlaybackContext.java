/*
 * Mutable holder of the current playback state: stream, ad, ad break, content, beacon and two
 * positions. ContentEvent and its subclasses read it in applyDataContext. Every setter returns
 * this, so a context can be built in one chained expression. Nothing is validated, so any getter
 * returns null for a part not yet set.
 */
package app.beacon.event;

import analytics.contract.StreamPlaybackInfo;

import com.veltavo.models.interfaces.api.IMediaContent;
import com.veltavo.models.interfaces.api.IVideoStream;
import com.veltavo.models.interfaces.api.streams.IAd;
import com.veltavo.models.interfaces.api.streams.IAdBreak;
import com.veltavo.models.interfaces.api.streams.IBeacon;

public class PlaybackContext implements StreamPlaybackInfo {

    /**
     * Returned by getStream; ContentEvent reads its session id, so it must be set before an event
     * is applied.
     */
    public IVideoStream videoStream;
    /**
     * Read by AdEvent for the duration and the creative, creative-id and ad-id values.
     */
    public IAd ad;
    /**
     * Read by both AdEvent and AdBreakEvent for the break id, and by AdBreakEvent for the
     * duration.
     */
    public IAdBreak adBreak;
    public double currentStreamPosition;
    public double currentContentPosition;
    /**
     * ContentEvent reads its id and type the first time it builds its content identity.
     */
    public IMediaContent content;
    /**
     * ContentEvent takes its action, type and URL from this beacon.
     */
    public IBeacon beacon;

    public PlaybackContext setBeacon(IBeacon beacon) {
        this.beacon = beacon;
        return this;
    }

    public PlaybackContext setCurrentStreamPosition(double time) {
        currentStreamPosition = time;
        return this;
    }

    /**
     * Returns the value set through setCurrentStreamPosition; ContentEvent copies it into
     * streamPosition.
     */
    @Override
    public double getContentPosition() { return currentStreamPosition; }

    public IAd getAd() {
        return ad;
    }

    public IAdBreak getAdBreak() {
        return adBreak;
    }

    public IBeacon getBeacon() {
        return beacon;
    }

    public IMediaContent getContent() {
        return content;
    }

    public PlaybackContext setAd(IAd ad) {
        this.ad = ad;
        return this;
    }

    /**
     * Returns the value set through setCurrentContentPosition; ContentEvent copies it into
     * contentPosition.
     */
    @Override
    public double getStreamPosition() { return currentContentPosition; }

    public PlaybackContext setAdBreak(IAdBreak adBreak) {
        this.adBreak = adBreak;
        return this;
    }

    @Override
    public IVideoStream getStream() {
        return videoStream;
    }

    public PlaybackContext setVideoStream(IVideoStream videoStream) {
        this.videoStream = videoStream;
        return this;
    }

    public PlaybackContext setCurrentContentPosition(double time) {
        currentContentPosition = time;
        return this;
    }

    public PlaybackContext setContent(IMediaContent content) {
        this.content = content;
        return this;
    }
}
