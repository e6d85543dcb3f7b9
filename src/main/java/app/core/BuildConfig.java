package app.core;

/**
 * Build-time defaults of the app's service settings. Each can be overridden at run time through
 * AppPrefs (keys front_door_url, sdk_service_url, sdk_platform, sdk_api_key), e.g. to point the app
 * at a stand-in server.
 */
public final class BuildConfig {

    /** The front door: the API entry point whose links lead to every other endpoint. */
    public static final String API_FRONT_DOOR_URL = "https://api.media.example/frontdoor";

    /** The SDK service lookup (links to settings, My Videos, markers...) read by ApiService. */
    public static final String SDK_SERVICE_URL = "https://api.media.example/sdk";

    /** The platform the SDK settings are asked for (same value as the front-door templates' {platform}). */
    public static final String SDK_PLATFORM = "android";

    /** The client key the SDK settings are asked with (same value as the front-door templates' {key}). */
    public static final String SDK_API_KEY = "YOUR_CLIENT_ID";

    private BuildConfig() {
    }
}
