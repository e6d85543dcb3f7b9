package app.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;

import app.content.fetch.SettingsManager;
import app.core.BuildConfig;

import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.discoverygo.models.api.Affiliate;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The app's preferences, kept in the app's default SharedPreferences file ("<package>_preferences"):
 * service settings (front door, SDK service), sign-in state, the local My Videos lists used while
 * signed out, user choices and the flags of one-time events.
 */
public class AppPrefs {

    /** The default SharedPreferences file of the app ("&lt;package&gt;_preferences"). */
    public static final String PREFS_NAME_SUFFIX = "_preferences";

    // Service settings (defaults in app.core.BuildConfig)
    public static final String KEY_FRONT_DOOR_URL = "front_door_url";
    public static final String KEY_SERVICE_URL = "sdk_service_url";
    public static final String KEY_PLATFORM = "sdk_platform";
    public static final String KEY_API_KEY = "sdk_api_key";

    // Sign-in
    public static final String KEY_USER_AUTHENTICATED = "user_authenticated";
    public static final String KEY_LAST_LOGGED_IN_AFFILIATE = "last_logged_in_affiliate";
    public static final String KEY_GAUTH_AFFILIATE = "gauth_affiliate";
    public static final String KEY_REFRESH_TOKEN = "refresh_token";
    public static final String KEY_AUTH_SESSION_TTL = "auth_session_ttl";
    public static final String KEY_LOGOUT_CLICKED = "logout_clicked";
    public static final String KEY_CACHED_NETWORK_CODES = "cached_network_codes";
    public static final String KEY_ADS_BUMPER_ENABLED = "ads_bumper_enabled";
    public static final String KEY_DEVICE_ID = "device_id";

    // Local lists
    public static final String KEY_CONTINUE_WATCHING = "continue_watching";
    public static final String KEY_FAVORITES = "favorites";
    public static final String KEY_PAGEABLE_WATCHLIST = "pageable_watchlist";
    public static final String KEY_WATCHED_VIDEOS = "watched_videos";

    // User choices and one-time flags
    public static final String KEY_STREAMING_OVER_CELLULAR = "streaming_over_cellular";
    public static final String KEY_STREAMING_OVER_CELLULAR_MESSAGE = "streaming_over_cellular_message";
    public static final String KEY_PUSH_NOTIFICATIONS = "push_notifications";
    public static final String KEY_FIRST_LAUNCH_AFTER_INSTALL = "first_launch_after_install";
    public static final String KEY_CHROMECAST_FTU_SHOWN = "chromecast_ftu_shown";
    public static final String KEY_CHROMECAST_RECEIVER_ID = "chromecast_receiver_id";

