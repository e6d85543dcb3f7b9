/*
 * Watches page loads in the sign-in WebView and drives the fragment's loader, content and error
 * views from them. A URL containing an access-token fragment marks a completed sign-in:
 * onPageStarted hands it to AuthManager, informs the activity, schedules session expiry and stops
 * loading, and onPageFinished then sends sign-in analytics. onReceivedError repeats the token
 * handling for a redirect that fails to load. An error_description URL may clear the cache and
 * cookies before authorization restarts. Each callback first checks that the fragment still has
 * its web view, since callbacks can arrive after onDetach cleared it.
 */
package app.signin2;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.api.request.AccessToken;
import app.content.fetch.AffiliateManager;
import app.auth.AuthManager;
import app.analytics.tracking.AnalyticsTracker;
import model.types.ErrorCode;
import app.util.AppLog;
import app.util.StringUtils;
import app.util.TimeUtils;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.discoverygo.models.api.enums.RelEnum;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class SignInWebViewClient extends WebViewClient {
    public final SignInFragment fragment;

    public SignInWebViewClient(SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        String message = "webview onPageFinished - url: " + url;
        AppLog.reset();

        // Syncs cookies so that cookies set by the sign-in pages are persisted.
        CookieSyncManager.getInstance().sync();

        // A null web view means the fragment was detached, so nothing more is done for this page.
        if (fragment.getWebView() == null) {
            AppLog.release();
        }
        else if (url.contains("#access_token")) {
            AccessToken entitlementToken = AuthManager.getInstance().getEntitlementToken();

            HashMap<String, Object> variables = new HashMap<>();
            variables.put(fragment.getString(R.string.analytics_dlv_utc_time_offset), TimeUtils.getUtcTimeOffset());
            // getAffiliate must be non-null here; loadAffiliate sets it before the authorization
            // page is loaded.
            variables.put(fragment.getString(R.string.analytics_dlv_mso_name), fragment.getAffiliate().getName());

            // Add user authentication status to variables
            if (AffiliateManager.getInstance().getSignedInAffiliate(fragment.getActivity()) != null) {
                variables.put(fragment.getString(R.string.analytics_dlv_visit_type), fragment.getString(R.string.analytics_t_authenticated));
            } else {
                variables.put(fragment.getString(R.string.analytics_dlv_visit_type), fragment.getString(R.string.analytics_t_non_authenticated));
                // Non-authenticated visits also send an explicit null user id.
                variables.put(fragment.getString(R.string.analytics_dlv_user_id), null);
            }

            // Both analytics sends are skipped when there is no entitlement token, even though the
            // variables were already filled.
            if (entitlementToken != null) {
                // Send an empty string instead of null for hba_status.
                String hbaStatus = AuthManager.getInstance().getEntitlementToken().getHbaStatus();
                if (hbaStatus == null) {
                    hbaStatus = "";
                }
                variables.put("hba_status", hbaStatus);
                AnalyticsTracker.pushDataLayerEvent(fragment.getActivity(), fragment.getActivity().getString(R.string.analytics_t_mso_signin), variables);

                HashMap<String, String> params = new HashMap<>();
                params.put(fragment.getString(R.string.k_uuid_property), entitlementToken.getUuid());
                params.put(fragment.getString(R.string.k_mvpd_name_property), fragment.getAffiliate().getName());
                params.put(fragment.getString(R.string.k_hba_status_property), hbaStatus);
                AnalyticsTracker.sendFeatureEvent(params, fragment.getString(R.string.ab_event_logged_in));
            }
        } else {
            // Any other page is revealed again, undoing the hide done in onPageStarted.
            fragment.getWebView().setVisibility(View.VISIBLE);
            fragment.showContentView();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        String message = "webview onPageStarted - url: " + url;
        AppLog.reset();

        if (fragment.getWebView() == null) {
            AppLog.release();
            return;
        }

        // Each page load hides the web view behind the loader until onPageFinished or
        // onReceivedError makes it visible again.
        fragment.getWebView().setVisibility(View.INVISIBLE);
        fragment.showLoaderView();

        // Token detection is a substring check, so a redirect such as
        // ...#access_token=abc&expires_in=3600 matches.
        if (url.contains("#access_token")) {
            String callbackMessage = "webview onPageFinished - url contains callback hostname: " + url;
            AppLog.reset();

            // The steps are skipped if the fragment has lost its activity or listener, since both
            // are used below.
            if (fragment.getActivity() != null && fragment.mSignInActivityListener != null) {

                // scheduleSessionExpiry reads the entitlement token and is called only after the
                // redirect has been passed to AuthManager and the activity informed.
                AuthManager.getInstance().handleAuthRedirect(fragment.getActivity(), url, fragment.getAffiliate());

                fragment.mSignInActivityListener.onAffiliateOpened(fragment.getAffiliate());
                fragment.scheduleSessionExpiry();

                // Track first sign in
                fragment.trackFirstLogin();

                // Analytics is initialized only when it has not been already, and the application
                // object is used rather than the activity.
                if (!AnalyticsTracker.mIsInitialized) {
                    AnalyticsTracker.initializeAnalytics(DiscoveryApplication.mInstance);
                }

                // Loading stops once the token has been handed off.
                fragment.getWebView().stopLoading();
            }
        } else if (url.contains("error_description")) {
            AppLog.pause();
            // Check for error description
            Map<String, String> queryParameterMap = new HashMap<>();
            try {
                // The URL is lower-cased before parsing, so error_description=Session%20Timeout
                // still contains timeout.
                queryParameterMap = StringUtils.parseQuery((url.toLowerCase()));
                // Only a timeout description shows the affiliate login error and wipes the cache
                // and cookies; other descriptions go straight to the reload.
                if (((String)queryParameterMap.get("error_description")).contains("timeout")) {
                    fragment.showErrorView(ErrorCode.AFFILIATE_LOGIN_ERROR, null, null, fragment.getAffiliate().getName());

                    // Clear web cache and cookies
                    fragment.getWebView().stopLoading();
                    fragment.getWebView().clearCache(true);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // On Lollipop and newer, cookies are removed asynchronously and the result
                        // goes to the callback; older releases remove them synchronously.
                        CookieManager.getInstance().removeAllCookies(new CookieResultCallback(this));
                    } else {
                        CookieManager.getInstance().removeAllCookie();
                    }
                }

                // Authorization restarts from the affiliate's authorize link for every error
                // description, whether it is a timeout or not.
                fragment.getWebView().loadUrl(AuthManager.getInstance().getAuthorizationTokenUrl(fragment.getAffiliate().getLinksHref(RelEnum.AUTHORIZE)));

            } catch (UnsupportedEncodingException e) {
                // Only a query-decoding failure is caught, and in that case the reload is skipped.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        String message = "onReceivedError: " + failingUrl;
        AppLog.release();

        if (fragment.getWebView() == null) {
            return;
        }

        // A token redirect that fails to load still counts as a completed sign-in. It is handled
        // like onPageStarted, except that it has no activity check, schedules no session expiry,
        // does not start analytics and does not stop loading.
        if (failingUrl.contains("#access_token")) {
            String callbackMessage = "webview onReceivedError - url contains callback hostname: " + failingUrl;
            AppLog.reset();

            AuthManager.getInstance().handleAuthRedirect(fragment.getActivity(), failingUrl, fragment.getAffiliate());

            fragment.mSignInActivityListener.onAffiliateOpened(fragment.getAffiliate());

            // Track first sign in
            fragment.trackFirstLogin();

            fragment.showContentView();
        }

        // The web view is made visible after every failure, undoing the hide from onPageStarted.
        fragment.getWebView().setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        // Shows an invalid-certificate alert whose only button cancels through
        // SslCancelClickListener with the handler. The super method is not called, so the load
        // waits for that choice.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                new ContextThemeWrapper(fragment.getActivity(), R.style.AlertDialog));
        alertDialogBuilder.setTitle(R.string.notification_error_ssl_cert_invalid);
        alertDialogBuilder.setNegativeButton(fragment.getString(R.string.dialog_cancel), new SslCancelClickListener(this, handler));
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
