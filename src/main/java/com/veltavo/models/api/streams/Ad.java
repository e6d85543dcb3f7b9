/*
 * Model of one creative in an ad break, holding its timing, mime type, a map of tracking event
 * names to URL lists, and a map of string parameters. Each URL getter filters the events map by a
 * fixed key and caches the result in its own list field on first use. Once a list is cached, later
 * changes to the events map are not seen by that getter. Parameter lookups scan the parameter map
 * on every call and return the first matching value. The beacon lists are separate fields that are
 * set and read directly, unrelated to the events map.
 */
package com.veltavo.models.api.streams;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import com.veltavo.models.interfaces.api.streams.IAd;
import com.veltavo.models.interfaces.api.streams.IBeacon;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Ad
        implements IAd {

    /**
     * MOAT, AD_ID and CREATIVE_ID are keys in the parameter map; the plural event names are keys
     * in the events map.
     */
    public static final String MOAT = "moat";
    public static final String AD_ID = "adId";
    public static final String CLICK_THROUGHS = "clickthroughs";
    public static final String IMPRESSIONS = "impressions";
    public static final String CLICK_TRACKINGS = "clicktrackings";
    public static final String MIDPOINTS = "midpoints";
    public static final String CREATIVE_ID = "creativeId";
    public static final String COMPLETES = "completes";
    public static final String THIRD_QUARTILES = "thirdquartiles";
    public static final String FIRST_QUARTILES = "firstquartiles";
    /**
     * The beacon lists are kept apart from the events map, and no URL getter reads them.
     */
    public List<IBeacon> impressionBeacons;
    public List<IBeacon> clickThroughBeacon;
    public List<IBeacon> midpointBeacons;
    public List<IBeacon> completionBeacons;
    public List<IBeacon> thirdQuartilesBeacons;
    public List<IBeacon> firstQuartilesBeacons;
    public List<IBeacon> clickTrackingBeacons;

    /**
     * cache used for storing collated results
     */
    public List<String> impressionBeaconURLs;
    /**
     * Like the field above, each of these lists stays null until its getter first runs. After that
     * it holds the result, even an empty list, for the life of the object.
     */
    public List<String> clickTrackingBeaconUrls;
    public List<String> clickBeaconUrls;
    public List<String> midpointBeaconUrls;
    public List<String> completionBeaconUrls;
    public List<String> thirdQuartilesBeaconUrls;
    public List<String> firstQuartileBeaconUrls;
    public double timeOffset;
    public String mimeType;
    public double duration;
    public int indexInAdBreak;
    public String creative;
    public Map<String, String> fw_parameters;
    public Map<String, List<String>> events;

    public Ad() {
    }

    /**
     * Leaves the beacon lists and URL caches null.
     */
    public Ad(final String mimeType, final double duration, final int indexInAdBreak, final String creative, final double timeOffset,  final Map<String, String> fw_parameters, final Map<String, List<String>> events) {

        this.mimeType = mimeType;
        this.duration = duration;
        this.indexInAdBreak = indexInAdBreak;
        this.creative = creative;
        this.timeOffset = timeOffset;
        this.fw_parameters = fw_parameters;
        this.events = events;
    }


    @Override
    public List<IBeacon> getClickThroughBeacon() {
        return clickThroughBeacon;
    }

    @Override public List<String> getClickThroughUrl() {
        // Example: with events {"clickthroughs": [a, b]}, the first call returns [a, b] and stores
        // it. A later call still returns [a, b] even if the events map has changed in between.
        return clickBeaconUrls == null ? (clickBeaconUrls = getFilteredBeaconUrls(CLICK_THROUGHS)) : clickBeaconUrls;
    }

    @Override
    public List<IBeacon> getClickTrackingBeacons() {
        return clickTrackingBeacons;
    }

    @Override
    public List<String> getClickTrackingUrls() {
        return clickTrackingBeaconUrls == null ? (clickTrackingBeaconUrls = getFilteredBeaconUrls(CLICK_TRACKINGS)) : clickTrackingBeaconUrls;
    }

    @Override
    public List<IBeacon> getCompletionBeacons() {
        return completionBeacons;
    }

    @Override
    public List<String> getCompletionUrls() {
        return completionBeaconUrls == null ? (completionBeaconUrls = getFilteredBeaconUrls(COMPLETES)) : completionBeaconUrls;
    }

    @Override
    public String getCreative() {
        return creative;
    }

    @Override
    public double getDuration() {
        return duration;
    }

    @Override
    public Map<String, List<String>> getEvents() {
        return events;
    }

    @Override
    public List<String> getFilteredBeaconUrls(final String key) {
        // A missing events map yields a new empty list, which the calling getter then caches like
        // any other result.
        if(getEvents() == null) {
            return new ArrayList<>();
        }
        // Map keys are unique, so at most one entry matches. The result is a new list holding that
        // entry's URLs in their order, or an empty list when the key is absent.
        return Stream.of(getEvents().entrySet())
                .filter(e -> e.getKey().equals(key))
                .flatMap(e -> Stream.of(e.getValue()))
                .collect(Collectors.toCollection(ArrayList::new));
    }

    @Override
    public Optional<String> getFilteredFwParameters(final String key) {
        // Requires a non-null parameter map, because entrySet is called without a check. The
        // result is not cached, so every call scans the map again.
        return Stream.of(getFwParameters().entrySet()).filter(e -> e.getKey().equals(key)).flatMap(e -> Stream.of(e.getValue())).findFirst();
    }

    @Override
    public List<IBeacon> getFirstQuartileBeacons() {
        return firstQuartilesBeacons;
    }

    @Override
    public List<String> getFirstQuartileUrls() {
        return firstQuartileBeaconUrls == null ? (firstQuartileBeaconUrls = getFilteredBeaconUrls(FIRST_QUARTILES)) : firstQuartileBeaconUrls;
    }

    @Override
    public String getFwAdId() {
        final Optional<String> fwAdId = getFilteredFwParameters(AD_ID);
        // Returns null when the key is absent, whereas getMoatParam returns an empty string.
        return fwAdId.isPresent() ? fwAdId.get() : null;
    }

    @Override
    public String getFwCreativeId() {
        final Optional<String> fwCreativeId = getFilteredFwParameters(CREATIVE_ID);
        return fwCreativeId.isPresent() ? fwCreativeId.get() : null;
    }

    @Override
    public Map<String, String> getFwParameters() {
        return fw_parameters;
    }

    @Override
    public List<IBeacon> getImpressionBeacons() {
        return impressionBeacons;
    }

    @Override
    public List<String> getImpressionUrls() {
        return impressionBeaconURLs == null ? (impressionBeaconURLs = getFilteredBeaconUrls(IMPRESSIONS)) : impressionBeaconURLs;
    }

    @Override
    public int getIndexInAdBreak() {
        return indexInAdBreak;
    }

    @Override
    public List<IBeacon> getMidpointBeacons() {
        return midpointBeacons;
    }

    @Override
    public List<String> getMidpointUrls() {
        return midpointBeaconUrls == null ? (midpointBeaconUrls = getFilteredBeaconUrls(MIDPOINTS)) : midpointBeaconUrls;
    }

    @Override
    public String getMimeType() {
        return mimeType;
    }

    @Override
    public String getMoatParam() {
        final Optional<String> moatParam = getFilteredFwParameters(MOAT);
        // An absent moat parameter yields an empty string rather than null.
        return moatParam.isPresent() ? moatParam.get() : "";
    }

    @Override
    public double getStartTime() {
        return timeOffset;
    }

    @Override
    public List<IBeacon> getThirdQuartileBeacons() {
        return thirdQuartilesBeacons;
    }

    @Override
    public List<String> getThirdQuartileUrls() {
        return thirdQuartilesBeaconUrls == null ? (thirdQuartilesBeaconUrls = getFilteredBeaconUrls(THIRD_QUARTILES)) : thirdQuartilesBeaconUrls;
    }

    @Override
    public void setClickThroughBeacon(final List<IBeacon> clickThroughBeacon) {
        this.clickThroughBeacon = clickThroughBeacon;
    }

    @Override
    public void setClickTrackingBeacons(final List<IBeacon> clickTrackingBeacons) {
        this.clickTrackingBeacons = clickTrackingBeacons;
    }

    @Override
    public void setCompletionBeacons(final List<IBeacon> completionBeacons) {
        this.completionBeacons = completionBeacons;
    }

    /**
     * Setters for plain fields return this so they can be chained, e.g. new
     * Ad().setMimeType(m).setDuration(d). The beacon setters return void, as IAd declares them.
     */
    public Ad setCreative(final String creative) {
        this.creative = creative;
        return this;
    }

    public Ad setDuration(final double duration) {
        this.duration = duration;
        return this;
    }

    public Ad setEvents(final Map<String, List<String>> events) {
        // Replacing the events map does not clear the cached URL lists, so getters that already
        // ran keep returning URLs from the previous map.
        this.events = events;
        return this;
    }

    @Override
    public void setFirstQuartileBeacons(final List<IBeacon> firstQuartilesBeacons) {
        this.firstQuartilesBeacons = firstQuartilesBeacons;
    }

    public Ad setFwParameters(final Map<String, String> fw_parameters) {
        // Parameter lookups are not cached, so a new map takes effect on the next getFwAdId,
        // getFwCreativeId or getMoatParam call.
        this.fw_parameters = fw_parameters;
        return this;
    }

    @Override
    public void setImpressionBeacons(final List<IBeacon> impressionBeacons) {
        this.impressionBeacons = impressionBeacons;
    }

    public Ad setIndexInAdBreak(final int indexInAdBreak) {
        this.indexInAdBreak = indexInAdBreak;
        return this;
    }

    @Override
    public void setMidpointBeacons(final List<IBeacon> midpointBeacons) {
        this.midpointBeacons = midpointBeacons;
    }

    public Ad setMimeType(final String mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    public Ad setStartTime(final double startTime) {
        // The value is stored in timeOffset, the same field that the constructor's timeOffset
        // argument fills and getStartTime returns.
        this.timeOffset = startTime;
        return this;
    }

    @Override
    public void setThirdQuartileBeacons(final List<IBeacon> thirdQuartilesBeacons) {
        this.thirdQuartilesBeacons = thirdQuartilesBeacons;
    }


}
