/*
 * On a logout result, calls AppLog.pause and recreates the activity on the UI thread through
 * RecreateOnLoginRunnable. The loggedOut flag is not checked, so both outcomes recreate.
 */
package app.activity.listeners;

import app.main.core.activity.BaseActivity;
import app.content.fetch.AffiliateManager;
import app.util.AppLog;

public class LoginStateListener
        implements AffiliateManager.LogoutCallback {

    public final BaseActivity activity;

    public LoginStateListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean loggedOut) {
        AppLog.pause();

        activity.runOnUiThread(new RecreateOnLoginRunnable(LoginStateListener.this)); // recreate UI
    }
}
