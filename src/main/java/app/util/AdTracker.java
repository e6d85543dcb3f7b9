/*
 * Turns ad playback events into ad containers and hands them to the analytics tracker. Start,
 * complete and the three quartile events are sent at most once each, guarded by static flags
 * shared by all callers. Volume change, paused, playing and stopped are dispatched on every call.
 * Only volume change and paused carry the volume value; the others send null.
 */
package app.util;

import app.analytics.tracking.AnalyticsTracker;

import com.veltavo.discoverygo.models.vendor.MoatAdContainer;
import com.veltavo.models.interfaces.api.streams.IAd;
import com.moat.analytics.mobile.dsy.MoatAdEventType;

public class AdTracker {
    public static final String TAG = AppLog.tagFor(AdTracker.class);

    /**
     * Once a flag is true, later calls for its event return without dispatching until something
     * sets the flag back to false.
     */
    public static boolean _adStartSent = false;
    public static boolean _firstQuartileSent = false;
    public static boolean _midpointSent = false;
    public static boolean _thirdQuartileSent = false;
    public static boolean _completeSent = false;
    public static IAd _ad = null;

    /**
     * Only stops video tracking on the tracker; it does not reset the once-only flags.
     */
    public static void initTracking() {
        AnalyticsTracker.stopMoatVideoTracking();
    }

    public static void trackEvent(int duration, MoatAdEventType event, Double volume) {

        MoatAdContainer adContainer = null;
        // A null event throws NullPointerException here. An event type with no case leaves
        // adContainer null, and that null is dispatched.
        switch (event) {
            case AD_EVT_FIRST_QUARTILE:
                if (!_firstQuartileSent) {
                    adContainer = new MoatAdContainer(MoatAdEventType.AD_EVT_FIRST_QUARTILE, duration, null);
                    _firstQuartileSent = true;
                } else {
                    // Returning here, rather than breaking, skips the dispatch entirely for a
                    // repeated event.
                    return;
                }
                break;
            case AD_EVT_MID_POINT:
                if (!_midpointSent) {
                    adContainer = new MoatAdContainer(MoatAdEventType.AD_EVT_MID_POINT, duration, null);
                    _midpointSent = true;
                } else {
                    return;
                }
                break;
            case AD_EVT_THIRD_QUARTILE:
                if (!_thirdQuartileSent) {
                    adContainer = new MoatAdContainer(MoatAdEventType.AD_EVT_THIRD_QUARTILE, duration, null);
                    _thirdQuartileSent = true;
                } else {
                    return;
                }
                break;
            case AD_EVT_COMPLETE:
                if (!_completeSent) {
                    adContainer = new MoatAdContainer(MoatAdEventType.AD_EVT_COMPLETE, duration, null);
                    _completeSent = true;
                } else {
                    return;
                }
                break;
            case AD_EVT_VOLUME_CHANGE:
                adContainer = new MoatAdContainer(MoatAdEventType.AD_EVT_VOLUME_CHANGE, duration, volume);
                break;
            case AD_EVT_PAUSED:
                adContainer = new MoatAdContainer(MoatAdEventType.AD_EVT_PAUSED, duration, volume);
                break;
            case AD_EVT_PLAYING:
                adContainer = new MoatAdContainer(MoatAdEventType.AD_EVT_PLAYING, duration, null);
                break;
            case AD_EVT_START:
                if (!_adStartSent) {
                    adContainer = new MoatAdContainer(MoatAdEventType.AD_EVT_START, duration, null);
                    _adStartSent = true;
                } else {
                    return;
                }
                break;
            case AD_EVT_STOPPED:
                adContainer = new MoatAdContainer(MoatAdEventType.AD_EVT_STOPPED, duration, null);
                break;
        }
        AnalyticsTracker.dispatchMoatAdEvent(adContainer);
    }
}
