/*
 * Declares one video ad: its creative, mime type, index within its ad break, and Freewheel ids and
 * parameters. For click-through, click tracking, the three quartile points and completion it
 * exposes both raw URL lists and IBeacon lists. Only the beacon lists have setters, so the URL
 * lists are read-only through this interface. Timing and impressions come from IAdContainer.
 */
package com.veltavo.models.interfaces.api.streams;

import com.annimon.stream.Optional;

import java.util.List;
import java.util.Map;

/**
 * Class to store video ad data and Freewheel parameters
 */
public interface IAd extends IAdContainer {

    // Getters

    int getIndexInAdBreak();
    String getCreative();
    String getMimeType();
    String getMoatParam();
    List<String> getClickThroughUrl();
    List<IBeacon> getClickThroughBeacon();
    List<String> getClickTrackingUrls();
    List<IBeacon> getClickTrackingBeacons();
    List<String> getFirstQuartileUrls();
    List<IBeacon> getFirstQuartileBeacons();
    List<String> getMidpointUrls();
    List<IBeacon> getMidpointBeacons();
    List<String> getThirdQuartileUrls();
    List<IBeacon> getThirdQuartileBeacons();
    List<String> getCompletionUrls();
    List<IBeacon> getCompletionBeacons();
    String getFwAdId();
    String getFwCreativeId();
    Map<String, String> getFwParameters();
    /**
     * Returns an Optional, so a caller must handle the case where no value matches the filter.
     */
    Optional<String> getFilteredFwParameters(String filter);

    // Setters

    void setClickThroughBeacon(List<IBeacon> clickThroughBeacon);
    void setClickTrackingBeacons(List<IBeacon> clickTrackingBeacons);
    void setFirstQuartileBeacons(List<IBeacon> firstQuartileBeacons);
    void setMidpointBeacons(List<IBeacon> midpointBeacons);
    void setThirdQuartileBeacons(List<IBeacon> thirdQuartileBeacons);
    void setCompletionBeacons(List<IBeacon> completionBeacons);

}
