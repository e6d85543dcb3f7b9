/*
 * Volley success listener for an AffiliateErrors request; it passes the parsed result unchanged to
 * the AuthManager.AffiliateErrorsCallback supplied, with an AuthManager, at construction.
 */
package app.auth;

import com.android.volley.Response;

import com.veltavo.discoverygo.models.api.AffiliateErrors;

public class AffiliateErrorCallback implements Response.Listener<AffiliateErrors>
{
    public final AuthManager authManager;
    public final AuthManager.AffiliateErrorsCallback listener;

    public AffiliateErrorCallback(AuthManager authManager, AuthManager.AffiliateErrorsCallback listener)
    {
        this.authManager = authManager;
        this.listener = listener;
    }

    @Override
    public void onResponse(AffiliateErrors result)
    {
        listener.onAffiliateErrors(result);
    }
}
