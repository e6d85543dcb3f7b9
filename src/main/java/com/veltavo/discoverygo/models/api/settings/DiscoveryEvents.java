/*
 * Plain holder for two frequency settings kept as strings, so any caller needing a number must
 * parse them and handle a null or non-numeric value. It is not Parcelable and has no constructor
 * logic.
 */
package com.veltavo.discoverygo.models.api.settings;

/**
 * The DiscoveryEvents block retrieved from the settings endpoint.
 */

public class DiscoveryEvents {
    public String batchFrequencyInMs;
    public String playbackProgressFrequencyInMs;

    public String getBatchFrequencyInMs() {
        return batchFrequencyInMs;
    }

    public void setBatchFrequencyInMs(String batchFrequencyInMs) {
        this.batchFrequencyInMs = batchFrequencyInMs;
    }

    public String getPlaybackProgressFrequencyInMs() {
        return playbackProgressFrequencyInMs;
    }

    public void setPlaybackProgressFrequencyInMs(String playbackProgressFrequencyInMs) {
        this.playbackProgressFrequencyInMs = playbackProgressFrequencyInMs;
    }
}
