package app.analytics.tracking;

import android.app.Activity;
import android.content.Context;

import com.appboy.Appboy;
import com.appboy.AppboyUser;
import com.appboy.models.outgoing.AppboyProperties;
import com.appboy.ui.inappmessage.AppboyInAppMessageManager;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * The app's gateway to Braze (Appboy): sessions, the signed-in user, custom events and custom
 * user attributes, and the in-app message manager.
 */
public class AppboyManager {

    public static AppboyManager sInstance;

    /** The activity the in-app message manager is registered with, if any. */
    public WeakReference<Activity> mInAppActivity = new WeakReference<>(null);

    public static synchronized AppboyManager getInstance() {
        if (sInstance == null) {
            sInstance = new AppboyManager();
        }
        return sInstance;
    }

    public void changeUser(Context context, String userId) {
        Appboy.getInstance(context).changeUser(userId);
    }

    public void openSession(Activity activity) {
        Appboy.getInstance(activity).openSession(activity);
    }

    public void closeSession(Activity activity) {
        Appboy.getInstance(activity).closeSession(activity);
    }

    public void registerInAppManager(Activity activity) {
        AppboyInAppMessageManager.getInstance().registerInAppMessageManager(activity);
        mInAppActivity = new WeakReference<>(activity);
    }

    public void unregisterInAppManager(Activity activity) {
        AppboyInAppMessageManager.getInstance().unregisterInAppMessageManager(activity);
        if (mInAppActivity.get() == activity) {
            mInAppActivity = new WeakReference<>(null);
        }
    }

    /**
     * Called when the current activity is (or is not) the video player. While it is, the in-app
     * message manager is unregistered, so Braze keeps its messages until another activity registers.
     */
    public void setVideoPlayerActivity(boolean isVideoPlayerActivity) {
        Activity activity = mInAppActivity.get();
        if (isVideoPlayerActivity && activity != null) {
            unregisterInAppManager(activity);
        }
    }

    public void logCustomEvent(Context context, String eventName, Map<String, String> properties) {
        AppboyProperties appboyProperties = new AppboyProperties();
        if (properties != null) {
            for (Map.Entry<String, String> property : properties.entrySet()) {
                appboyProperties.addProperty(property.getKey(), property.getValue());
            }
        }
        Appboy.getInstance(context).logCustomEvent(eventName, appboyProperties);
    }

    public void setAttributeString(Context context, String key, String value) {
        AppboyUser user = Appboy.getInstance(context).getCurrentUser();
        if (user != null) {
            user.setCustomUserAttribute(key, value);
        }
    }

    public void setAttributeBoolean(Context context, String key, boolean value) {
        AppboyUser user = Appboy.getInstance(context).getCurrentUser();
        if (user != null) {
            user.setCustomUserAttribute(key, value);
        }
    }

    public void incrementAttribute(Context context, String key, int increment) {
        AppboyUser user = Appboy.getInstance(context).getCurrentUser();
        if (user != null) {
            user.incrementCustomUserAttribute(key, increment);
        }
    }

    public void setAttributeArray(Context context, String key, String[] values) {
        AppboyUser user = Appboy.getInstance(context).getCurrentUser();
        if (user != null) {
            user.setCustomAttributeArray(key, values);
        }
    }

    public void addToCustomAttributeArray(Context context, String key, String value) {
        AppboyUser user = Appboy.getInstance(context).getCurrentUser();
        if (user != null) {
            user.addToCustomAttributeArray(key, value);
        }
    }
}
