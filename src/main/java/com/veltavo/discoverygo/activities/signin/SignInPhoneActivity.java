/*
 * Sets up the phone sign-in screen after the base activity's post-creation. If the bundle check
 * passes, the toolbar becomes the action bar, its title text view is padded and given the sign-in
 * title, and a SignInByNameFragment goes into the affiliates container. onDestroy drops the
 * fragment reference before the base teardown.
 */
package com.veltavo.discoverygo.activities.signin;

import android.os.Bundle;
import android.widget.TextView;

import app.signin.SignInBaseActivity;
import app.signin2.SignInByNameFragment;
import app.util.AppLog;

import com.veltavo.dfcgo.R;

public class SignInPhoneActivity extends SignInBaseActivity {

    public String TAG = AppLog.tagFor(SignInPhoneActivity.class);
    public SignInByNameFragment mSignInPhoneFragment;
    public TextView mSignInToolbarTitleTextView;

    @Override
    public void onDestroy() {
        String TAG = this.TAG;
        AppLog.resume();

        mSignInPhoneFragment = null;
        super.onDestroy();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        // When the inherited bundle check fails, none of the toolbar, title or fragment setup
        // runs.
        if (!validateBundles()) {
            String TAG = this.TAG;
            AppLog.release();
            return;
        }

        setSupportActionBar(getToolbar());
        // The title view setup below reads the toolbar's navigation icon, so setup stops here
        // without an action bar.
        if (getSupportActionBar() == null) {
            throw new NullPointerException("Toolbar is missing");
        }

        mSignInToolbarTitleTextView = (TextView) findViewById(R.id.txt_signin);

        // Pad the title on the right by the navigation icon's width.
        mSignInToolbarTitleTextView.setPadding(0, 0, getToolbar().getNavigationIcon().getIntrinsicWidth(), 0);
        mSignInToolbarTitleTextView.setText(getString(R.string.sign_in_coppa_title));

        mSignInPhoneFragment = new SignInByNameFragment();
        // replace swaps out any fragment already in the affiliates container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_sign_in_affiliates, mSignInPhoneFragment)
                .commit();
    }
}
