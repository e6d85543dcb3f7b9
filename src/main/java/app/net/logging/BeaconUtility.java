/*
 * Builds tracking beacons for ads, ad breaks and video streams, sends them through a looked-up
 * BeaconFilter, and keeps per-container records of what has been sent. Beacon lists are built from
 * the URLs an ad or ad break exposes, or from a video stream's URI template, with each URL
 * rewritten from http to https. sendBeacons only passes on beacons that are not yet marked sent.
 * recordAdBeacons does the marking and stores the beacons in the shared static AD_BEACON_TRACKER,
 * so a later call to sendBeacons skips those beacons unless they are click tracking beacons. Every
 * member is static, so all callers share the trackers and the cached service.
 */
package app.net.logging;

import app.ServiceLocator;
import app.content.api.BeaconFilter;
import app.content.api.Logger;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;
import com.damnhandy.uri.template.UriTemplate;

import com.veltavo.models.api.streams.Beacon;
import com.veltavo.models.enums.BeaconActionEnum;
import com.veltavo.models.enums.BeaconTypeEnum;
import com.veltavo.models.interfaces.api.IVideoStream;
import com.veltavo.models.interfaces.api.streams.IAd;
import com.veltavo.models.interfaces.api.streams.IAdBreak;
import com.veltavo.models.interfaces.api.streams.IAdContainer;
import com.veltavo.models.interfaces.api.streams.IBeacon;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static java.util.Collections.unmodifiableList;

public class BeaconUtility {

    public static final Logger LOG_SERVICE = ServiceLocator.getLogger();
    /**
     * Filled lazily by getBeaconService; use that method rather than reading the field directly,
     * since the field stays null until the first lookup.
     */
    public static BeaconFilter BEACON_SERVICE;
    public static final int MIN_STREAM_UPDATE_INTERVAL_S = 1;
    public static final int FIVE_MINUTES_IN_S = 5 * 60;

    /**
     * Keys are elapsed seconds; for example, TimeUnit.MINUTES.toSeconds(2) yields key 120 mapped
     * to 120. The one-second key maps to 0.
     */
    public static final Map<Long, Integer> VIDEO_VIEW_TIMES = new HashMap<>();
    static {
        VIDEO_VIEW_TIMES.put(TimeUnit.SECONDS.toSeconds(1),  0);
        VIDEO_VIEW_TIMES.put(TimeUnit.SECONDS.toSeconds(5),  5);
        VIDEO_VIEW_TIMES.put(TimeUnit.SECONDS.toSeconds(10), 10);
        VIDEO_VIEW_TIMES.put(TimeUnit.SECONDS.toSeconds(15), 15);
        VIDEO_VIEW_TIMES.put(TimeUnit.SECONDS.toSeconds(30), 30);
        VIDEO_VIEW_TIMES.put(TimeUnit.MINUTES.toSeconds(1), 60);
        VIDEO_VIEW_TIMES.put(TimeUnit.MINUTES.toSeconds(2), 120);
        VIDEO_VIEW_TIMES.put(TimeUnit.MINUTES.toSeconds(3), 180);
    }
    /**
     * A read-only view over VIDEO_VIEW_TIMES, not a copy, so anything put into the public
     * VIDEO_VIEW_TIMES map still shows through here.
     */
    public static final Map<Long, Integer> VIDEO_VIEW_TIMELINE = Collections.unmodifiableMap(VIDEO_VIEW_TIMES);

    /**
     * A tracker for all Ad Beacons for a given stream
     */
    public static final Map<IAdContainer, List<IBeacon>> AD_BEACON_TRACKER = new HashMap<>();
    /**
     * Like AD_BEACON_TRACKER, lookups depend on the key type's equals and hashCode.
     */
    public static final Map<IVideoStream, List<IBeacon>> VIDEO_STREAM_BEACON_TRACKER = new HashMap<>();

