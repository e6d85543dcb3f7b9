package app.auth;

import b.a.b.s;
import b.a.b.x;

public class AffiliateErrorListener implements s.a
{
    public final AuthManager authManager;
    public final AuthManager.AffiliateErrorsCallback listener;

    public AffiliateErrorListener(AuthManager authManager, AuthManager.AffiliateErrorsCallback listener)
    {
        this.authManager = authManager;
        this.listener = listener;
    }

    @Override
    public void a(x error)
    {
        String message = "Problem obtaining affiliate error: " + error.getMessage();
        listener.onAffiliateErrors(null);
    }
}
