/*
 * Logout callback that reacts to any result, whatever loggedOut holds, by calling AppLog.pause and
 * nothing more; the activity is held but never touched.
 */
package app.activity.listeners;

import app.main.core.activity.BaseActivity;
import app.content.fetch.AffiliateManager;
import app.util.AppLog;

public class LoginStateLogListener
        implements AffiliateManager.LogoutCallback {

        public final BaseActivity activity;

        public LoginStateLogListener(BaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResult(boolean loggedOut) {
            AppLog.pause();
        }
}