    /**
     * If the locator returns null, the field stays null and the lookup is retried on the next
     * call.
     */
    public static BeaconFilter getBeaconService() {
        if (BEACON_SERVICE == null) {
            BEACON_SERVICE = ServiceLocator.get(BeaconFilter.class);
        }

        return BEACON_SERVICE;
    }

    /**
     * Mutates the passed beacons by marking each one sent, then appends them to the container's
     * list, creating that list the first time. The list is a mutable ArrayList, which
     * addAndCheckSent relies on when it appends to it.
     */
    public static void recordAdBeacons(
        final IAdContainer container,
        final List<IBeacon> beacons
    ) {
        List<IBeacon> currentBeacons = AD_BEACON_TRACKER.get(container);

        if (currentBeacons == null) {
            currentBeacons = new ArrayList<>();
        }

        for (final IBeacon beacon : beacons) {
            beacon.setIsSent(true);
            beacon.setAction(BeaconActionEnum.SENT);
            currentBeacons.add(beacon);
        }

        // Needed for the first call, when the new list is not in the map yet.
        AD_BEACON_TRACKER.put(container, currentBeacons);
    }

    /**
     * The impression URLs are used whatever type is passed; the type only labels the resulting
     * beacons.
     */
    public static List<IBeacon> getAdBreakBeacons(
        IAdBreak iAdBreak,
        final BeaconTypeEnum type
    ) {
        return unmodifiableList(
            createBeacons(
                iAdBreak,
                iAdBreak.getImpressionUrls(),
                type
            )
        );
    }

    /**
     * Each ad event type reads its own URL list from the ad. Types without a case get a mutable
     * empty list, while the other cases return an unmodifiable one.
     */
    public static List<IBeacon> getAdBeacons(
            final IAd iAd,
            final BeaconTypeEnum type
    ) {
        switch (type) {
            case AD_IMPRESSION:
                return unmodifiableList(
                    createBeacons(
                        iAd,
                        iAd.getImpressionUrls(),
                        type
                    )
                );
            case AD_FIRST_QUARTILE:
                return unmodifiableList(
                    createBeacons(
                        iAd,
                        iAd.getFirstQuartileUrls(),
                        type
                    )
                );
            case AD_MIDPOINT:
                return unmodifiableList(
                    createBeacons(
                        iAd,
                        iAd.getMidpointUrls(),
                        type
                    )
                );
            case AD_THIRD_QUARTILE:
                return unmodifiableList(
                    createBeacons(
                        iAd,
                        iAd.getThirdQuartileUrls(),
                        type
                    )
                );
            case AD_COMPLETE:
                return unmodifiableList(
                    createBeacons(
                        iAd,
                        iAd.getCompletionUrls(),
                        type
                    )
                );
            case AD_CLICK_THROUGH:
                return unmodifiableList(
                    createBeacons(
                        iAd,
                        iAd.getClickThroughUrl(),
                        type
                    )
                );
            default:
                return new ArrayList<>();
        }
    }

    /**
     * A beacon already marked sent is skipped unless its type is AD_CLICK_TRACKING. This method
     * does not mark beacons sent itself; callers use recordAdBeacons for that. When no service is
     * available, beacons are passed over without any log line.
     */
    public static void sendBeacons(
            final List<IBeacon> iBeacons
    ) {
        if (iBeacons == null || iBeacons.isEmpty()) {
            LOG_SERVICE.error("BeaconUtility.sendBeacon: No Beacons found! Verify Ad, Ad Break, VideoStream contains events");
        } else {
            Stream.of(iBeacons)
                .forEach(beacon -> {
                    if ((beacon != null && !beacon.isSent()) || beacon.getType().equals(BeaconTypeEnum.AD_CLICK_TRACKING)) {
                        // Only allow click tracking beacons to be sent multiple times
                        if (getBeaconService() != null) {
                            // The exception is caught per beacon, so one failing beacon does not
                            // stop the rest of the list.
                            try {
                                if(getBeaconService().accepts(beacon)) {
                                    LOG_SERVICE.info("BeaconUtility.trySendBeacon: Beacon Fired! | " + beacon.toString());
                                } else {
                                    LOG_SERVICE.warn("BeaconUtility.trySendBeacon: Failed to send Beacon! Verify Beacon Service returned a valid response");
                                }
                            } catch (Exception ex) {
                                LOG_SERVICE.warn("BeaconUtility.trySendBeacon: Failed to send Beacon! |" + beacon.toString(), ex);
                            }
                        }
                    }
                });
        }
    }

