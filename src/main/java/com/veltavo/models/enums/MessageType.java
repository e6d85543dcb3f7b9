/*
 * Sorts the application's message and error kinds into general application errors and the rest
 * through isAnApplicationError. A null type counts as general, and each constant appears in
 * exactly one of the switch's two case lists.
 */
package com.veltavo.models.enums;

/**
 * Types of messages and errors shown by the application.
 */
public enum MessageType {
    AFFILIATE_LOGIN_ERROR,
    CURATEDLIST_ERROR,
    FEATURED_COLLECTION_ERROR,
    FEATURED_SCREEN_ERROR,
    GENRES_ERROR,
    GEOBLOCK_ERROR,
    HOME_SCREEN_ERROR,
    HOME_FEATURED_SCREEN,
    LIVESTREAM_ERROR,
    MINIMUM_VERSION_ERROR,
    MORE_SHOWS_ERROR,
    NETWORKS_ERROR,
    NETWORK_CONNECTION_ERROR,
    POPULAR_COLLECTION_ERROR,
    RECENT_COLLECTION_ERROR,
    SEARCH_ERROR,
    SETTINGS_ERROR,
    SHOWS_ERROR,
    SIGN_IN_ERROR,
    STREAMING_OVER_CELLUAR_DISABLED_ERROR,
    STREAMING_OVER_CELLUAR_ENABLED,
    STREAM_FORBIDDEN_ERROR,
    UNAUTHORIZED_CONTENT_ERROR,
    UNKNOWN_APPLICATION_ERROR,
    UP_NEXT_ERROR,
    VIDEO_PLAYER_ERROR,
    VIDEO_PLAYER_PLAYBACK_ERROR,
    WATCH_LIST,
    WELCOME_PAGES_ERROR;

    /**
     * Whether the given type is a general application error; a null type counts as one.
     */
    public static boolean isAnApplicationError(MessageType type) {

        // Null is checked first because switching on a null enum throws NullPointerException.
        if (type == null) {
            return true;
        }

        switch (type) {

            // Screen and content-loading failures return true here, including HOME_FEATURED_SCREEN
            // and WATCH_LIST, whose names lack the _ERROR suffix.
            case CURATEDLIST_ERROR:
            case FEATURED_COLLECTION_ERROR:
            case FEATURED_SCREEN_ERROR:
            case GENRES_ERROR:
            case HOME_SCREEN_ERROR:
            case HOME_FEATURED_SCREEN:
            case LIVESTREAM_ERROR:
            case MORE_SHOWS_ERROR:
            case NETWORKS_ERROR:
            case POPULAR_COLLECTION_ERROR:
            case RECENT_COLLECTION_ERROR:
            case SHOWS_ERROR:
            case UNKNOWN_APPLICATION_ERROR:
            case UP_NEXT_ERROR:
            case VIDEO_PLAYER_ERROR:
            case VIDEO_PLAYER_PLAYBACK_ERROR:
            case WATCH_LIST:
            case WELCOME_PAGES_ERROR:
                return true;

            // These return false, including STREAMING_OVER_CELLUAR_ENABLED, which names no error.
            case AFFILIATE_LOGIN_ERROR:
            case GEOBLOCK_ERROR:
            case MINIMUM_VERSION_ERROR:
            case NETWORK_CONNECTION_ERROR:
            case SEARCH_ERROR:
            case SETTINGS_ERROR:
            case SIGN_IN_ERROR:
            case STREAMING_OVER_CELLUAR_DISABLED_ERROR:
            case STREAMING_OVER_CELLUAR_ENABLED:
            case STREAM_FORBIDDEN_ERROR:
            case UNAUTHORIZED_CONTENT_ERROR:
                return false;

            // Every current constant has its own case, so only a constant missing from both lists
            // reaches this branch and counts as not an application error.
            default:
                return false;
        }
    }

}
