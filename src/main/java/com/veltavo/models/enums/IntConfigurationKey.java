package com.veltavo.models.enums;

/**
 * Enum of keys for int configuration
 */
public enum IntConfigurationKey {

    /**
     * TTL for an activation token
     */
    ACTIVATION_DEFAULT_EXPIRATION_IN_DAYS,
    /**
     * Poll interval on the activation screen
     */
    ACTIVATION_POLL_TIME_IN_MS,
    /**
     * TTL for the config API
     */
    API_CONFIGURATION_EXPIRATION_IN_MINUTES,
    /**
     * Number of Continue Watching Items returned from the API
     */
    CONTINUE_WATCHING_LIMIT,
    /**
     * Default page offset for content APIs
     */
    DEFAULT_API_OFFSET,
    /**
     * Default timeout for an API call
     */
    DEFAULT_API_TIMEOUT_IN_MS,
    /**
     * Delay after an activation
     */
    DELAY_AFTER_ACTIVATION_IN_MS,
    /**
     * Number of Favorite Shows items returned from the API
     */
    FAVORITE_SHOWS_LIMIT,
    /**
     * Number of MyVideos items returned from the API
     */
    MY_VIDEOS_LIMIT,
    /**
     * How long to wait in milliseconds when waiting for the network to reconnect.
     */
    NETWORK_RECONNECT_COOLDOWN_IN_MS,
    /**
     * How long to wait in milliseconds before apologizing for a network error.
     */
    NETWORK_RECONNECT_TIMEOUT_IN_MS,
    /**
     * Number of milliseconds for replay time
     */
    REPLAY_TIME_IN_MS,
    /**
     * Version of the shared preferences struct
     */
    SHARED_PREFERENCES_VERSION,
    /**
     * Number of milliseconds to add to playhead for skip time
     */
    SKIP_TIME_IN_MS;
}
