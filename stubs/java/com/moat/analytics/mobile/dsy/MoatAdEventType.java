/*
 * STAND-IN for the Moat analytics SDK (com.moat.analytics.mobile.dsy), which no registry serves.
 * Written from the app's callers; only what they use. Events are recorded in memory, not sent.
 */
package com.moat.analytics.mobile.dsy;

/** Video ad events the app reports. */
public enum MoatAdEventType {
    AD_EVT_START,
    AD_EVT_FIRST_QUARTILE,
    AD_EVT_MID_POINT,
    AD_EVT_THIRD_QUARTILE,
    AD_EVT_COMPLETE,
    AD_EVT_PAUSED,
    AD_EVT_PLAYING,
    AD_EVT_STOPPED,
    AD_EVT_VOLUME_CHANGE
}
