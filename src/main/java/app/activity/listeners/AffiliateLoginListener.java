/*
 * Receives AuthManager sign-in events for an activity that shows the sign-in web view. A redirect
 * goes to AuthManager with the event's affiliate; then the sign-in flag is cleared, loading stops
 * and the activity is recreated. A failure stops loading and shows the affiliate login error
 * naming currentAffiliate.
 */
package app.activity.listeners;

import app.main.core.activity.BaseActivity;
import android.content.Context;

import app.auth.AuthManager;
import app.util.AppLog;
import com.veltavo.discoverygo.models.api.Affiliate;
import model.types.ErrorCode;

public class AffiliateLoginListener
        implements AuthManager.AuthListener {

    public final BaseActivity activity;
    /**
     * Supplies the name shown in the error view, so it must be non-null whenever an error is
     * shown.
     */
    public final Affiliate currentAffiliate;

    public AffiliateLoginListener(BaseActivity activity, Affiliate currentAffiliate) {
        this.activity = activity;
        this.currentAffiliate = currentAffiliate;
    }

    @Override
    public void onAuthRedirect(Context context, Affiliate affiliate, String url) {

        AuthManager.getInstance().handleAuthRedirect(activity, url, affiliate);

        activity.mSigninRequired = false;
        activity.mSignInWebView.stopLoading();
        activity.recreate(); // reset UI
    }

    @Override
    public void onAuthFailed() {

        AppLog.release();

        activity.mSignInWebView.stopLoading();
        activity.showAndTrackErrorView(ErrorCode.AFFILIATE_LOGIN_ERROR, null, currentAffiliate.getName());
    }

    @Override
    public void onAuthCompleted() {

        AppLog.release();

        activity.mSignInWebView.stopLoading();
        activity.showAndTrackErrorView(ErrorCode.AFFILIATE_LOGIN_ERROR, null, currentAffiliate.getName());
    }
}
