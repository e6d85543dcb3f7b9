package app.auth;

import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.api.request.AccessToken;
import app.api.request.ApiRequests;
import app.content.fetch.AffiliateManager;
import app.content.fetch.FrontDoorManager;
import app.content.fetch.NetworkManager;
import app.content.BaseAuthService;
import app.content.api.AuthProvider;
import app.player.overlay.AuthWebViewClient;
import app.util.AppLog;
import app.util.StringUtils;
import app.util.TimeUtils;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.discoverygo.models.api.Affiliate;
import com.veltavo.discoverygo.models.api.AffiliateErrors;
import com.veltavo.discoverygo.models.api.GAuthResponse;
import com.veltavo.discoverygo.models.api.enums.RelEnum;
import com.veltavo.models.interfaces.api.IAccessToken;
import com.google.common.base.Strings;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Semaphore;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Handles user authentication and manages the {@link AccessToken}.
 */
public class AuthManager extends BaseAuthService implements AuthProvider {
    public static final String TAG = AppLog.truncateTag(AuthManager.class.getSimpleName());

    public static final long AUTH_RETRY_DELAY_MIN = 0;        //Initial auth retry delay. 0 means first delay is at least 1ms
    public static final long AUTH_RETRY_DELAY_MAX = 30;    //Maximum delay in ms to wait between re-authentication attempts

    public Map mAffiliateLogoUrlLinks;
    public Context mActivityContext;
    public Context mContext;
    public AccessToken mEntitlementToken;                 //Stores current authorized entitlement token
    public String mAuthorizationState;                 //Security token to verify authentication callbacks are valid
    public String mAuthClientId;                       //Client Id given to device/affiliate for authenticated service session
    public WebView mWebView;                           //Hidden webview used for entitlement token retrieval request
    public long AUTH_CURRENT_ATTEMPT = 1;
    public static final long AUTH_TIMEOUT = 21000;
    public CountDownTimer mAuthTimeoutTimer;
    public long mAuthRetryDelay;                       //Used to store the current delay until we fetch an auth token upon failure
    public final ArrayList<TokenListener> mTokenResponseListeners = new ArrayList<>();
    public final Semaphore mTokenRequestorSemaphore = new Semaphore(1);

    // The rx channel for notifying about authentication change
    public final PublishSubject<Boolean> mOnAuthenticationChanged = PublishSubject.create();

    //region Singleton

    public AuthManager() {

    }

    /**
     * Get the instance of the AuthManager.
     *
     * @return The instance of this manager.
     */
    public static synchronized AuthManager getInstance() {
        return AuthManager.InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        public static final AuthManager INSTANCE = new AuthManager();
    }

    //endregion

    //region Getters/Setters

    /**
     * Convenience method to get the result from AuthManager#getEntitlementToken.
     */
    @Override
    public IAccessToken getAccessToken() {
        return getEntitlementToken();
    }

    /**
     * Returns the current access token; the argument is not used.
     */
    @Override
    public IAccessToken tokenFor(String tokenFor) {
        return getAccessToken();
    }

    /**
     * Get the entitlement token object (affiliate's token data is stored here).
     *
     * @return The affiliate's entitlement token.
     */
    public AccessToken getEntitlementToken() {
        return mEntitlementToken;
    }

    /**
     * Gets the current state of the user's sign-in status.
     * @return true if signed-in, otherwise false
     */
    @Override
    public boolean isAuthenticated() {
        return getEntitlementToken() != null && !Strings.isNullOrEmpty(getEntitlementToken().getAffiliateId());
    }

    @Override
    public Subject<Boolean> observeAuthenticated() {
        return mOnAuthenticationChanged;
    }

