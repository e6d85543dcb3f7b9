package app;

import android.content.Context;

import app.auth.AppPrefs;

/**
 * The SDK's service settings: the service lookup URL, the platform and the API key. Each is read
 * from AppPrefs, which falls back to the defaults in app.core.BuildConfig.
 */
public class AppConfig {

    public final Context mContext;

    public AppConfig(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public String getServiceUrl() {
        return AppPrefs.getServiceUrl(mContext);
    }

    public String getPlatform() {
        return AppPrefs.getPlatform(mContext);
    }

    public String getApiKey() {
        return AppPrefs.getApiKey(mContext);
    }
}
