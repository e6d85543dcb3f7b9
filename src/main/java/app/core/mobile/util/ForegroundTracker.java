package app.core.mobile.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the app's started activities, so that code running outside an activity (the session
 * expiry receiver) knows whether the app is in the foreground. Registered once on the application
 * with {@link #register(Application)}.
 */
public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

    /** The activities between onStart and onStop. */
    public static int foregroundActivityCount = 0;

    public static final ForegroundTracker sInstance = new ForegroundTracker();
    public static Application sApplication;

    /** Starts counting the activities of the application (once; a new application starts from zero). */
    public static synchronized void register(Application application) {
        if (sApplication != application) {
            sApplication = application;
            foregroundActivityCount = 0;
            application.registerActivityLifecycleCallbacks(sInstance);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        foregroundActivityCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (foregroundActivityCount > 0) {
            foregroundActivityCount--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