    /**
     * Gets the authorization token request URL to retrieved auth tokens.
     *
     * @return Authorization token request URL
     */
    public String getAuthorizationTokenUrl(String authorizationTokenUrlTemplate) {
        String authorizationTokenUrl = null;
        if (authorizationTokenUrlTemplate != null) {
            //Create a new state for this authorization attempt
            mAuthorizationState = new StateGenerator().generateState();
            String networkCodes = AppPrefs.getCachedNetworkCodes(mContext) == null ? NetworkManager.getInstance().getNetworkCodes() : AppPrefs.getCachedNetworkCodes(mContext);
            // Fill in required params for making the request
            authorizationTokenUrl = authorizationTokenUrlTemplate.replace("{clientId}", "YOUR_AUTH_CLIENT_ID")
                                                                 .replace("{redirectUri}", "https://www.redirect.example/")
                                                                 .replace("{state}", mAuthorizationState)
                                                                 .replace("{networksCode}", networkCodes);

            String message = "getAuthorizationTokenUrl: " + authorizationTokenUrl;
            AppLog.pause();

            storeAuthClientId(authorizationTokenUrl);
        }
        return authorizationTokenUrl;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void setActivityContext(Context activityContext) {
        mActivityContext = activityContext;
    }

    public final void storeAuthClientId(String authorizationTokenUrl) {
        try {
            Map queryParams = StringUtils.parseQuery(authorizationTokenUrl);
            mAuthClientId = (String) queryParams.get("auth_client_id");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Get the client id associated with current authorization token.
     *
     * @return the auth client id
     */
    public String getAuthClientId() {
        return mAuthClientId;
    }

    /**
     * Increases the auth retry delay based on an exponential backoff function.
     */
    public void increaseAuthRetryDelay() {
        if (mAuthRetryDelay == 0) {
            ++mAuthRetryDelay;
        } else {
            mAuthRetryDelay = Math.round(Math.pow(2, (Math.log10(TimeUtils.atLeastOne(mAuthRetryDelay)) / Math.log10(2)) + 1));
        }

        if (mAuthRetryDelay > AUTH_RETRY_DELAY_MAX) {
            mAuthRetryDelay = AUTH_RETRY_DELAY_MAX;
        }

        mAuthRetryDelay = TimeUtils.clampDelay(mAuthRetryDelay);
    }

    /**
     * Resets the auth retry delay - usually on auth success.
     */
    public void resetAuthRetryDelay() {
        mAuthRetryDelay = AUTH_RETRY_DELAY_MIN;
    }

    //endregion

    /**
     * Updates the user's token data with the URL that the webview ends up on after
     * authenticating with their MVPD.
     * Access and refresh tokens are parsed into a token.
     *
     * @param url URL returned after MVPD authentication
     */
    public final AccessToken setEntitlementTokenByUrl(@NonNull String url) {
        final Map<String, String> params = new HashMap<>();

        String message = "setEntitlementTokenByUrl url: " + url;
        AppLog.reset();

        RequestQueue.getInstance().cancelAll();

        // Our URL is usually in the form of:
        // <base>#access_token=ABCD+OUR-ACCESS-TOKEN&other=keys&and=values

        // The # delimits the query portion of the URL from the hash portion of the URL.
        String[] split = url.split("#");
        if (split.length != 2) {
            AppLog.release();
            return null;
        }

        // The other portion of the URL contains a lot of &s to delimit the query parameters and values.
        String[] params_keys_values = split[1].split("&");
        for (String key_value : params_keys_values) {
            String[] key_values = key_value.split("=", 2);
            if (key_values.length == 2) {
                key_values[0] = decodeComponent(key_values[0]);
                key_values[1] = decodeComponent(key_values[1]);
                message = "AuthorizationState: " + mAuthorizationState;
                AppLog.pause();

                //Check the authorization state returned from the response with the last one generated here.
                if (key_values[0].toLowerCase().equals("state") && !key_values[1].toLowerCase().equals(mAuthorizationState)) {
                    //Authorization response state does not match the state generated here
                    AppLog.release();
                    return null;
                }

                params.put(key_values[0], key_values[1]);
            }
        }

        // Update the affiliate's token.
        mEntitlementToken = new AccessToken(params);
        message = "Token successfully set: " + mEntitlementToken.toString();
        AppLog.reset();

        resetAuthRetryDelay();

        return mEntitlementToken;
    }

    /**
     * Logs out the signed-in affiliate and clears the session.
     */
    public void validateEntitlement(final Context context, final AffiliateManager.LogoutCallback callback) {
        if (mEntitlementToken != null) {
            AffiliateManager.getInstance().logoutSignedInAffiliate2(context, new ResumeTokenCallback(
                    this,
                    context,
                    callback));
        } else {
            clearAuthentication(context);
            callback.onResult(true);
        }

        clearSession(context);
    }

    public final void clearSession(Context context) {
        //Clear current entitlement token
        mEntitlementToken = null;

        //Clear cookies
        AppLog.pause();
        CookieManager.getInstance().removeAllCookie();

        //Clear shared preferences
        AppPrefs.setLastLoggedInAffiliate(context, null);

        //Reset affiliate manager
        AffiliateManager.getInstance().setSignedInAffiliate(null);

        //Reset continue watching list
        AppPrefs.setContinueWatching(context, null);

        //Stop all requests from the signed-in profile.
        RequestQueue.getInstance().cancelAll();
    }

    public void clearAuthentication(Context context) {
        AppPrefs.setAdsBumperEnabled(context, false);

        //Set auth state to deactivated
        AppPrefs.setUserAuthenticated(DiscoveryApplication.getAppContext(), false);

        // Report the state change to observers.
        mOnAuthenticationChanged.onNext(false);
    }

    /**
     * Loads the authorization page in a webview that passively retrieves the entitlement token.
     *
     * @param listener  receives the webview's authentication events
     * @param affiliate affiliate to authorize, or null for anonymous authorization
     */
    public final void fetchEntitlementTokenViaWebView2(@NonNull final AuthListener listener, Affiliate affiliate) {
        try {
            String.format("fetchEntitlementTokenViaWebView, Attempt - %d", AUTH_CURRENT_ATTEMPT++);
            AppLog.trace();
            mWebView = new WebView(mContext);
            mWebView.getSettings().setJavaScriptEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
                mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            } else {
                CookieManager.getInstance().setAcceptCookie(true);
            }
            mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            mWebView.getSettings().setSupportMultipleWindows(true);
            mWebView.setWebChromeClient(new AuthWebChromeClient(this));
            mWebView.setWebViewClient(new AuthWebViewClient(mActivityContext, affiliate, listener, true));
            String url = getAuthorizationTokenUrl(FrontDoorManager.getInstance().getLink(RelEnum.AUTHORIZATION));
            if (affiliate != null) {
                url = getAuthorizationTokenUrl(affiliate.getLinksHref(RelEnum.AUTHORIZE));
                String.format("fetchEntitlementTokenViaWebView(%s) = %s", affiliate.getName(), url);
                AppLog.pause();
            } else {
                String.format("fetchEntitlementTokenViaWebView(Anonymous) = %s", url);
                AppLog.pause();
            }
            mWebView.loadUrl(url);
        } catch (Exception e) {
            String message = "Webview is not found: " + e.getMessage();
            Toast.makeText(mContext, R.string.unable_to_load_the_webview, Toast.LENGTH_SHORT).show();
        }
    }

    public final void handleAffiliateToken(Context context, Affiliate affiliate, String url) {
        if (affiliate != null) { // handle affiliate-paywall authentication
            AppLog.pause();
            handleAuthRedirect(context, url, affiliate);
        } else { // handle tve authentication
            setEntitlementTokenByUrl(url);
            AppLog.pause();
        }
    }


    /**
     * A simple interface for passing back an {@link AccessToken}.
     */
    public interface TokenListener {
        void onTokenReceived(final AccessToken token);
        void onTokenReady();
        void onTokenError(Throwable throwable);
    }

    public interface AffiliateErrorsCallback {
        void onAffiliateErrors(AffiliateErrors affiliateErrors);
    }

    /**
     * Receives the events of the authentication webview.
     */
    public interface AuthListener {
        void onAuthCompleted();
        void onAuthRedirect(Context context, Affiliate affiliate, String url);
        void onAuthFailed();
    }

    // Static accessors that the helper classes of this package (AuthTokenCallback, AuthRunnable,
    // EntitlementCallback) call in place of the members they reach.

    public static Semaphore getTokenRequestorSemaphore(AuthManager manager) {
        return manager.mTokenRequestorSemaphore;
    }

    public static void triggerTokenListenersReady(AuthManager manager) {
        manager.notifyTokenListenersReady();
    }

    public static void deliverToken(AuthManager manager, AccessToken token) {
        manager.notifyTokenListenersSuccess(token);
    }

    public static void forwardAuthError(AuthManager manager, Throwable throwable) {
        manager.notifyTokenListenersError(throwable);
    }

    public static Context getContext(AuthManager manager) {
        return manager.mContext;
    }

    public static Affiliate loadPreviousAffiliate(AuthManager manager, Context context) {
        return manager.getPreviouslyAuthorizedAffiliate(context);
    }

    public static void fetchViaWebView(AuthManager manager, AuthListener listener, Affiliate affiliate) {
        manager.fetchEntitlementTokenViaWebView2(listener, affiliate);
    }

    public static void applyAffiliateToken(AuthManager manager, Context context, Affiliate affiliate, String url) {
        manager.handleAffiliateToken(context, affiliate, url);
    }

    public static AccessToken getEntitlementToken(AuthManager manager) {
        return manager.getEntitlementToken();
    }

    public void removeTokenListener(TokenListener listener) {
        synchronized (mTokenResponseListeners) {
            mTokenResponseListeners.remove(listener);
        }
    }

    public void addTokenListener(TokenListener listener) {
        synchronized (mTokenResponseListeners) {
            mTokenResponseListeners.add(listener);
            boolean shouldFetchToken = mTokenRequestorSemaphore.tryAcquire();
            if (shouldFetchToken) {
                requestToken(new AuthTokenCallback(this));
            }
        }
    }

    /**
     * Schedules an entitlement token fetch after the current retry delay.
     */
    public final void requestToken(TokenListener listener) {
        RequestQueue.getInstance().cancelAll();
        String.format("Fetching entitlement token with delay: %d ms", mAuthRetryDelay);
        AppLog.reset();
        new Handler(Looper.getMainLooper()).postDelayed(new AuthRunnable(this, listener), mAuthRetryDelay);
    }

    public final void notifyTokenListenersReady() {
        synchronized (mTokenResponseListeners) {
            for (TokenListener listener : mTokenResponseListeners) {
                listener.onTokenReady();
            }
            mTokenResponseListeners.clear();
        }
    }

    public final void notifyTokenListenersSuccess(final AccessToken token) {
        synchronized (mTokenResponseListeners) {
            for (TokenListener listener : mTokenResponseListeners) {
                listener.onTokenReceived(token);
            }
            mTokenResponseListeners.clear();
        }
    }

    public final void notifyTokenListenersError(Throwable throwable) {
        synchronized (mTokenResponseListeners) {
            for (TokenListener listener : mTokenResponseListeners) {
                listener.onTokenError(throwable);
            }
            mTokenResponseListeners.clear();
        }
    }

    /**
     * Returns the affiliate that was authorized in a previous session, if any.
     */
    public final Affiliate getPreviouslyAuthorizedAffiliate(@NonNull Context context) {
        Affiliate affiliate = AffiliateManager.getInstance().getSignedInAffiliate(context);
        if (affiliate != null) {
            String message = "Previous authorized affiliate detected: Affiliate.getName(): " + affiliate.getName();
            AppLog.reset();
        } else {
            AppLog.reset();
        }
        return affiliate;
    }

    /**
     * Handle authentication response and pass along callback to take care of the rest of the business.
     */
    public void storeAuthResponse(Context context, GAuthResponse response, Affiliate affiliate) {
        if (response != null) {
            mEntitlementToken = new AccessToken(response.getAccessToken(),
                                                response.getRefreshToken(),
                                                response.getExpiresIn(),
                                                response.getUuid(),
                                                response.getAffiliateId(),
                                                response.getApiUuid(),
                                                response.getAuthClientId(),
                                                response.getHashedUuid(),
                                                response.getHbaStatus(),
                                                response.getTokenType());
            onAuthenticated(context, affiliate);
        }
    }

    /**
     * Processes the url returned by the auth webview after it redirects.
     * Extracts the token from the URL and marks the affiliate as authenticated.
     *
     * @param url Adobe MVPD token in URL
     */
    public void handleAuthRedirect(Context context, String url, Affiliate affiliate) {
        if (setEntitlementTokenByUrl(url) != null) {
            onAuthenticated(context, affiliate);
        }
    }

    private static String decodeComponent(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return URLDecoder.decode(value);
        }
    }

    //region Utilities

    /**
     * Stores the signed-in affiliate, enables the ads bumper, flushes cookies
     * and reports the authenticated state to observers.
     */
    public final void onAuthenticated(Context context, Affiliate affiliate) {
        resetAuthRetryDelay();
        AffiliateManager.getInstance().setSignedInAffiliate(affiliate);
        AppPrefs.setLastLoggedInAffiliate(context, affiliate);
        AppPrefs.setAdsBumperEnabled(context, true);

        if ("YouTube TV".equalsIgnoreCase(affiliate.getName()) || "Google Fiber".equalsIgnoreCase(affiliate.getName())) {
            AppPrefs.setUserAuthenticated(DiscoveryApplication.getAppContext(), true);

            // Report the new state to observers.
            mOnAuthenticationChanged.onNext(true);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().flush();
            } else {
                CookieSyncManager.getInstance().sync();
            }
            if (!AppPrefs.isUserAuthenticated(DiscoveryApplication.getAppContext()))  {
                AppPrefs.setUserAuthenticated(DiscoveryApplication.getAppContext(), true);

                // Report the new state to observers.
                mOnAuthenticationChanged.onNext(true);
            }
        }
    }