    /** The receiver id the cast manager falls back to (see DiscoveryCastManager.initialize). */
    public static final String DEFAULT_CHROMECAST_RECEIVER_ID = "YOUR_CAST_APP_ID";

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(context.getPackageName() + PREFS_NAME_SUFFIX, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getPrefs(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        if (value == null) {
            getPrefs(context).edit().remove(key).apply();
        } else {
            getPrefs(context).edit().putString(key, value).apply();
        }
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPrefs(context).getBoolean(key, defaultValue);
    }

    public static boolean getBooleanOrFalse(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putBoolean2(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    // region service settings

    public static String getFrontDoorUrl() {
        return getFrontDoorUrl(DiscoveryApplication.getAppContext());
    }

    public static String getFrontDoorUrl(Context context) {
        return getString(context, KEY_FRONT_DOOR_URL, BuildConfig.API_FRONT_DOOR_URL);
    }

    /**
     * The front door's host (and port), with a trailing slash: "api.media.example/".
     */
    public static String getFrontdoorDomain(Context context) {
        Uri frontDoor = Uri.parse(getFrontDoorUrl(context));
        return frontDoor.getEncodedAuthority() + "/";
    }

    public static String getServiceUrl(Context context) {
        return getString(context, KEY_SERVICE_URL, BuildConfig.SDK_SERVICE_URL);
    }

    public static String getPlatform(Context context) {
        return getString(context, KEY_PLATFORM, BuildConfig.SDK_PLATFORM);
    }

    public static String getApiKey(Context context) {
        return getString(context, KEY_API_KEY, BuildConfig.SDK_API_KEY);
    }

    // endregion

    // region sign-in

    public static boolean isUserAuthenticated(Context context) {
        return getBooleanOrFalse(context, KEY_USER_AUTHENTICATED);
    }

    public static void setUserAuthenticated(Context context, boolean authenticated) {
        putBoolean(context, KEY_USER_AUTHENTICATED, authenticated);
    }

    public static Affiliate getLastLoggedInAffiliate(Context context) {
        return getAffiliate(context, KEY_LAST_LOGGED_IN_AFFILIATE);
    }

    public static void setLastLoggedInAffiliate(Context context, Affiliate affiliate) {
        putAffiliate(context, KEY_LAST_LOGGED_IN_AFFILIATE, affiliate);
    }

    public static Affiliate getGauthAffiliate(Context context) {
        return getAffiliate(context, KEY_GAUTH_AFFILIATE);
    }

    public static void setGauthAffiliate(Context context, Affiliate affiliate) {
        putAffiliate(context, KEY_GAUTH_AFFILIATE, affiliate);
    }

    public static Affiliate getAffiliate(Context context, String key) {
        String json = getString(context, key, null);
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, Affiliate.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void putAffiliate(Context context, String key, Affiliate affiliate) {
        putString(context, key, affiliate == null ? null : new Gson().toJson(affiliate));
    }

    public static String getRefreshToken(Context context) {
        return getString(context, KEY_REFRESH_TOKEN, null);
    }

    public static void setRefreshToken(Context context, String refreshToken) {
        putString(context, KEY_REFRESH_TOKEN, refreshToken);
    }

    public static void setAuthSessionTtl(Context context, String ttl) {
        putString(context, KEY_AUTH_SESSION_TTL, ttl);
    }

    public static void setLogoutClicked(Context context, boolean clicked) {
        putBoolean(context, KEY_LOGOUT_CLICKED, clicked);
    }

    /** The network codes ("a|b|c") of the last networks answer, or null before the first one. */
    public static String getCachedNetworkCodes(Context context) {
        return getString(context, KEY_CACHED_NETWORK_CODES, null);
    }

    public static void setCachedNetworkCodes(Context context, String networkCodes) {
        putString(context, KEY_CACHED_NETWORK_CODES, networkCodes);
    }

    public static boolean isAdsBumperEnabled(Context context) {
        return getBooleanOrFalse(context, KEY_ADS_BUMPER_ENABLED);
    }

    public static void setAdsBumperEnabled(Context context, boolean enabled) {
        putBoolean(context, KEY_ADS_BUMPER_ENABLED, enabled);
    }

    /**
     * The device's id for ad targeting: the Android id, or a random id kept from the first call when
     * the device has none.
     */
    public static String getDeviceId(Context context) {
        String deviceId = getString(context, KEY_DEVICE_ID, null);
        if (deviceId == null) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (deviceId == null || deviceId.isEmpty()) {
                deviceId = UUID.randomUUID().toString();
            }
            putString(context, KEY_DEVICE_ID, deviceId);
        }
        return deviceId;
    }

    // endregion

    // region local lists (JSON)

    public static String getContinueWatching(Context context) {
        return getString(context, KEY_CONTINUE_WATCHING, null);
    }

    public static void setContinueWatching(Context context, String json) {
        putString(context, KEY_CONTINUE_WATCHING, json);
    }

    public static String getFavorites(Context context) {
        return getString(context, KEY_FAVORITES, null);
    }

    public static void setFavorites(Context context, String json) {
        putString(context, KEY_FAVORITES, json);
    }

    public static String getPageableWatchlist(Context context) {
        return getString(context, KEY_PAGEABLE_WATCHLIST, null);
    }

    public static void setPageableWatchlist(Context context, String json) {
        putString(context, KEY_PAGEABLE_WATCHLIST, json);
    }

    public static String getWatchedVideos(Context context) {
        return getString(context, KEY_WATCHED_VIDEOS, null);
    }

    public static void setWatchedVideos(Context context, String json) {
        putString(context, KEY_WATCHED_VIDEOS, json);
    }

    /** The strings stored under the key, in the order they were added. */
    public static String[] getStringArray(Context context, String key) {
        List<String> list = getStringList(context, key);
        return list.toArray(new String[0]);
    }

    /**
     * Adds the value to the strings stored under the key.
     *
     * @return true if it was added, false if it was there already
     */
    public static boolean addToStringArray(Context context, String key, String value) {
        List<String> list = getStringList(context, key);
        if (value == null || list.contains(value)) {
            return false;
        }
        list.add(value);
        putString(context, key, new Gson().toJson(list));
        return true;
    }

    public static List<String> getStringList(Context context, String key) {
        String json = getString(context, key, null);
        List<String> list = null;
        if (json != null) {
            try {
                list = new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {}.getType());
            } catch (RuntimeException e) {
                list = null;
            }
        }
        return list != null ? list : new ArrayList<>();
    }

    // endregion

    // region user choices and one-time flags

    public static boolean isStreamingOverCellularEnabled(Context context) {
        return getBoolean(context, KEY_STREAMING_OVER_CELLULAR, true);
    }

    public static void setStreamingOverCellularEnabled(Context context, boolean enabled) {
        putBoolean(context, KEY_STREAMING_OVER_CELLULAR, enabled);
    }

    /** Whether the "streaming over cellular" notice has been acknowledged. */
    public static boolean isStreamingOverCellularMessage(Context context) {
        return getBooleanOrFalse(context, KEY_STREAMING_OVER_CELLULAR_MESSAGE);
    }

    public static void setStreamingOverCellularMessage(Context context, boolean acknowledged) {
        putBoolean(context, KEY_STREAMING_OVER_CELLULAR_MESSAGE, acknowledged);
    }

    public static boolean isPushNotificationsEnabled(Context context) {
        return getBoolean(context, KEY_PUSH_NOTIFICATIONS, true);
    }

    public static boolean isFirstLaunchAfterInstall(Context context) {
        return getBoolean(context, KEY_FIRST_LAUNCH_AFTER_INSTALL, true);
    }

    public static void setFirstLaunchAfterInstall(Context context, boolean firstLaunch) {
        putBoolean(context, KEY_FIRST_LAUNCH_AFTER_INSTALL, firstLaunch);
    }

    public static boolean isChromecastFTUShown(Context context) {
        return getBooleanOrFalse(context, KEY_CHROMECAST_FTU_SHOWN);
    }

    public static void setChromecastFTUShown(Context context, boolean shown) {
        putBoolean(context, KEY_CHROMECAST_FTU_SHOWN, shown);
    }

    /**
     * The Chromecast receiver application id: the stored one, else the one from the settings
     * endpoint (entries.chromecast.applicationID) once loaded, else the default.
     */
    public static String getChromecastReceiverId(Context context) {
        String receiverId = getString(context, KEY_CHROMECAST_RECEIVER_ID, null);
        if (receiverId == null && SettingsManager.getInstance().getSettings() != null) {
            try {
                receiverId = SettingsManager.getInstance().getSettings().getChromecastAppId();
            } catch (Exception e) {
                receiverId = null;
            }
        }
        return receiverId != null ? receiverId : DEFAULT_CHROMECAST_RECEIVER_ID;
    }

    public static void setChromecastReceiverId(Context context, String receiverId) {
        putString(context, KEY_CHROMECAST_RECEIVER_ID, receiverId);
    }

    // endregion
}
