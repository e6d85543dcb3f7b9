/*
 * Builds an ad break from a decoded API map and answers timing questions about it. The map
 * constructor copies the break's fields and turns each raw ad map into an Ad. The ads are placed
 * back to back from the break's time offset, and the break duration is then set from them. Stream
 * positions in milliseconds are converted to seconds and compared against these start times and
 * durations to find the playing ad and its progress. Tracking URLs come from the events map, keyed
 * by event name, and impression URLs are cached after the first lookup.
 */
package com.veltavo.models.api.streams;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import com.veltavo.models.enums.AdPosition;
import com.veltavo.models.interfaces.api.streams.IAd;
import com.veltavo.models.interfaces.api.streams.IAdBreak;
import com.veltavo.models.interfaces.api.streams.IBeacon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/// Start time of the ad break in the stream in seconds
/// Length of the ad break in seconds

public class AdBreak implements IAdBreak{
	/**
	 * Divisor that turns millisecond stream positions into the seconds used by timeOffset,
	 * duration and the ad start times.
	 */
	public final Double MILLISECONDS_IN_SECOND = 1000.0;
	public static final String ADS = "ads";
	public static final String BREAK_END = "breakEnd";
	public static final String BREAK_ID = "breakId";
	public static final String CREATIVE = "creative";
	public static final String DURATION = "duration";
	public static final String EVENTS = "events";
	public static final String FW_PARAMETERS = "fw_parameters";
	public static final String IMPRESSIONS = "impressions";
	public static final String MIME_TYPE = "mimeType";
	public static final String POSITION = "position";
	public static final String TIME_OFFSET = "timeOffset";
	public static final String TYPE = "type";
	public List<IAd> ads;
	/**
	 * Maps an event name to its tracking URLs and is read by getFilteredBeaconUrls; it is null
	 * when the source map has no events entry.
	 */
	public Map<String, List<String>> events;
    public List<IBeacon> impressionBeacons;
    /**
     * Cache filled by getImpressionUrls on its first call; it stays null until then.
     */
    public List<String> impressionBeaconUrls;
    public String breakId;
    public Double duration;
    public Double timeOffset;
    public Double breakEnd;
    public String position;
    public String type;
    public boolean isActive;
    public String creative;

    public AdBreak() {}

    @SuppressWarnings("unchecked")
	public AdBreak(Map contentFromApi)
	{
        ArrayList ads = (ArrayList)contentFromApi.get(ADS);
        this.ads = new ArrayList<>();
        events = (Map<String, List<String>>) contentFromApi.get(EVENTS);
        breakId = (String)contentFromApi.get(BREAK_ID);
        timeOffset = (Double)contentFromApi.get(TIME_OFFSET);
        position = (String)contentFromApi.get(POSITION);
        type = (String)contentFromApi.get(TYPE);
        isActive = true;
        creative = (String)contentFromApi.get(CREATIVE);
        breakEnd = (Double)contentFromApi.get(BREAK_END);
        // This duration is provisional: setAdBreakDuration at the end of the constructor replaces
        // it, for example with the sum of the ad durations.
        if(breakEnd != null){
        	duration = breakEnd - timeOffset;
		}
       
        // The map must hold an ads list, because assembleAds calls size on it. Ads are built
        // before the duration is set because setAdBreakDuration reads them.
        assembleAds((ArrayList)contentFromApi.get(ADS));
        setAdBreakDuration(contentFromApi);
	}

	@SuppressWarnings("unchecked")
	private void assembleAds(List<Map> ads)
	{
		// Each ad starts where the previous one ends: with timeOffset 30 and ad durations 15 and
		// 10, the start times are 30 and 45.
		Double adStartTime = timeOffset;
		for(int counter = 0; counter < ads.size(); counter++)
		{
			Map ad = ads.get(counter);

			final Map fwParameters;
			// A missing fw_parameters or events entry gives the ad an empty map rather than null.
			if(ad.containsKey(FW_PARAMETERS))
			{
				fwParameters = (Map) ad.get(FW_PARAMETERS);
			}
			else
			{
                fwParameters = new HashMap<String, String>();
            }
            Map events;
            if(ad.containsKey(EVENTS))
            {
                events = (Map) ad.get(EVENTS);
            } else {
                events = new HashMap();
            }
            IAd adder = new Ad().setMimeType((String) ad.get(MIME_TYPE))
                                .setDuration((Double) ad.get(DURATION))
								.setIndexInAdBreak(counter)
								.setStartTime(adStartTime)
								.setCreative((String) ad.get(CREATIVE))
                                .setFwParameters(fwParameters).setEvents(events);
			this.ads.add(adder);
			// Unboxing a missing duration throws NullPointerException here.
			adStartTime += (Double) ad.get(DURATION);
		}
	}

