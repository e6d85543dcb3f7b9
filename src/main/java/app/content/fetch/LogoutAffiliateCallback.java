/*
 * Completes an affiliate logout. It clears the manager's signed-in affiliate, clears stored
 * authentication only when the result is true, and passes the result on to the caller's
 * LogoutCallback.
 */
package app.content.fetch;

import android.content.Context;

import app.auth.AuthManager;
import app.util.AppLog;

import com.android.volley.Response;

/**
 * Callback handler for logoutSignedInAffiliate calls.
 */
public class LogoutAffiliateCallback implements Response.Listener<Boolean> {

    public final AffiliateManager manager;
    public final Context context;
    public final AffiliateManager.LogoutCallback listener;

    public LogoutAffiliateCallback(final AffiliateManager manager, final Context context,
                                   final AffiliateManager.LogoutCallback listener) {
        this.manager = manager;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResponse(final Boolean result) {
        // A null result throws here, before the affiliate is cleared or the listener is told
        // anything.
        String.format("logoutSignedInAffiliate.onResponse(%s)", result.toString());
        AppLog.d();

        manager.setSignedInAffiliate(null);

        if (result) {
            AuthManager.getInstance().clearAuthentication(context);
        }

        listener.onResult(result);
    }
}
