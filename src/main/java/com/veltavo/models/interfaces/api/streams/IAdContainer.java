/*
 * Declares the timing, event URL map, impression URLs and beacons that both IAd and IAdBreak
 * inherit, plus filtering of beacon URLs by a string.
 */
package com.veltavo.models.interfaces.api.streams;

import java.util.List;
import java.util.Map;

/**
 * Interface defining Video Ad Data
 */
public interface IAdContainer {

    // Filter

    List<String> getFilteredBeaconUrls(String filter);

    // Getters

    double getStartTime();
    double getDuration();
    Map<String, List<String>> getEvents();
    List<String> getImpressionUrls();
    List<IBeacon> getImpressionBeacons();

    // Setters

    void setImpressionBeacons(List<IBeacon> impressionBeacons);
}
