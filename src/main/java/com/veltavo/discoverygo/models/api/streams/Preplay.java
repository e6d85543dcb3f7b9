/*
 * Holds a stream's preplay data: a URL prefix, a raw ad map, a session id and video-view URLs. It
 * also turns the map's "breaks" entry into typed ad breaks. The object moves across processes as a
 * Parcelable, and its four fields are written and read in the same order. The derived ad-break
 * list is not written to the Parcel, so getAdBreaks rebuilds it after unparceling.
 */
package com.veltavo.discoverygo.models.api.streams;

import android.os.Parcel;
import android.os.Parcelable;

import com.annimon.stream.ComparatorCompat;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;

import com.veltavo.models.api.streams.AdBreak;
import com.veltavo.models.interfaces.api.streams.IAdBreak;
import com.veltavo.models.interfaces.api.streams.IAdContainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Preplay implements Parcelable
{
	public static final String BREAKS = "breaks";

	public static final Parcelable.Creator<Preplay> CREATOR = new Parcelable.Creator<Preplay>()
	{
		@Override
		public Preplay createFromParcel(Parcel in)
		{
			return new Preplay(in);
		}

		@Override
		public Preplay[] newArray(int size)
		{
			return new Preplay[size];
		}
	};
	public String			prefix;
	public Map				ads;
	public String			sid;
	public List<String>		videoView;

	/**
	 * The first getAdBreaks call fills this cache. Once it is set, later changes to ads are not
	 * reflected in it.
	 */
	public List<IAdBreak>	adBreaks;

	public Preplay(Parcel in)
	{
		prefix = in.readString();
		ads = (Map) in.readValue(Map.class.getClassLoader());
		sid = in.readString();
		videoView = (List<String>) in.readValue(List.class.getClassLoader());
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Wraps each map under "breaks" in an AdBreak and keeps those with a duration of zero or more.
	 * The kept breaks are sorted by start time, ascending, so start times 30, 0 and 15 become 0,
	 * 15 and 30.
	 */
	public List<IAdBreak> getAdBreaks()
	{
		if (adBreaks != null)
		{
			return adBreaks;
		}

		adBreaks = new ArrayList<>();

		// convert the nested map into a (nicely typed) list of ad breaks
		Stream.of((ArrayList) ads.get("breaks"))
				.map((Function<Map, AdBreak>) (it) -> {

					AdBreak adBreak = new AdBreak(it);
					return adBreak;

				})
				.filter((Predicate<AdBreak>) adBreak -> {

					return (adBreak.getDuration() >= 0);

				})
				.forEach((Consumer<AdBreak>) adBreak -> {

					adBreaks.add(adBreak);

				});
		Collections.sort(adBreaks, ComparatorCompat.comparingDouble(IAdContainer::getStartTime));

		return adBreaks;
	}

	public Map getAds()
	{
		return ads;
	}

	public String getPrefix()
	{
		return prefix;
	}

	public String getSessionId()
	{
		return sid;
	}

	public List<String> getVideoViewUrl()
	{
		return videoView;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(prefix);
		dest.writeValue(ads);
		dest.writeString(sid);
		dest.writeValue(videoView);
	}
}
