package app.auth;

import b.a.b.s;

import com.veltavo.discoverygo.models.api.AffiliateErrors;

public class AffiliateErrorCallback implements s.b_2<AffiliateErrors>
{
    public final AuthManager authManager;
    public final AuthManager.AffiliateErrorsCallback listener;

    public AffiliateErrorCallback(AuthManager authManager, AuthManager.AffiliateErrorsCallback listener)
    {
        this.authManager = authManager;
        this.listener = listener;
    }

    @Override
    public void a(AffiliateErrors result)
    {
        listener.onAffiliateErrors(result);
    }
}
