/*
 * Runs one token fetch. It loads the stored affiliate, which may be null, and creates a timeout
 * timer on the shared AuthManager. It then starts the web-view fetch with an EntitlementCallback
 * pointing back here, and finally starts the timer. The timer and the callback both report to the
 * same TokenListener.
 */
package app.auth;

import app.util.AppLog;

import com.veltavo.discoverygo.models.api.Affiliate;

public class AuthRunnable implements Runnable
{
    public final AuthManager authManager;
    public final AuthManager.TokenListener listener;

    public AuthRunnable(AuthManager authManager, AuthManager.TokenListener listener)
    {
        this.authManager = authManager;
        this.listener = listener;
    }

    @Override
    public void run()
    {
        Affiliate affiliate = AuthManager.loadPreviousAffiliate(authManager, AuthManager.getContext(authManager));

        if (affiliate != null)
        {
            AppLog.v();
        }
        else
        {
            AppLog.v();
        }

        // Fails the token request if no auth response arrives before the timer runs out
        authManager.mAuthTimeoutTimer = new AuthTimeoutTimer(this, 21000L, 1000L);

        // Through this runnable, the callback reaches both the timer it cancels and the listener
        // it notifies.
        AuthManager.fetchViaWebView(authManager, new EntitlementCallback(this), affiliate);
        authManager.mAuthTimeoutTimer.start();
    }
}
