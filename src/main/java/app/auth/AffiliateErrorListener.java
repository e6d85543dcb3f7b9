/*
 * Volley error listener paired with AffiliateErrorCallback, so a failed affiliate-errors request
 * still reaches the same AuthManager.AffiliateErrorsCallback, but with null instead of a result.
 */
package app.auth;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class AffiliateErrorListener implements Response.ErrorListener
{
    public final AuthManager authManager;
    public final AuthManager.AffiliateErrorsCallback listener;

    public AffiliateErrorListener(AuthManager authManager, AuthManager.AffiliateErrorsCallback listener)
    {
        this.authManager = authManager;
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        String message = "Problem obtaining affiliate error: " + error.getMessage();
        // Receivers must therefore treat a null AffiliateErrors as the failure case.
        listener.onAffiliateErrors(null);
    }
}
