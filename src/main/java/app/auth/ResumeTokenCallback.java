/*
 * Wraps a logout callback. When the wrapped step reports finished, it clears the AuthManager's
 * stored authentication for the given context. It then passes the same result, true or false, on
 * to the inner callback.
 */
package app.auth;

import android.content.Context;

import app.content.fetch.AffiliateManager;

public class ResumeTokenCallback implements AffiliateManager.LogoutCallback
{
    public final AuthManager authManager;
    public final Context context;
    public final AffiliateManager.LogoutCallback listener;

    public ResumeTokenCallback(AuthManager authManager, Context context, AffiliateManager.LogoutCallback listener)
    {
        this.authManager = authManager;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResult(boolean finished)
    {
        if(finished)
            authManager.clearAuthentication(context);
        listener.onResult(finished);
    }
}
