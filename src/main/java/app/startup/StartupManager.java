package app.startup;

import android.content.Context;

import app.util.AppUserAgentProvider;

/**
 * The one-time start-up work run by the start-up chain (AdvertisingIdTask) off the main thread,
 * before the front door is loaded: builds the User-Agent that the SDK requests send.
 */
public class StartupManager {

    public static StartupManager sInstance;

    public boolean mInitialized;

    public static synchronized StartupManager getInstance() {
        if (sInstance == null) {
            sInstance = new StartupManager();
        }
        return sInstance;
    }

    public synchronized void initialize(Context context) {
        if (mInitialized) {
            return;
        }
        // The system's HTTP agent ("Dalvik/2.1.0 (Linux; U; Android ...)"), followed by " <app name>/<version> (<code>)".
        String systemAgent = System.getProperty("http.agent");
        AppUserAgentProvider.buildUserAgent(systemAgent != null ? systemAgent : "");
        mInitialized = true;
    }
}
