package com.veltavo.models.enums;

/**
 * Enum representing the DAI beacon types used in App
 */
public enum BeaconTypeEnum {

    /**
     * Ad break impression
     */
    AD_BREAK_IMPRESSION("slotImpression"),
    /**
     * Ad specific impression
     */
    AD_IMPRESSION("impression"),
    /**
     * Ad reaching 25%
     */
    AD_FIRST_QUARTILE("firstquartile"),
    /**
     * Ad reaching half
     */
    AD_MIDPOINT("midpoint"),
    /**
     * Ad reaching 75%
     */
    AD_THIRD_QUARTILE("thirdquartile"),
    /**
     * Ad reaching completion
     */
    AD_COMPLETE("complete"),
    /**
     * Ad clicked
     */
    AD_CLICK_THROUGH("click"),
    /**
     * Ad clicked tracking
     */
    AD_CLICK_TRACKING("click"),
    /**
     * Video view beacon
     */
    VIDEO_VIEW("videoView"),
    /**
     * Default case
     */
    NULL("null");

    public String _value;

    BeaconTypeEnum(String value) {
        _value = value;
    }

    /**
     * Creates an enum from a string value
     * @param value string to parse
     * @return the correspondent enum semantic
     */
    public static BeaconTypeEnum fromValue(String value) {
        // Scans in declaration order and returns the first exact match. So "click" always yields
        // AD_CLICK_THROUGH, and AD_CLICK_TRACKING is never produced here. Null or unknown input
        // yields NULL.
        for (BeaconTypeEnum bte : values()) {
            if (bte.getValue().equals(value)) {
                return bte;
            }
        }
        return NULL;
    }

    /**
     * Gets the value in string form
     * @return the string value of the enum
     */
    public String getValue() {
        return _value;
    }
}
