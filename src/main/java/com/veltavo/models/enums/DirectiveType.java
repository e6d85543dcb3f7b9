package com.veltavo.models.enums;

/**
 * Represents directive types.
 */
public enum DirectiveType {

    /**
     * Adjust Seek Position
     */
    ADJUST_SEEK_POSITION("AdjustSeekPosition"),
    /**
     * Fast Forward
     */
    FASTFORWARD("FastForward"),
    /**
     *  Next video
     */
    NEXT("Next"),
    /**
     * Pause video
     */
    PAUSE("Pause"),
    /**
     * Previous video
     */
    PREVIOUS("Previous"),
    /**
     * Play video
     */
    PLAY("Play"),
    /**
     * Rewind
     */
    REWIND("Rewind"),
    /**
     * Search and display results
     */
    SEARCH_AND_DISPLAY_RESULTS("SearchAndDisplayResults"),
    /**
     * Search and play a video
     */
    SEARCH_AND_PLAY("SearchAndPlay"),
    /**
     * Start over
     */
    STARTOVER("StartOver"),
    /**
     * Default
     */
    NULL("null");

    public String mValue;

    DirectiveType(String value) {
        mValue = value;
    }

    /**
     * Get a DirectiveType enum from its string value
     * @param directive the string directive type
     * @return the correspondent enum semantic
     */
    public static DirectiveType fromValue(String directive) {
        // Case-sensitive exact match on the values above: "SearchAndPlay" gives SEARCH_AND_PLAY,
        // but "searchandplay" gives NULL. Null input also gives NULL, since equals(null) is false.
        for (DirectiveType dt : values()) {
            if (dt.getValue().equals(directive)) {
                return dt;
            }
        }
        return NULL;
    }

    /**
     * Gets the directive type as a string
     * @return the string representation of the directive type enum
     */
    public String getValue() {
        return mValue;
    }
}
