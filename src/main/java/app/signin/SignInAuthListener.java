package app.signin;

import app.analytics.tracking.AnalyticsTracker;
import app.auth.AppPrefs;
import app.auth.AuthManager;

import com.android.volley.Response;
import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.discoverygo.models.api.GAuthResponse;

public class SignInAuthListener implements Response.Listener<GAuthResponse> {

    public final SignInBaseActivity activity;

    public SignInAuthListener(SignInBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(GAuthResponse response) {
        if (response == null) return;
        AppPrefs.setRefreshToken(activity, response.getRefreshToken());

        AuthManager.getInstance().storeAuthResponse(activity, response, activity.mAffiliate );
        activity.onAffiliateOpened(activity.mAffiliate);

        activity.scheduleAuthSessionAlarm();
        activity.trackAppboyLoggedIn();
        if(!AnalyticsTracker.mIsInitialized) {
            AnalyticsTracker.initializeAnalytics(DiscoveryApplication.mInstance);
        }
    }
}
