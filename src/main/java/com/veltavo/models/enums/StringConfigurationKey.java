package com.veltavo.models.enums;

/**
 * Enum of keys for string configuration
 */
public enum StringConfigurationKey {

    /**
     * Google Ad CSID format string
     */
    AD_CSID_FORMAT,
    /**
     * Property's Google Ad customer ID
     */
    AD_CUSTOMER_ID,
    /**
     * Google Ad Debug Flag
     */
    AD_DEBUG,
    /**
     * Google Ad Keywords format string
     */
    AD_KEY_VALUES_FORMAT,
    /**
     * Property's Google Ad Network ID
     */
    AD_NETWORK_ID,
    /**
     * Property's Google Ad Profile
     */
    AD_PROFILE,
    /**
     * Property's ASIN for Amazon KDP
     */
    AMAZON_ASIN,
    /**
     * Configuration API Url
     */
    API_CONFIGURATION_URL,
    /**
     * Content API Url, include placeholders
     */
    API_CONTENT_URL,
    /**
     * For associating image aspect ratio with the correspondent string returned from the API
     */
    API_IMAGE_DEFAULT_ASPECT_RATIO,
    /**
     * For associating image aspect ratio with the correspondent string returned from the API
     */
    API_IMAGE_ORIGINAL_ASPECT_RATIO,
    /**
     * For associating image aspect ratio with the correspondent string returned from the API
     */
    API_IMAGE_SQUARE_ASPECT_RATIO,
    /**
     * Width of image to ask from backend
     */
    API_IMAGE_WIDTH,
    /**
     * API platform name
     */
    API_PLATFORM,
    /**
     * User Settings API Url
     */
    API_SETTINGS_URL,
    /**
     * Brand Name
     */
    BRAND_NAME,
    /**
     * Auth Application Client ID
     */
    CLIENT_ID,
    /**
     * Auth Application Client Secret
     */
    CLIENT_SECRET,
    /**
     * Screen title for Continue Watching screen
     */
    CONTINUE_WATCHING_TITLE,
    /**
     * Conviva Account specific customer key
     */
    CONVIVA_CUSTOMER_KEY,
    /**
     * Conviva custom gateway url
     */
    CONVIVA_GATEWAY_URL,
    /**
     * Default error message for new errors introduced.
     */
    DEFAULT_ERROR_MESSAGE,
    /**
     * Default minimum version error message if the message can't be retrieved from the server.
     */
    DEFAULT_MINIMUM_VERSION_ERROR,
    /**
     * Unauthorized default alert text
     */
    DEFAULT_UNAUTHORIZED_CONTENT,
    /**
     * Error Message for User Trying To view Unauthorized content
     */
    ERROR_UNKNOWN_UNAUTHORIZED_CONTENT,
    /**
     * Screen title for Favorite Shows screen
     */
    FAVORITE_SHOWS_TITLE,
    /**
     * Google Analytics Tracking ID
     */
    GA_TRACKING_ID,
    /**
     * HLS Version which is required by the Video Player
     */
    HLS_VERSION,
    /**
     * Property Live stream time zone identifier
     */
    LIVE_TIME_ZONE_ID,
    /**
     * Screen title for My Videos screen
     */
    MY_VIDEOS_TITLE,
    /**
     * App name for Nielsen app ID
     */
    NIELSEN_APP_NAME,
    /**
     * Nielsen app ID to send on Nielsen analytics
     */
    NIELSEN_APP_ID,
    /**
     * Nielsen client ID to send on Nielsen analytics
     */
    NIELSEN_CLIENT_ID,
    /**
     * Nielsen endpoint for Nielsen analytics
     */
    NIELSEN_ENDPOINT,
    /**
     * Subbrand name for Nielsen app ID
     */
    NIELSEN_SUBBRAND,
    /**
     * The partner id
     */
    PARTNER_ID,
    /**
     * Platform name on which the app runs
     */
    PLATFORM_FRIENDLY_NAME,
    /**
     * Property Type
     */
    PROPERTY_TYPE,
    /**
     * Auth Application Redirect URI
     */
    REDIRECT_URI,
    /**
     * User Agent String used for Video Player
     */
    VIDEO_PLAYER_USER_AGENT;
}
