package app.webview.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import app.callbacks.DataListener;
import app.genres.shows.AbstractContentFragment;
import app.intents.ManualIntents;
import app.listener.WebViewActivityListener;
import app.util.AppLog;

import com.veltavo.dfcgo.R;

/**
 * The base of the app's web pages: a fragment holding one WebView whose client events come to
 * the fragment's overridable methods. Subclasses decide what to load in {@link #onDone()}.
 */
public abstract class BaseWebFragment extends AbstractContentFragment implements DataListener {

    public WebView mWebView;
    public WebViewActivityListener mWebViewActivityListener;
    /** Links followed from the page open in the device's browser (or mail app) instead of the web view. */
    public boolean mOpenOutsideOfApp;
    public boolean mIsAnchorApplied;

    /**
     * @return the anchor (e.g. "#forgot-password") to scroll to once the page has loaded, or null
     */
    public abstract String getHrefAnchor();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof WebViewActivityListener) {
            mWebViewActivityListener = (WebViewActivityListener) activity;
        }
    }

    @Override
    public View onCreateDelegateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web, container, false);
        mWebView = view.findViewById(R.id.webView);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new FragmentWebViewClient());
        return view;
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            mWebView.stopLoading();
        }
        mWebView = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        mWebViewActivityListener = null;
        super.onDetach();
    }

    public WebView getWebView() {
        return mWebView;
    }

    public WebViewActivityListener getWebViewActivityListener() {
        return mWebViewActivityListener;
    }

    public void loadUrl(String url) {
        if (mWebView == null || TextUtils.isEmpty(url)) {
            AppLog.w();
            return;
        }
        mIsAnchorApplied = false;
        mWebView.loadUrl(url);
    }

    public void loadHtml(String html) {
        if (mWebView == null) {
            AppLog.w();
            return;
        }
        mIsAnchorApplied = false;
        mWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    public void stopWebViewLoading() {
        if (mWebView != null) {
            mWebView.stopLoading();
        }
    }

    /**
     * Loads the page again (the error page's retry).
     */
    public void retry() {
        setIsFragmentDataLoaded(false);
        onDone();
    }

    // <editor-fold desc="WebViewClient events">

    public void onPageFinished(WebView view, String url) {
        String anchor = getHrefAnchor();
        if (!mIsAnchorApplied && !TextUtils.isEmpty(anchor)) {
            mIsAnchorApplied = true;
            view.loadUrl("javascript:window.location.hash='" + anchor.replace("'", "") + "';");
        }
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null) {
            return false;
        }
        boolean isWebLink = url.startsWith("http://") || url.startsWith("https://");
        if (mOpenOutsideOfApp || !isWebLink) {
            try {
                startActivity(ManualIntents.createViewIntent(url));
            } catch (ActivityNotFoundException e) {
                AppLog.w();
            }
            return true;
        }
        return false;
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        AppLog.e();
    }

    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        handler.cancel();
    }

    // </editor-fold>

    /**
     * Hands the web view's events to the fragment.
     */
    private class FragmentWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            BaseWebFragment.this.onPageFinished(view, url);
        }

        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return BaseWebFragment.this.shouldOverrideUrlLoading(view, url);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            BaseWebFragment.this.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            BaseWebFragment.this.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }
}
