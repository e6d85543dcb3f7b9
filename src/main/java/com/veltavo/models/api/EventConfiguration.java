/*
 * Holds event-reporting settings (two millisecond intervals and a URL) as a serializable bean
 * whose public fields can be read and written directly or through the getters and setters.
 */
package com.veltavo.models.api;

import app.util.CallbackUtil;

import java.io.Serializable;

public class EventConfiguration implements Serializable {
    /**
     * Stored exactly as given in milliseconds, with no range check, so zero or negative values are
     * kept.
     */
    public int batchFrequencyInMs;
    public int playbackProgressFrequencyInMs;
    public String _url;

    /**
     * Leaves both intervals at 0 and the URL null until setters or direct field writes fill them.
     */
    public EventConfiguration() {
    }

    public int getBatchFrequencyInMs() {
        return batchFrequencyInMs;
    }

    public int getPlaybackProgressFrequencyInMs() {
        return playbackProgressFrequencyInMs;
    }

    public String getUrl() {
        return _url;
    }

    public void setBatchFrequencyInMs(int batchFrequencyInMs) {
        this.batchFrequencyInMs = batchFrequencyInMs;
    }

    public void setPlaybackProgressFrequencyInMs(int playbackProgressFrequencyInMs) {
        this.playbackProgressFrequencyInMs = playbackProgressFrequencyInMs;
    }

    public void setUrl(String _url) {
        this._url = _url;
    }

    @Override
    public String toString() {

        // Lists only the two intervals, not the URL; for intervals 5000 and 1000 the text ends
        // "5000, playbackProgressFrequencyInMs = 1000".
        StringBuilder sb = CallbackUtil.startBuilder("batchFrequencyInM = ");

        sb.append(batchFrequencyInMs);
        sb.append(", playbackProgressFrequencyInMs = ");
        sb.append(playbackProgressFrequencyInMs);

        return sb.toString();
    }
}
