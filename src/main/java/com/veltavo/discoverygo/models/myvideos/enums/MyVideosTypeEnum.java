package com.veltavo.discoverygo.models.myvideos.enums;

/**
 * Centralized Enum file to contain all different My Videos items types.
 */
public enum MyVideosTypeEnum {

    /**
     * Watchlist type items.
     */
    WATCHLIST("watchlist"),

    /**
     * Continue Watching type items.
     */
    CONTINUE_WATCHING("continue_watching"),

    /**
     * Favorites type items.
     */
    FAVORITES("favorites");

    //region Member variables

    /**
     * Holds the String value of My Videos Type.
     */
    public String mValue;

    //endregion

    /**
     * Constructor
     *
     * @param value My Videos Type Enum value.
     */
    MyVideosTypeEnum(final String value) {
        mValue = value;
    }

    /**
     * Returns the corresponding Type based on plain String given.
     *
     * @param value String value of the requested Type.
     * @return My Videos Type Enum.
     */
    public static MyVideosTypeEnum fromValue(final String value) {
        for (MyVideosTypeEnum type : MyVideosTypeEnum.values()) {
            // Exact, case-sensitive match on the wire value. A null value never matches, so it
            // ends in the exception below rather than a null result.
            if (type.getValue().equals(value)) {
                return type;
            }
        }
        // Unknown strings throw instead of returning null, so callers must handle
        // IllegalArgumentException for values outside these three.
        throw new IllegalArgumentException("Cannot get Type from '" + value + "'");
    }

    /**
     * Returns the String value of this My Videos Type.
     *
     * @return String value of this My Videos Type.
     */
    public String getValue() {
        return mValue;
    }

}
