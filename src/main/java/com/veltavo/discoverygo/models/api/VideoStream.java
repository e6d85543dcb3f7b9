/*
 * Holds a playback stream's URLs, captions, cue points and vendor attributes, and maps times
 * between the stream timeline, which includes ad breaks, and the content timeline, which leaves
 * them out. Ad breaks come from the vendor attributes' UpLynk preplay data through getAdBreaks.
 * Every time conversion and ad query goes through that method, and its first successful call
 * attaches tracking beacons to each break and ad. The expiry time from the URL token and the
 * parameterized video view URL are worked out lazily and cached in fields. Parcelling writes and
 * reads five fields in matching order, and the cached values are rebuilt after reading.
 */
package com.veltavo.discoverygo.models.api;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.util.CallbackUtil;
import com.annimon.stream.Stream;
import app.net.logging.AdUtils;
import app.net.logging.BeaconUtility;
import app.util.AppLog;
import app.util.TimeUtils;

import com.veltavo.discoverygo.models.api.streams.VendorAttributes;
import com.veltavo.models.enums.BeaconTypeEnum;
import com.veltavo.models.interfaces.api.IVideoStream;
import com.veltavo.models.interfaces.api.streams.IAdBreak;
import com.veltavo.models.interfaces.api.streams.IAdContainer;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VideoStream implements Parcelable, IVideoStream {
	
	public String TAG = AppLog.tagFor(VideoStream.class);
	/**
	 * Equals 1000, the milliseconds in a second. The InMs conversions divide by it before
	 * converting and multiply by it afterwards, and getExpiryTimestamp uses it to turn seconds
	 * into milliseconds.
	 */
	public final long MILLISECOND_TO_SECOND = TimeUnit.SECONDS.toMillis(1);
	public String streamUrl;
	public String ssdaiStreamUrl;
	public List<Caption> captions;
	public List<Integer> cuePoints;
	public VendorAttributes vendorAttributes;
	/**
	 * Cached expiry in milliseconds. A value of 0 means it has not been derived yet or could not
	 * be parsed, so getExpiryTimestamp tries again on the next call. It is not written to a
	 * Parcel, and being transient it is not Java-serialized either.
	 */
	public transient long mExpiryTimestamp;
	public String parameterizedVideoViewUrl;
	/**
	 * Makes setupAdBeacons do its work once per instance. The flag is not parcelled, so an
	 * unparcelled copy starts at false.
	 */
	public boolean isAdBeaconsInitialized = false;

	public VideoStream() {
	}

	/**
	 * Walks the breaks in list order, skipping those that end before the time and stopping at the
	 * first one that has not ended, so only that break is tested, with inclusive bounds. Example:
	 * with breaks 0–30 and 100–130, time 110 skips the first break and matches the second; time 50
	 * stops at the second break and returns false.
	 */
	public boolean isWithinAdBreak(Double time) {
		boolean res = false;
		for (IAdBreak adBreak : getAdBreaks()) {
			if (time > adBreak.getEndTime()) {
				// Already past this break.
				continue;
			}
			else {
				if (time >= adBreak.getStartTime() && time <= adBreak.getEndTime()) {
					// Current time is within this break.
					res = true;
				}
				break;
			}
		}
		return res;
	}

	/**
	 * Each break that starts strictly before the running value adds its duration, and since
	 * streamTime grows, later breaks are compared with the shifted value. Example: with breaks
	 * starting at 0 (30 long) and 130 (20 long), content 100 becomes 130, which is not past 130,
	 * so the result is 130; content 101 becomes 131 and then 151.
	 */
	public Double convertContentTimeToStreamTime(Double contentTime) {
		Double streamTime = contentTime;
		for (IAdContainer adBreak : getAdBreaks()) {
			if (streamTime > adBreak.getStartTime()) {
				// If the break starts before the time then add the break's duration.
				streamTime += adBreak.getDuration();
			}
		}
		return streamTime;
	}

	public long convertContentTimeToStreamTimeInMs(Long contentTime) {
		// A Long divided by the long constant gives a long, so the Long overload runs on whole
		// seconds. For example, 5500 ms becomes 5 s before converting, and the result is
		// multiplied back to milliseconds.
		return convertContentTimeToStreamTime(contentTime / MILLISECOND_TO_SECOND) * MILLISECOND_TO_SECOND;
	}

	public Double convertStreamTimeToContentTimeInMs(Double contentTime) {
		// A Double divided by the long constant gives a double, so the Double overload runs and
		// fractional seconds are kept.
		return convertStreamTimeToContentTime(contentTime / MILLISECOND_TO_SECOND) * MILLISECOND_TO_SECOND;
	}

	/**
	 * Subtract out the durations of any breaks whose end time happens before streamTime.
	 */
	public Double convertStreamTimeToContentTime(Double streamTime) {
		// With breaks 0–30 and 130–150, stream time 140 passes the first break (offset 30) and
		// lies inside the second (offset +10), giving content 100. Stream time 160 passes both
		// breaks (offset 50), giving 110.
		Double offset = 0.0;
		Double contentTime = null;
		for (IAdBreak adBreak : getAdBreaks()) {
			if (streamTime > adBreak.getEndTime()) {
				offset += adBreak.getDuration();
			}
			else {
				//If the streamtime is in the middle of the adbreak (and not at the start + stop, then add the difference between start and current time to the offset)
				if (streamTime > adBreak.getStartTime() && streamTime < adBreak.getEndTime()) {
					// As a result, any stream time inside a break maps to the content time at that
					// break's start.
					offset += streamTime - adBreak.getStartTime();
				}

				// Stops at the first break that has not ended, so later breaks never add to the
				// offset.
				break;
			}
		}
		contentTime = streamTime - offset;
		return contentTime;
	}

	public long convertStreamTimeToContentTime(Long streamTimeInMs) {
		// The value is passed through without unit conversion, and longValue drops the fractional
		// part of the result.
		return convertStreamTimeToContentTime((double) (streamTimeInMs)).longValue();
	}

	public long convertStreamTimeToContentTimeInMs(Long streamTimeInMs) {
		// Integer division drops sub-second milliseconds before converting, just as in
		// convertContentTimeToStreamTimeInMs.
		return convertStreamTimeToContentTime(streamTimeInMs / MILLISECOND_TO_SECOND) * MILLISECOND_TO_SECOND;
	}

	public long convertContentTimeToStreamTime(Long contentTimeInMs) {
		// Widened to double unchanged, converted, then truncated by longValue.
		return convertContentTimeToStreamTime((double) (contentTimeInMs)).longValue();
	}

	/**
	 * Checks whether the given time falls inside an ad break, using decimal precision.
	 */
	public boolean isContentTimeWithinAdBreak(Double contentTime) {
		// Uses the same scan as isWithinAdBreak, comparing the given time directly with each
		// break's bounds.
		boolean res = false;
		for (IAdBreak adBreak : getAdBreaks()) {
			Double test = contentTime - adBreak.getEndTime();
			if (contentTime > adBreak.getEndTime()) {
				//We are beyond any of this adBreak
				continue;
			}
			else {
				if (contentTime >= adBreak.getStartTime() && contentTime <= adBreak.getEndTime()) {
					// Current time is within this break.
					res = true;
				}
				break;
			}
		}
		return res;
	}

	@Override
	public boolean hasPreRoll() {
		// Each of these has-queries checks every break from getAdBreaks against the matching
		// AdUtils predicate, so an empty list gives false.
		return Stream.of(getAdBreaks())
				.anyMatch(AdUtils::isPrerollBreak);
	}

	@Override
	public boolean hasPostRoll() {
		return Stream.of(getAdBreaks())
				.anyMatch(AdUtils::isPostrollBreak);
	}

	@Override
	public boolean hasEmptyAdBreak() {
		return Stream.of(getAdBreaks())
				.anyMatch(AdUtils::isEmptyAdBreak);
	}

	@Override
	public boolean hasEmptyPreRollAdBreak() {
		return Stream.of(getAdBreaks())
				.anyMatch(AdUtils::isEmptyPrerollBreak);
	}

	@Override
	public boolean hasEmptyPostRollAdBreak() {
		return Stream.of(getAdBreaks())
				.anyMatch(AdUtils::isEmptyPostrollBreak);
	}

	/**
	 * Takes the leading run of breaks that start strictly before the time in seconds (from
	 * TimeUtils.toSeconds), keeps the last one, and returns it only if it is active and has a
	 * positive duration. A time of 0 or less, or no qualifying break, gives null. Example: with
	 * breaks at 0 s and 200 s and a time of 250000 ms, both qualify, and the 200 s break is
	 * returned if active.
	 */
	public IAdBreak getLastActiveAdBreak(long contentTimeInMs) {
		IAdBreak breakToReturn = null;
		long timeInSeconds = TimeUtils.toSeconds(contentTimeInMs);
		if (contentTimeInMs > 0) {
			IAdBreak lastBreak = null;
			for (IAdBreak brk : getAdBreaks()) {
				if (isCandidateAdBreak(timeInSeconds, brk)) {
					lastBreak = brk;
				} else {
					break;
				}
			}

			if (shouldSetLastAdBreakToCandidate(lastBreak)) {
				breakToReturn = lastBreak;
			}
		}

		return breakToReturn;
	}

	private boolean isCandidateAdBreak(long time, IAdBreak adBreak) {
		return time > adBreak.getStartTime();
	}

	private boolean shouldSetLastAdBreakToCandidate(IAdBreak adBreak) {
		//making sure that the the last adBreak matches the criteria to be returned
		return adBreak != null && adBreak.isActive() && adBreak.getDuration() > 0;

	}

	/**
	 * An out-of-range index is caught, and no break is changed.
	 */
	public void setAdBreakToInactive(int index) {
		try {
			getAdBreaks().get(index).setActive(false);
		} catch (IndexOutOfBoundsException error) {
			String.format("Error accessing AdBreak with given index: %d", index);
			AppLog.release();
		}
	}

	@Override
	public String getParameterizedVideoViewUrl() {
		// Built once from the first video view URL with the {ct} and {init} placeholders appended,
		// then cached. When there are no URLs, the cached value, possibly null, is returned as it
		// is.
		if (Strings.isNullOrEmpty(parameterizedVideoViewUrl) && !getVideoViewBeaconUrl().isEmpty()) {
			parameterizedVideoViewUrl = CallbackUtil.concat(getVideoViewBeaconUrl().get(0), "&ct={ct}&init={init}");
		}
		return parameterizedVideoViewUrl;
	}

	@Override
	public List<String> getVideoViewBeaconUrl() {
		// Falls back to a new empty list when the preplay has no video view URLs, so a returned
		// list can be checked with isEmpty.
		return vendorAttributes.getUpLynk().getPreplay().getVideoViewUrl() != null ? vendorAttributes.getUpLynk().getPreplay().getVideoViewUrl() : new ArrayList<>();
	}

	@Override
	public String getSessionId() {
		return vendorAttributes.getUpLynk().getPreplay().getSessionId();
	}

	public String getStreamUrl() {
		return streamUrl;
	}

	public String getSsdaiStreamUrl() {
		return ssdaiStreamUrl;
	}

	public void setSsdaiStreamUrl(String url) {
		ssdaiStreamUrl = url;
	}

	public long getExpiryTimestamp() {
		// Derived lazily from the hdnts query parameter, split on '~'. The first part that starts
		// with 'exp=', ignoring case and surrounding spaces, supplies seconds. Example:
		// '~exp=1000~' gives 1000, minus 30 is 970, times 1000 is 970000 ms.
		if (mExpiryTimestamp == 0 && (streamUrl != null && !streamUrl.isEmpty())) {
			Uri uri = Uri.parse(streamUrl);
			if (uri != null) {
				String hdnts = uri.getQueryParameter("hdnts");
				if (hdnts != null && !hdnts.trim().isEmpty()) {
					try {
						String[] hdntsValues = hdnts.split("~");
						if (hdntsValues.length > 0) {
							for (String value : hdntsValues) {
								if (value != null && value.trim().toLowerCase().startsWith("exp=")) {
									mExpiryTimestamp = Long.parseLong(value.trim().toLowerCase().replace("exp=", ""));
									mExpiryTimestamp -= 30; // Expire 30s early.
									mExpiryTimestamp *= MILLISECOND_TO_SECOND; // Convert sec to milliseconds.
									break;
								}
							}
						}
					} catch (Exception e) {
						// A non-numeric exp value leaves the field at 0, so the next call parses
						// again.
						mExpiryTimestamp = 0;
					}
				}
			}
		}
		return mExpiryTimestamp;
	}

	public List<Caption> getCaptions() {
		return captions;
	}

	public Caption getCaptionByType(Caption.CaptionFileType captionFileType) {
		for (Caption caption : captions) {
			if (captionFileType.equals(caption.getFileType())) {
				return caption;
			}
		}
		return null;
	}

	public List<Integer> getCuePoints() {
		// Created lazily and stored in the field, so callers get a list they can add to.
		if (cuePoints == null) {
			cuePoints = new ArrayList<>();
		}
		return cuePoints;
	}

	/**
	 * Read fresh from the vendor data on every call. A NullPointerException anywhere along the
	 * chain, or during beacon setup, yields a new empty list that is not stored.
	 */
	public List<IAdBreak> getAdBreaks() {
		List<IAdBreak> mAdBreaks = null;
		try {
			mAdBreaks = vendorAttributes.getUpLynk().getPreplay().getAdBreaks();
			setupAdBeacons(mAdBreaks);
		} catch (NullPointerException exception) {
			mAdBreaks = new ArrayList<>();
		}
		return mAdBreaks;
	}

	private void setupAdBeacons(final List<IAdBreak> adBreaks) {
		// Runs only for a non-null list and only until the flag is set. After that, the beacons
		// built the first time are left in place.
		if (adBreaks != null && !isAdBeaconsInitialized) {
			Stream.of(adBreaks).forEach((adBreak) -> {
				adBreak.setImpressionBeacons(BeaconUtility.getAdBreakBeacons(adBreak, BeaconTypeEnum.AD_BREAK_IMPRESSION));
				Stream.of(adBreak.getAds()).forEach((ad) -> {
					ad.setImpressionBeacons(BeaconUtility.getAdBeacons(ad, BeaconTypeEnum.AD_IMPRESSION));
					ad.setFirstQuartileBeacons(BeaconUtility.getAdBeacons(ad, BeaconTypeEnum.AD_FIRST_QUARTILE));
					ad.setMidpointBeacons(BeaconUtility.getAdBeacons(ad, BeaconTypeEnum.AD_MIDPOINT));
					ad.setThirdQuartileBeacons(BeaconUtility.getAdBeacons(ad, BeaconTypeEnum.AD_THIRD_QUARTILE));
					ad.setCompletionBeacons(BeaconUtility.getAdBeacons(ad, BeaconTypeEnum.AD_COMPLETE));
					ad.setClickThroughBeacon(BeaconUtility.getAdBeacons(ad, BeaconTypeEnum.AD_CLICK_THROUGH));
					ad.setClickTrackingBeacons(BeaconUtility.getAdBeacons(ad, BeaconTypeEnum.AD_CLICK_TRACKING));
				});
			});
			isAdBeaconsInitialized = true;
		}
	}

	public VendorAttributes getVendorAttributes() {
		return vendorAttributes;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// This write order must match the read order in the Parcel constructor.
		parcel.writeString(streamUrl);
		parcel.writeString(ssdaiStreamUrl);
		parcel.writeList(captions);
		parcel.writeList(cuePoints);
		parcel.writeValue(vendorAttributes);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<VideoStream> CREATOR = new Creator<VideoStream>() {
		@Override
		public VideoStream createFromParcel(Parcel in) {
			return new VideoStream(in);
		}

		@Override
		public VideoStream[] newArray(int size) {
			return new VideoStream[size];
		}
	};

	/**
	 * Reads the fields in the order writeToParcel wrote them. Captions and cue points start as
	 * empty lists that readList fills.
	 */
	public VideoStream(Parcel in) {
		streamUrl = in.readString();
		ssdaiStreamUrl = in.readString();
		captions = new ArrayList<>();
		in.readList(captions, Caption.class.getClassLoader());
		cuePoints = new ArrayList<>();
		in.readList(cuePoints, Integer.class.getClassLoader());
		vendorAttributes = (VendorAttributes) in.readValue(VendorAttributes.class.getClassLoader());
	}

}
