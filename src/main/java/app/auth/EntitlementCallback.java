/*
 * AuthListener that ends a fetch started by AuthRunnable. Each of its three outcomes cancels the
 * shared timeout timer, so the timer cannot also report, and then notifies the runnable's
 * TokenListener. On a redirect, the affiliate token is applied first and the entitlement token is
 * then read and passed on.
 */
package app.auth;

import android.content.Context;

import app.util.AppLog;

import com.veltavo.discoverygo.models.api.Affiliate;

public class EntitlementCallback implements AuthManager.AuthListener
{
    public final AuthRunnable authRunnable;

    public EntitlementCallback(AuthRunnable authRunnable)
    {
        this.authRunnable = authRunnable;
    }

    @Override
    public void onAuthRedirect(Context context, Affiliate affiliate, String formHtml)
    {
        authRunnable.authManager.mAuthTimeoutTimer.cancel();
        // This must run before the next line, which reads the token that this call applies.
        AuthManager.applyAffiliateToken(authRunnable.authManager, context, affiliate, formHtml);
        authRunnable.listener.onTokenReceived(AuthManager.getEntitlementToken(authRunnable.authManager));
    }

    @Override
    public void onAuthCompleted()
    {
        AppLog.i();
        authRunnable.authManager.mAuthTimeoutTimer.cancel();
        authRunnable.listener.onTokenReady();
    }

    @Override
    public void onAuthFailed()
    {
        AppLog.w();
        // Stop auth timeout timer
        authRunnable.authManager.mAuthTimeoutTimer.cancel();

        authRunnable.listener.onTokenError(new Throwable("Entitlement token error"));
    }

}