    public void fetchAffiliateErrors(AffiliateErrorsCallback callback) {
        RequestQueue.getInstance().cancelAll();
        String url = FrontDoorManager.getInstance().getLink(RelEnum.AFFILIATE_ERRORS);
        RequestQueue.getInstance().add(ApiRequests.getAffiliateErrors(mContext, url,
            new AffiliateErrorCallback(this, callback),
            new AffiliateErrorListener(this, callback)));
    }

    public String getAffiliateErrorMessage(AffiliateErrors affiliateErrors, String assetId, String networkCode) {
        String message = "";
        Map<String, Object> messageObject = null;

        if (affiliateErrors != null) {
            Map<String, Map> assetIdErrors = affiliateErrors.getAssetIdErrors();
            Map<String, Map> networkCodeErrors = affiliateErrors.getNetworkCodeErrors();

            if (assetId != null && !assetId.isEmpty() && assetIdErrors != null && assetIdErrors.containsKey(assetId)) {
                messageObject = assetIdErrors.get(assetId);
            } else if (networkCode != null && !networkCode.isEmpty() && networkCodeErrors != null && networkCodeErrors.containsKey(networkCode)) {
                messageObject = networkCodeErrors.get(networkCode);
            }
        }

        if (messageObject != null) {
            String status = String.valueOf((int) Double.parseDouble(messageObject.get("status").toString()));
            String messageText = messageObject.get("message").toString();

            if (messageObject.containsKey("details")) {
                messageText = String.format("%s - %s", messageText, messageObject.get("details").toString());
            }

            message = String.format("%s", messageText);
        } else {
            //Fall back to generic
            message = mContext.getString(R.string.error_no_affiliate_errors);
            AppLog.release();
        }

        return message;
    }

    /**
     * Authorization state generator utility class.
     */
    public static final class StateGenerator {
        public SecureRandom random;

        public StateGenerator() {
            random = new SecureRandom();
        }

        public String generateState() {
            return new BigInteger(130, random).toString(32);
        }
    }

    //endregion
}
