package app.activity.listeners;

import app.content.fetch.AffiliateManager;
import app.util.AppLog;

public class LoginStateLogListener
        implements AffiliateManager.LogoutCallback {

        public final DiscoveryBaseActivity activity;

        public LoginStateLogListener(DiscoveryBaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResult(boolean loggedOut) {
            AppLog.pause();
        }
}
