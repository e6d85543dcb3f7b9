/*
 * TokenListener that turns each token outcome into an AuthManager notification and then releases
 * the token-requestor semaphore. Whether a request ends ready, received or in error, the semaphore
 * is released, which lets the next requestor proceed.
 */
package app.auth;

import app.api.request.AccessToken;

public class AuthTokenCallback implements AuthManager.TokenListener
{
    public final AuthManager authManager;

    public AuthTokenCallback(AuthManager authManager)
    {
        this.authManager = authManager;
    }

    @Override
    public void onTokenReady()
    {
        AuthManager.triggerTokenListenersReady(authManager);
        AuthManager.getTokenRequestorSemaphore(authManager).release();
    }

    @Override
    public void onTokenReceived(AccessToken entToken)
    {
        // A null token goes through onTokenError, so this path also releases the semaphore exactly
        // once.
        if (entToken == null)
            onTokenError(new Throwable("Retrieved token is null!"));
        else
        {
            // The token is delivered before the release.
            AuthManager.deliverToken(authManager, entToken);
            AuthManager.getTokenRequestorSemaphore(authManager).release();
        }
    }

    @Override
    public void onTokenError(Throwable error)
    {
        AuthManager.forwardAuthError(authManager, error);
        AuthManager.getTokenRequestorSemaphore(authManager).release();
    }
}
