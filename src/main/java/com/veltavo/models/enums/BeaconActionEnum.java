package com.veltavo.models.enums;

/**
 * Enum representing the DAI beacon actions used in App
 */
public enum BeaconActionEnum {

    /**
     * Beacons sent
     */
    SENT("sent"),
    /**
     * Acknowledged beacons
     */
    ACKNOWLEDGED("acknowledged"),
    /**
     * Default case
     */
    NULL("null");

    public String _value;

    BeaconActionEnum(String value) {
        _value = value;
    }

    /**
     * Creates an enum from a string value
     * @param value string to parse
     * @return the correspondent enum semantic
     */
    public static BeaconActionEnum fromValue(String value) {
        // The match is exact and case-sensitive. Null input gives NULL because equals(null) is
        // false, and so does any unknown action string.
        for (BeaconActionEnum bae : values()) {
            if (bae.getValue().equals(value)) {
                return bae;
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
