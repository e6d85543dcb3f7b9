/*
 * STAND-IN for the Moat analytics SDK (com.moat.analytics.mobile.dsy), which no registry serves.
 * Written from the app's callers; only what they use. Events are recorded in memory, not sent.
 */
package com.moat.analytics.mobile.dsy;

/** Asks MoatFactory.createCustomTracker for a tracker of a player that reports its own events. */
public class ReactiveVideoTrackerPlugin {
    private final String mPartnerCode;

    public ReactiveVideoTrackerPlugin(String partnerCode) {
        mPartnerCode = partnerCode;
    }

    public String getPartnerCode() {
        return mPartnerCode;
    }
}
