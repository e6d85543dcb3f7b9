package com.veltavo.models.enums;

/**
 * Represents Uplynk event types (SEEK/START).
 */
public enum UplynkEventType {

    /**
     * Start stream Event Type
     */
    START("start"),
    /**
     * Seek Event Type
     */
    SEEK("seek"),
    /**
     * Default
     */
    NULL("null");

    public String mValue;

    UplynkEventType(String value) {
        mValue = value;
    }

    /**
     * Get a UplynkEventType enum from its string value
     * @param eventType the string event type
     * @return the correspondent enum semantic
     */
    public static UplynkEventType fromValue(String eventType) {
        // Exact, case-sensitive match, so only "start" and "seek" parse to real event types. Null,
        // "START" or any other string gives NULL.
        for (UplynkEventType uet : values()) {
            if (uet.getValue().equals(eventType)) {
                return uet;
            }
        }
        return NULL;
    }

    /**
     * Gets the event type as a string
     * @return the string representation of the uplynk event type enum
     */
    public String getValue() {
        return mValue;
    }
}
