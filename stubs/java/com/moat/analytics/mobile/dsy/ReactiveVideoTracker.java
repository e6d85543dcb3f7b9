/*
 * STAND-IN for the Moat analytics SDK (com.moat.analytics.mobile.dsy), which no registry serves.
 * Written from the app's callers; only what they use. Events are recorded in memory, not sent.
 */
package com.moat.analytics.mobile.dsy;

import android.app.Activity;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tracks one video ad: trackVideoAd starts it with the ad's ids, duration and view, dispatchEvent
 * records the player's events until stopTracking.
 */
public class ReactiveVideoTracker {
    private final String mPartnerCode;
    private final List<MoatAdEvent> mEvents = new ArrayList<>();
    private WeakReference<Activity> mActivity = new WeakReference<>(null);
    private WeakReference<View> mAdView = new WeakReference<>(null);
    private Map<String, String> mAdIds = Collections.emptyMap();
    private Integer mAdDuration;
    private boolean mTracking;

    ReactiveVideoTracker(String partnerCode) {
        mPartnerCode = partnerCode;
    }

    public synchronized void setActivity(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    /** Starts tracking an ad; returns false when this tracker already tracked one. */
    public synchronized boolean trackVideoAd(Map<String, String> adIds, Integer duration, View adView) {
        if (mTracking || mAdDuration != null) {
            return false;
        }
        mAdIds = adIds == null ? Collections.<String, String>emptyMap() : new HashMap<>(adIds);
        mAdDuration = duration;
        mAdView = new WeakReference<>(adView);
        mTracking = true;
        return true;
    }

    /** Records the event while tracking. */
    public synchronized void dispatchEvent(MoatAdEvent event) {
        if (!mTracking || event == null) {
            return;
        }
        mEvents.add(event);
        if (event.getEventType() == MoatAdEventType.AD_EVT_COMPLETE || event.getEventType() == MoatAdEventType.AD_EVT_STOPPED) {
            mTracking = false;
        }
    }

    public synchronized void stopTracking() {
        mTracking = false;
    }

    /** The events recorded so far, oldest first. */
    public synchronized List<MoatAdEvent> getEvents() {
        return Collections.unmodifiableList(new ArrayList<>(mEvents));
    }
}
