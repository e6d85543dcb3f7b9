package com.veltavo.models.enums;

/**
 * Enum of keys for rels
 */
public enum RelEnum {

    COLLECTION_WITH_SLUG("collection_with_slug"),
    FEATURED_PAGE("featured_page"),
    FEATURED("featured"),
    POPULAR("popular"),
    RECENT("recent"),
    EVENTS("events"),
    MESSAGES("messages"),
    DEVICE_TOKEN("device_token"),
    SETTINGS("settings"),
    GET_MARKER("get_marker"),
    GET_MARKERS("get_markers"),
    ADD_MARKERS("add_markers"),
    LOCAL_WATCHLIST("local_watchlist"),
    GET_WATCHLATER("get_watchlater"),
    REMOVE_WATCHLATER("remove_watchlater"),
    UPDATE_WATCHLATER("update_watchlater"),
    ADD_WATCHLATER("add_watchlater"),
    GET_FAVORITES("get_favorites"),
    REMOVE_FAVORITES("remove_favorites"),
    UPDATE_FAVORITES("update_favorites"),
    ADD_FAVORITES("add_favorites"),
    GET_CONTINUEWATCHING("get_continuewatching"),
    VIDEOS_WITH_IDS("videos_with_ids"),
    SHOWS_BY_ID("shows_by_id"),

    NULL("null");

    public String mValue;

    RelEnum(String value) {
            mValue = value;

    }

    /**
     * Get a RelEnum enum from its string value
     * @param type the string type
     * @return the correspondent enum semantic
     */
    public static RelEnum fromValue(String type) {
        // Exact, case-sensitive match on the snake-case value: "get_markers" gives GET_MARKERS and
        // "get_marker" gives GET_MARKER. Null, unknown or differently cased strings give NULL.
        for (RelEnum re : values()) {
            if (re.getValue().equals(type)) {
                return re;
            }
        }
        return NULL;
    }

    /**
     * Gets the RelEnum as a string
     * @return the string representation of the rel enum
     */
    public String getValue() {
        return mValue;
    }
}