    /**
     * Null or empty input gives a fresh mutable empty list. Otherwise there is one beacon per URI,
     * in input order, each bound to the container and action.
     */
    public static List<IBeacon> createBeacons(
        final IAdContainer iAdContainer,
        final List<String> uris,
        final BeaconTypeEnum action
    ) {
        if (uris == null || uris.isEmpty()) {
            return new ArrayList<>();
        }

        return Stream.of(uris)
                .map(BeaconUtility::toHttps)
                .map(uri -> new Beacon(iAdContainer, action, uri))
                .collect(Collectors.toCollection(ArrayList::new));
    }

    public static String toHttps(final String uri) {
        return uri.replaceAll("^http:", "https:");
    }

    /**
     * The template gets ct set to the stream time and init set to 1 only at time 0. For example,
     * streamTime 0 expands with ct=0 and init=1, and streamTime 12 expands with ct=12 and init=0.
     * With no template, viewUrl stays empty and a mutable empty list is returned.
     */
    public static List<IBeacon> getVideoViewBeacons(
        final IVideoStream iVideoStream,
        final int streamTime
    ) {
        String viewUrl = "";

        if (!Strings.isNullOrEmpty(iVideoStream.getParameterizedVideoViewUrl())) {
            final String viewParamUrl = iVideoStream.getParameterizedVideoViewUrl();

            final UriTemplate builder = UriTemplate.fromTemplate(viewParamUrl);
            builder.set("ct", streamTime);
            builder.set("init", Math.floor(streamTime) == 0 ? 1 : 0);
            viewUrl = builder.expand();
        }

        final BeaconTypeEnum action = BeaconTypeEnum.VIDEO_VIEW;
        final List<IBeacon> beacons = Strings.isNullOrEmpty(viewUrl)
                ? new ArrayList<>()
                : Stream.of(new String[]{viewUrl})
                    .map(BeaconUtility::toHttps)
                    .map(uri -> new Beacon(streamTime, action, uri))
                    .collect(Collectors.toCollection(ArrayList::new));

        if (beacons.isEmpty()) {
            return new ArrayList<>();
        } else {
            return unmodifiableList(beacons);
        }
    }

    /**
     * Returns false for a container that recordAdBeacons has never seen, and the beacons are then
     * not stored. Otherwise it appends them unchanged, so any unsent beacon among them makes the
     * result false.
     */
    public static boolean addAndCheckSent(final IAdContainer iAdContainer, final List<IBeacon> beacons) {
        final List<IBeacon> beaconList = AD_BEACON_TRACKER.get(iAdContainer);

        if (beaconList != null) {
            beaconList.addAll(beacons);
            return Stream.of(beaconList).allMatch((Predicate<IBeacon>) IBeacon::isSent);
        }

        return false;
    }

    /**
     * The raw entry's key is cast to long, so a key of any other type fails the cast.
     */
    public static boolean matchesViewTime(final long elapsedInSeconds, final Map.Entry entry) {

        return ((long) entry.getKey()) == elapsedInSeconds;
    }

    /**
     * Concatenates the click-through list and the click tracking list, in that order, into one
     * list. The Function cast picks the list overload of Stream.of for flatMap.
     */
    public static List<IBeacon> getClickBeacons(final IAd iAd) {
        return Stream.of(
                    iAd.getClickThroughBeacon(),
                    iAd.getClickTrackingBeacons()
                )
                .flatMap((Function<List<IBeacon>, Stream<IBeacon>>) list -> Stream.of(list))
                .collect(Collectors.toList());
    }
}
