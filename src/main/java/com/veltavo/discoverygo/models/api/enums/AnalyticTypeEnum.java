/*
 * Maps each kind of analytics event to the lowercase string used for it, with NULL as the
 * catch-all that fromValue returns for a string no constant carries.
 */
package com.veltavo.discoverygo.models.api.enums;

public enum AnalyticTypeEnum {
    LOGGED_IN("logged_in"),
    VISITED_SHOW("visited_show"),
    WATCHED_VIDEO("watched_video"),
    AD_START("ad_start"),
    WATCHED_LIVE_CHANNEL("watched_live_channel"),
    NULL("null");

    public String mValue;

    AnalyticTypeEnum(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }

    /**
     * Scans the constants in order and compares each one's string with equals. A null or unknown
     * argument matches none and yields NULL instead of throwing, so fromValue("ad_start") gives
     * AD_START and fromValue("ad") gives NULL.
     */
    public static AnalyticTypeEnum fromValue(String value) {
        for (AnalyticTypeEnum t : AnalyticTypeEnum.values()) {
            if (t.getValue().equals(value)) {
                return t;
            }
        }
        return NULL;
    }
}
