/*
 * Handles a GAuthResponse from a Volley sign-in request. It stores the refresh token and the rest
 * of the auth data for currentAffiliate, clears the activity's sign-in-required flag, and
 * recreates the activity on the UI thread through RecreateRunnable.
 */
package app.activity.listeners;

import app.main.core.activity.BaseActivity;
import com.android.volley.Response;
import com.veltavo.discoverygo.models.api.Affiliate;
import com.veltavo.discoverygo.models.api.GAuthResponse;
import app.auth.AppPrefs;
import app.auth.AuthManager;

public class AffiliateSignInCallback
        implements Response.Listener<GAuthResponse> {

    public final BaseActivity activity;
    public final Affiliate currentAffiliate;

    public AffiliateSignInCallback(BaseActivity activity, Affiliate currentAffiliate) {
        this.activity = activity;
        this.currentAffiliate = currentAffiliate;
    }

    @Override
    public void onResponse(GAuthResponse authResponse) {
        // A null response changes nothing: no data is stored and the activity is not recreated.
        if (authResponse != null) {

            // cache refresh token and other auth data
            AppPrefs.setRefreshToken(activity.getApplicationContext(), authResponse.getRefreshToken());
            AuthManager.getInstance().storeAuthResponse(activity.getApplicationContext(), authResponse, currentAffiliate);

            activity.mSigninRequired = false;
            activity.runOnUiThread(new RecreateRunnable(AffiliateSignInCallback.this));
        }
    }
}
