/*
 * Watches a sign-in web page for the redirect that ends an affiliate authorization, and reports
 * the outcome to an AuthManager.AuthListener. Both page-start and page-finish events pass their
 * URL to handleRedirect. It checks three cases in order: an access token in the fragment, then an
 * error_code query parameter, then, in hidden mode only, a host outside the auth flow. Each of
 * these outcomes stops loading and sets mLoadingStopped, and page load errors set it too, so later
 * page events are no longer inspected. SSL errors cancel the load and show a dialog.
 */
package app.player.overlay;

import android.app.AlertDialog;
import android.content.Context;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import app.auth.AuthManager;
import app.util.AppLog;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.Affiliate;

public class AuthWebViewClient extends WebViewClient
{
    public static final String TAG = AppLog.truncateTag(AuthWebViewClient.class.getSimpleName());

    public AuthManager.AuthListener mAuthorizationListener;
    public Affiliate mCurrentAffiliate;
    public Context mContext;
    public boolean mHiddenMode;
    /**
     * Latch set by every terminal outcome and by onReceivedError. Nothing in this class clears it,
     * so once it is set both page callbacks skip handleRedirect.
     */
    public boolean mLoadingStopped;

    public AuthWebViewClient(Context context, Affiliate affiliate, @NonNull AuthManager.AuthListener authorizationListener)
    {
        mAuthorizationListener = authorizationListener;
        mCurrentAffiliate = affiliate;
        mContext = context;
        mHiddenMode = false;
    }

    /**
     * Same as the three-argument constructor, but lets the caller turn on hidden mode, where
     * reaching a host outside the auth flow counts as completion.
     */
    public AuthWebViewClient(Context context, Affiliate affiliate, @NonNull AuthManager.AuthListener authorizationListener, boolean hiddenMode)
    {
        mAuthorizationListener = authorizationListener;
        mCurrentAffiliate = affiliate;
        mContext = context;
        mHiddenMode = hiddenMode;
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);
        AppLog.debug();
        // Both page callbacks check this because one URL usually reaches both of them; the latch
        // keeps a handled redirect from being processed a second time.
        if(!mLoadingStopped)
            handleRedirect(view, url);

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        super.onPageStarted(view, url, favicon);
        AppLog.debug();
        if(!mLoadingStopped)
            handleRedirect(view, url);
    }

    public void handleRedirect(WebView view, String url)
    {
        Uri uri = Uri.parse(url);
        String fragment = uri.getFragment();
        // Non-hierarchical URIs such as "mailto:x" make getQueryParameterNames throw, so the
        // isHierarchical test must come first.
        boolean errorFound = uri.isHierarchical() && uri.getQueryParameterNames().contains("error_code");
        // A null host, as with about: or data: URLs, never counts as third party; any other host
        // that contains neither listed substring does.
        boolean isThirdPartyHost = uri.getHost() != null && !(uri.getHost().contains("adobe") || uri.getHost().contains("discovery"));

        // The token arrives in the fragment, e.g. "...#access_token=abc", and the whole URL goes
        // to the listener to parse.
        if(fragment != null && fragment.contains("access_token"))
        {
            AppLog.debug();
            mAuthorizationListener.onAuthRedirect(mContext, mCurrentAffiliate, url);
            view.stopLoading();
            mLoadingStopped = true;
        }
        else if(errorFound)
        {
            // Error code 410 is reported as completion rather than failure; any other code fails
            // the flow.
            if (uri.getQueryParameter("error_code").equals("410"))
            {
                mAuthorizationListener.onAuthCompleted();
            }
            else
            {
                mAuthorizationListener.onAuthFailed();
            }
            view.stopLoading();
            mLoadingStopped = true;
        }
        else if(mHiddenMode && isThirdPartyHost)
        {
            // Hidden mode reached a host outside the auth flow: drop its cookies and stop
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                // removeAllCookies is the asynchronous API from API 21 on and is given no
                // completion callback; older releases use the synchronous call below.
                CookieManager.getInstance().removeAllCookies(null);
            }
            else
            {
                CookieManager.getInstance().removeAllCookie();
            }
            mAuthorizationListener.onAuthCompleted();

            view.stopLoading();
            mLoadingStopped = true;
        }
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error)
    {
        // The load is cancelled before the dialog appears, so an invalid certificate always aborts
        // the page; the dialog only informs, and its one button just dismisses it.
        handler.cancel();

        AlertDialog.Builder builder;

        // The dialog is styled by wrapping mContext in the AlertDialog theme, and showing it needs
        // mContext to be able to host a window, such as an Activity.
        builder = new AlertDialog.Builder(new ContextThemeWrapper(mContext, R
                .style.AlertDialog));

        builder.setTitle(R.string.notification_error_ssl_cert_invalid);
        builder.setNegativeButton(mContext.getString(R.string.dialog_cancel), null);

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        super.onReceivedError(view, errorCode, description, failingUrl);
        AppLog.error();
        // Unlike the page callbacks, this does not check mLoadingStopped first, so each reported
        // load error calls onAuthFailed; it also does not call stopLoading.
        mAuthorizationListener.onAuthFailed();
        mLoadingStopped = true;
    }
}
