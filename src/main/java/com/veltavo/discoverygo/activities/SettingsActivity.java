package com.veltavo.discoverygo.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import app.genres.shows.SettingsFragment;
import app.listener.ImageListener;
import app.main.core.activity.BaseActivity;
import app.util.AppLog;
import model.types.ErrorCode;

import com.veltavo.dfcgo.R;

/**
 * Hosts SettingsFragment: the cellular switch, the support-page rows, sign in / sign out and the
 * version. The fragment reaches the activity through {@link ImageListener} (its
 * ISettingsActivityListener): the signed-in affiliate's logo, the sign-in button, the support pages
 * and the Nielsen page.
 */
public class SettingsActivity extends BaseActivity implements ImageListener {

    public String TAG = AppLog.tagFor(SettingsActivity.class);

    public SettingsFragment mSettingsFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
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
        getSupportActionBar().setTitle(R.string.settings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        mSettingsFragment = new SettingsFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_settings, mSettingsFragment)
                .commit();
    }

    @Override
    public boolean validateBundles() {
        return true;
    }

    @Override
    public void onAuthenticationChanged() {
        super.onAuthenticationChanged();
        // back from signing in: show the signed-in affiliate
        if (mSettingsFragment != null && mSettingsFragment.getView() != null) {
            mSettingsFragment.updateSignInState();
        }
    }

    @Override
    public void onRetry() {
        showContentView();
        if (mSettingsFragment == null) {
            showAndTrackErrorView(ErrorCode.SETTINGS_ERROR, "Fragment missing");
        }
    }

    @Override
    public void onDestroy() {
        mSettingsFragment = null;
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        createMenuForAffiliate(menu, false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        prepareMenuWithAffiliate();
        return true;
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
        finish(R.anim.pull_in_right, R.anim.push_out_left);
    }

    // <editor-fold desc="ImageListener (the settings fragment's listener)">

    /** The signed-in affiliate's logo: a tap opens the affiliate's site. */
    @Override
    public void setImage(ImageView imageView) {
        imageAffiliateClickHandler(imageView);
    }

    /** The sign-in button. */
    @Override
    public void clearImage() {
        gotoSignInPage();
    }

    /** A support-page row (about, FAQ, captioning, privacy, terms, contact): its API href. */
    @Override
    public void loadImage(String url) {
        gotoWebViewActivity(url, WebViewActivity.PageType.SUPPORT_PAGE, null);
    }

    /** The Nielsen row: the measurement page, when the Nielsen SDK gives one. */
    @Override
    public void setCaption(String caption) {
        if (!TextUtils.isEmpty(caption)) {
            gotoWebViewActivity(caption);
        }
    }

    // </editor-fold>
}
