package app.webview.fragment;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import app.util.AppLog;
import model.types.ErrorCode;

/**
 * A web page opened straight from its URL (WebViewActivity.PageType.GENERIC: affiliate and other
 * outside links), arguments "href" and "href_anchor".
 */
public class GenericWebFragment extends BaseWebFragment {
    public static final String TAG = AppLog.truncateTag(GenericWebFragment.class.getSimpleName());
    public String mHref;
    public String mHrefAnchor;
    private boolean mHasPageError;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = getArguments();
        // Without arguments the error view shows and mHref stays null, so a later onDone loads a
        // null URL.
        if (arguments == null) {
            showAndTrackErrorView(ErrorCode.UNKNOWN_APPLICATION_ERROR, "No arguments provided to " + TAG);
            return;
        }
        mHref = arguments.getString("href");
        mHrefAnchor = arguments.getString("href_anchor");
    }

    /**
     * Restarts the load from scratch. It stops any load in flight and clears the error flag, so
     * onPageFinished may show the content again.
     */
    @Override
    public void onDone() {
        stopWebViewLoading();
        showLoaderView();
        setIsFragmentDataLoaded(false);
        mHasPageError = false;
        loadUrl(mHref);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A load cut short here leaves the loaded flag false, so onResume starts it over.
        if (!isFragmentDataLoaded()) {
            stopWebViewLoading();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isFragmentDataLoaded()) {
            onDone();
        }
    }

    @Override
    public String getHrefAnchor() {
        return mHrefAnchor;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // A page that failed still finishes loading. The flag keeps the error view up instead of
        // showing the broken content.
        if (mHasPageError) {
            return;
        }
        showContentView();
        setIsFragmentDataLoaded(true);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        mHasPageError = true;
        // Marked not loaded so the next onResume retries the page.
        setIsFragmentDataLoaded(false);
        showAndTrackErrorView(ErrorCode.SETTINGS_ERROR, description);
    }
}
