package com.veltavo.models.enums;

/**
 * Enum representing the DAI ad positions in App.
 */
public enum AdPosition {

    /**
     * Preroll
     */
    PREROLL("preroll"),
    /**
     * Midroll
     */
    MIDROLL("midroll"),
    /**
     * Postroll
     */
    POSTROLL("postroll"),
    /**
     * Default case
     */
    NULL("null");

    public String _value;

    AdPosition(String value) {
        _value = value;
    }

    /**
     * Creates an enum from a string value
     * @param value string to parse
     * @return the correspondent enum semantic
     */
    public static AdPosition fromValue(String value) {
        // The match is exact and case-sensitive. Null or unknown input falls through to NULL, as
        // does the literal "null".
        for (AdPosition adp : values()) {
            if (adp.getValue().equals(value)) {
                return adp;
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
