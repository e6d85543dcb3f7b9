/*
 * Hosts an embedded web page where the user signs in with an affiliate. loadAffiliate records the
 * affiliate, sends a sign-in analytics event and opens the affiliate's authorization URL in the
 * WebView set up in onCreateDelegateView. SignInWebViewClient then watches the page and, once a
 * redirect carries an access token, calls back here to schedule session expiry and record the
 * first login. The hosting activity must implement AffiliateListener, and the view must exist
 * before loadAffiliate is called.
 */
package app.signin2;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import app.util.CallbackUtil;
import app.api.request.AccessToken;
import app.content.fetch.AffiliateManager;
import app.auth.AppPrefs;
import app.auth.AuthManager;
import app.analytics.tracking.AnalyticsTracker;
import app.listener.AffiliateListener;
import model.types.ErrorCode;
import app.genres.shows.AbstractContentFragment;
import app.util.AppLog;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.Affiliate;
import com.veltavo.discoverygo.models.api.enums.RelEnum;
import com.veltavo.discoverygo.receivers.DiscoveryBroadcastReceiver;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class SignInFragment extends AbstractContentFragment {
    public static final String TAG = AppLog.tagFor(SignInFragment.class);

    /**
     * Null before the view is created and again after onDetach. The web view client checks for
     * null before using it.
     */
    public WebView mWebView;
    public Affiliate mAffiliate;

    /**
     * The hosting activity, set in onAttach and cleared in onDetach. The web view client tells it
     * when an affiliate sign-in completes.
     */
    public AffiliateListener mSignInActivityListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mSignInActivityListener = (AffiliateListener) activity;
        } catch (ClassCastException e) {
            // A host that does not implement AffiliateListener fails at attach time with a message
            // naming the activity.
            throw new ClassCastException(CallbackUtil.buildMessage(activity, new StringBuilder(), " must implement ISignInActivityListener"));
        }
    }

    @Override
    public View onCreateDelegateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sign_in_webview, container, false);

        mWebView =  rootView.findViewById(R.id.webView);
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Enable Javascript
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Allow pop ups
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setSupportMultipleWindows(true);
        // Enable domestorage
        mWebView.getSettings().setDomStorageEnabled(true);

        // On Lollipop and newer, third-party cookies are enabled for this WebView and mixed
        // http/https content uses compatibility mode. Older releases only have the global cookie
        // switch.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        } else {
            CookieManager.getInstance().setAcceptCookie(true);
        }

        // The client keeps a reference to this fragment so it can read the web view, the affiliate
        // and the listener.
        mWebView.setWebViewClient(new SignInWebViewClient(this));

        return rootView;
    }

    @Override
    public void onDetach() {
        AppLog.pause();
        // Once these are cleared, WebView callbacks that arrive later see a null web view and stop
        // early.
        mSignInActivityListener = null;
        mWebView = null;
        super.onDetach();
    }

    public WebView getWebView() {
        return mWebView;
    }

    public Affiliate getAffiliate() {
        return mAffiliate;
    }

    /**
     * Works out when the sign-in session ends, saves that time as epoch milliseconds in
     * preferences, and sets a wakeup alarm that broadcasts to the app's receiver at that moment.
     * It needs an attached activity and an existing entitlement token.
     */
    public final void scheduleSessionExpiry() {
        AccessToken accessToken = AuthManager.getInstance().getEntitlementToken();
        Calendar cal = Calendar.getInstance();
        // A session length of 0 is treated as one year from now. Any other value is added as
        // seconds, so 86400 moves the expiry one day ahead.
        if (accessToken.getAuthSession() == 0) {
            cal.add(Calendar.YEAR, 1);
        } else{
            cal.add(Calendar.SECOND, (int)accessToken.getAuthSession());
        }

        AppPrefs.setAuthSessionTtl(getActivity(), String.valueOf(cal.getTimeInMillis()));

        AlarmManager alarmMgr = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(getActivity(), DiscoveryBroadcastReceiver.class);
        intent.putExtra("auth_session_ttl", "auth_session_ttl");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), 0, intent, 0);
        // Request code 0 and the same intent give a matching PendingIntent on each call, so
        // AlarmManager replaces any earlier expiry alarm rather than adding a second one.
        alarmMgr.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
    }

    /**
     * Uses a boolean preference as a once-only flag. The first call finds it false, sets it, and
     * sends the has-logged-in analytics attribute; later calls do nothing.
     */
    public void trackFirstLogin() {
        boolean isLoggedIn = AppPrefs.getBooleanOrFalse(getActivity(), "appboy_has_logged_in");
        // Track if first log in
        if (!isLoggedIn) {
            AppPrefs.putBoolean2(getActivity(), "appboy_has_logged_in", true);
            AnalyticsTracker.sendBrazeEventBoolean(getActivity(), getString(R.string.ab_custom_attributes_has_logged_in), true); //When a user signs in for the first time
        }
    }

    /**
     * Passes straight through to showAndTrackErrorView, so the web view client can show and track
     * an error that carries the affiliate's name.
     */
    public void showErrorView(ErrorCode errorCode, String message, Map details, String affiliateName) {
        showAndTrackErrorView(errorCode, message, details, affiliateName);
    }

    /**
     * A null affiliate clears the stored one and loads nothing. A null authorization URL also
     * loads nothing, and the analytics event is sent only when a URL is about to load.
     */
    public void loadAffiliate(Affiliate affiliate) {
        mAffiliate = affiliate;
        if (mAffiliate != null) {
            String url = AuthManager.getInstance().getAuthorizationTokenUrl(mAffiliate.getLinksHref(RelEnum.AUTHORIZE));
            if (url != null) {
                // Track affiliate sign in
                HashMap<String, String> firebaseEvents = new HashMap<>();
                // The uuid is read from the entitlement token only when an affiliate is already
                // signed in; otherwise null is recorded.
                String uuid = AffiliateManager.getInstance().getSignedInAffiliate(getActivity()) != null ? AuthManager.getInstance().getEntitlementToken().getUuid() : null;
                firebaseEvents.put(getString(R.string.k_uuid_property), uuid);
                firebaseEvents.put(getString(R.string.k_mvpd_name_property), mAffiliate.getName());
                AnalyticsTracker.sendFeatureEvent(firebaseEvents, getString(R.string.ab_event_logged_in));
                mWebView.loadUrl(url);
            }
        }
    }
}
