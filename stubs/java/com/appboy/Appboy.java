/*
 * Stand-in for the Braze (Appboy) Android SDK's com.appboy API, which no registry serves any more
 * (Braze renamed it). Called members only.
 */
package com.appboy;

import android.app.Activity;
import android.content.Context;

import com.appboy.models.outgoing.AppboyProperties;

/** The Braze client: the current user, sessions and custom events. */
public class Appboy {

    private static Appboy sInstance;

    private AppboyUser mCurrentUser = new AppboyUser(null);
    private Activity mSessionActivity;

    public static synchronized Appboy getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new Appboy();
        }
        return sInstance;
    }

    public void changeUser(String userId) {
        if (userId != null && !userId.equals(mCurrentUser.getUserId())) {
            mCurrentUser = new AppboyUser(userId);
        }
    }

    public AppboyUser getCurrentUser() {
        return mCurrentUser;
    }

    public boolean openSession(Activity activity) {
        boolean newSession = mSessionActivity == null;
        mSessionActivity = activity;
        return newSession;
    }

    public boolean closeSession(Activity activity) {
        if (mSessionActivity == activity) {
            mSessionActivity = null;
            return true;
        }
        return false;
    }

    public void logCustomEvent(String eventName, AppboyProperties properties) {
        // The stand-in has no Braze backend to send the event to.
    }
}