	private void setAdBreakDuration(Map contentFromApi) {
	    // With a non-empty ad list the duration is the sum of the ad durations. With no ads the
	    // map's duration value is used, and a missing value throws NullPointerException on
	    // unboxing.
	    if(getAds() != null && !getAds().isEmpty()){
            setDuration(Stream.of(getAds()).mapToDouble((IAd a) -> a.getDuration()).sum());
		} else {
            setDuration( ((Double) contentFromApi.get(DURATION)).doubleValue());
        }
    }

	public IAd getAdFromStreamPosition(long streamPosition)
	{
		final Double streamTimePosition = streamPosition / MILLISECONDS_IN_SECOND;

		// Intervals are half-open, so a position equal to the break end, or outside the break,
		// returns null. With ads at 30–45 and 45–55, a position of 47500 ms is 47.5 s and selects
		// the second ad.
		if(streamTimePosition >= timeOffset && streamTimePosition < timeOffset+duration)
		{
			Double adOffset = timeOffset;
			for (IAd ad : ads) {
                if(streamTimePosition >= adOffset && streamTimePosition < (adOffset + ad.getDuration())){
					return ad;
				}
				adOffset += ad.getDuration();
			}

		}

		return null;
	}

	public int getAdProgressInAdBreakForStreamPosition(IAd ad, long streamPosition){

	    // An ad that is not in this break gives index -1, so the loop is skipped and the offset is
	    // just timeOffset.
	    int adIndex = getAds().indexOf(ad);
	    Double streamTimePosition = streamPosition / MILLISECONDS_IN_SECOND;
	    Double offset = 0.0;
	    for (int i = 0; i < adIndex; i++){
	        offset += getAds().get(i).getDuration();
        }

        offset += timeOffset;

        final Double currentTime = streamTimePosition - offset;

        // Gives the percent of the ad elapsed, truncated by intValue. For the second ad starting
        // at 45 with duration 10, a position of 47500 ms gives 2.5 / 10 * 100 = 25. The value is
        // not clamped, so positions outside the ad give results below 0 or above 100.
        final Double result = currentTime / ad.getDuration() * 100;


	    return result.intValue();
    }

	public List<IAd> getAds() {
		return this.ads;
	}

	public Double getBreakEnd(){
		return breakEnd;
	}

    public String getBreakId() {
        return this.breakId;
    }


    public String getCreative() {
        return this.creative;
    }

	public double getDuration() {
		return this.duration;
	}

	public double getEndTime() {
	    return timeOffset + duration;
	}

	public Map<String, List<String>> getEvents() {
		return this.events;
	}

	public List<String> getFilteredBeaconUrls(String beaconType){

        if(getEvents() == null){
            return new ArrayList<>();
        }
        // Only the entry whose key equals beaconType exactly is kept. Its URLs are copied into a
        // fresh ArrayList, which is empty when no key matches.
        return Stream.of(getEvents().entrySet())
                .filter(e->e.getKey().equals(beaconType))
                .flatMap((Map.Entry<String, List<String>> c)->Stream.of(c.getValue()))
                .collect(Collectors.toCollection(ArrayList::new));

    }

    public List<IBeacon> getImpressionBeacons() {
        return this.impressionBeacons;
    }

    public List<String> getImpressionUrls() {
        // Computed once, so later changes to events are not reflected in the cached list.
        if(impressionBeaconUrls == null){
            impressionBeaconUrls = getFilteredBeaconUrls(IMPRESSIONS);
        }
        return this.impressionBeaconUrls;
    }

    public AdPosition getPosition() {
       // Converts the raw position string through AdPosition.fromValue on every call.
       return AdPosition.fromValue(position);
    }

    public double getStartTime() {
        return this.timeOffset;
    }

	public String getType() {
		return this.type;
	}

	public boolean isActive() {
		return this.isActive;
	}

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setCreative(String creative) {
        this.creative = creative;
    }

    public void setDuration(Double duration) {
        this.duration = duration;
    }

    public void setImpressionBeacons(List<IBeacon> impressionBeacons) {
        this.impressionBeacons = impressionBeacons;
    }
}
