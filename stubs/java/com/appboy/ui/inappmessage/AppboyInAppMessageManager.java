/*
 * Stand-in for the Braze (Appboy) Android SDK's com.appboy API, which no registry serves any more
 * (Braze renamed it). Called members only.
 */
package com.appboy.ui.inappmessage;

import android.app.Activity;

/** Shows in-app messages over the activity it is registered with (the stand-in shows none). */
public class AppboyInAppMessageManager {

    private static AppboyInAppMessageManager sInstance;

    private Activity mActivity;

    public static synchronized AppboyInAppMessageManager getInstance() {
        if (sInstance == null) {
            sInstance = new AppboyInAppMessageManager();
        }
        return sInstance;
    }

    public void registerInAppMessageManager(Activity activity) {
        mActivity = activity;
    }

    public void unregisterInAppMessageManager(Activity activity) {
        if (mActivity == activity) {
            mActivity = null;
        }
    }
}
