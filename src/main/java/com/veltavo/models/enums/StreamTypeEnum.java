package com.veltavo.models.enums;

/**
 * Enum representing the stream type for DAI
 */
public enum StreamTypeEnum {
    /**
     * Video on Demand
     */
    VOD("vod"),
    /**
     * Live stream
     */
    LIVE("live"),
    /**
     * Default value
     */
    NULL("null");

    public String _value;

    StreamTypeEnum(String value) {
        _value = value;
    }

    /**
     * Returns VOD for "vod" and LIVE for "live". Anything else gives NULL, including null and
     * differently cased input.
     */
    public static StreamTypeEnum fromValue(String value) {
        for (StreamTypeEnum ste : values()) {
            if (ste.getValue().equals(value)) {
                return ste;
            }
        }
        return NULL;
    }

    public String getValue() {
        return _value;
    }
}
