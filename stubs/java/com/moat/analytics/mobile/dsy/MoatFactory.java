/*
 * STAND-IN for the Moat analytics SDK (com.moat.analytics.mobile.dsy), which no registry serves.
 * Written from the app's callers; only what they use. Events are recorded in memory, not sent.
 */
package com.moat.analytics.mobile.dsy;

/** Creates trackers. */
public class MoatFactory {

    public static MoatFactory create() {
        return new MoatFactory();
    }

    public ReactiveVideoTracker createCustomTracker(ReactiveVideoTrackerPlugin plugin) {
        return new ReactiveVideoTracker(plugin.getPartnerCode());
    }
}
