package com.veltavo.discoverygo.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import app.main.core.activity.BaseActivity;
import app.util.AppLog;
import app.webview.fragment.BaseWebFragment;
import app.webview.fragment.GenericWebFragment;
import app.webview.fragment.SupportPageFragment;
import model.types.ErrorCode;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.DiscoveryApplication;

/**
 * Shows a web page: a support page of the API (about, FAQ, legal, privacy, terms, contact) or an
 * outside link (an affiliate's site). Extras from ActivityIntents.getWebViewIntent.
 */
public class WebViewActivity extends BaseActivity {

    /** What the href points at. */
    public enum PageType {
        /** a web page, opened as it is */
        GENERIC,
        /** an API support page (SupportPage: HTML content or a URL) */
        SUPPORT_PAGE
    }

    public static final String BUNDLE_PAGE_TYPE = "page_type";
    public static final String BUNDLE_HREF = "href";
    public static final String BUNDLE_HREF_ANCHOR = "href_anchor";

    public String TAG = AppLog.tagFor(WebViewActivity.class);

    public PageType mPageType;
    public String mHref;
    public String mHrefAnchor;
    public BaseWebFragment mWebViewFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mPageType = (PageType) extras.getSerializable(BUNDLE_PAGE_TYPE);
            mHref = extras.getString(BUNDLE_HREF);
            mHrefAnchor = extras.getString(BUNDLE_HREF_ANCHOR);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (!validateBundles()) {
            return;
        }

        setSupportActionBar(getToolbar());
        if (getSupportActionBar() == null) {
            throw new NullPointerException("Toolbar is missing");
        }
        getSupportActionBar().setTitle(DiscoveryApplication.mInstance.getAppTitle());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        mWebViewFragment = mPageType == PageType.SUPPORT_PAGE ? new SupportPageFragment() : new GenericWebFragment();
        Bundle arguments = new Bundle();
        arguments.putString(BUNDLE_HREF, mHref);
        arguments.putString(BUNDLE_HREF_ANCHOR, mHrefAnchor);
        mWebViewFragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_webview, mWebViewFragment)
                .commit();
    }

    @Override
    public boolean validateBundles() {
        if (TextUtils.isEmpty(mHref)) {
            showAndTrackErrorView(ErrorCode.SETTINGS_ERROR, "Href bundle is null or empty");
            return false;
        }
        return true;
    }

    @Override
    public void onRetry() {
        showContentView();
        if (mWebViewFragment != null) {
            mWebViewFragment.retry();
        } else {
            showAndTrackErrorView(ErrorCode.UNKNOWN_APPLICATION_ERROR, "Fragment missing");
        }
    }

    @Override
    public void onDestroy() {
        mWebViewFragment = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (mWebViewFragment != null && mWebViewFragment.getWebView() != null && mWebViewFragment.getWebView().canGoBack()) {
            mWebViewFragment.getWebView().goBack();
            return;
        }
        finish(R.anim.pull_in_right, R.anim.push_out_left);
    }
}
