/*
 * STAND-IN for the Moat analytics SDK (com.moat.analytics.mobile.dsy), which no registry serves.
 * Written from the app's callers; only what they use. Events are recorded in memory, not sent.
 */
package com.moat.analytics.mobile.dsy;

/** One ad event: its type, the ad playhead (ms) and the player volume (0..1) at that moment. */
public class MoatAdEvent {

    /** Volume to pass when the event carries no volume reading. */
    public static final Double e = Double.NaN;

    private final MoatAdEventType mEventType;
    private final Integer mAdPlayhead;
    private final Double mAdVolume;

    public MoatAdEvent(MoatAdEventType eventType, Integer adPlayhead, Double adVolume) {
        mEventType = eventType;
        mAdPlayhead = adPlayhead;
        mAdVolume = adVolume;
    }

    public MoatAdEventType getEventType() {
        return mEventType;
    }

    @Override
    public String toString() {
        return "MoatAdEvent{" + mEventType + ", playhead=" + mAdPlayhead + "ms"
                + (mAdVolume == null || mAdVolume.isNaN() ? "" : ", volume=" + mAdVolume) + "}";
    }
}
