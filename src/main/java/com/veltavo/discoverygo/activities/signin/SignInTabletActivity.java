/*
 * Runs the tablet sign-in panel. After the base post-creation and bundle check, a
 * SignInPanelFragment goes into the affiliates container, and the header is given the theme's
 * primary color, a top padding and the sign-in title. The close and back buttons both route to
 * this activity's onClick. setSignInWebViewVisible switches between the inherited web view
 * container and the affiliates container. Closing returns to the roadblock web view when the
 * roadblock feature is on and the roadblock started this sign-in; otherwise the activity finishes.
 */
package com.veltavo.discoverygo.activities.signin;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.signin.SignInBaseActivity;
import app.signin2.SignInPanelFragment;
import app.util.AppLog;
import app.util.ThemeUtils;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.DiscoveryApplication;

public class SignInTabletActivity extends SignInBaseActivity implements View.OnClickListener {

    public String TAG = AppLog.tagFor(SignInTabletActivity.class);
    public SignInPanelFragment mSignInTabletFragment;
    public ImageButton mGoBackButton;
    public RelativeLayout mSignInToolBarContainer;
    public TextView mHeaderTextView;

    @Override
    public void setSignInWebViewVisible(boolean visible) {
        // Exactly one container is visible: true shows the web view and the back button and hides
        // the affiliates list, and false does the reverse. It uses mGoBackButton, which is
        // assigned in onPostCreate.
        mSignInWebViewContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        mSignInAffiliatesContainer.setVisibility(visible ? View.GONE : View.VISIBLE);
        mGoBackButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sign_in_close:
                // Both conditions must hold to return to the roadblock web view; otherwise close
                // just finishes this activity.
                if (DiscoveryApplication.mInstance.isRoadBlockEnabled() && mIsSignInRoadBlockInitiated) {
                    gotoRoadBlockWebViewActivity(false);
                } else {
                    finish();
                }
                break;
            case R.id.btn_sign_in_go_back:
                // The back button shares the system back key's path through onBackPressed.
                onBackPressed();
                break;
            default:
                //Do nothing
        }
    }

    @Override
    public void onDestroy() {
        String TAG = this.TAG;
        AppLog.resume();

        // Clears the fragment and button references before the base teardown.
        mSignInTabletFragment = null;
        mGoBackButton = null;

        super.onDestroy();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        if (!validateBundles()) {
            String TAG = this.TAG;
            AppLog.release();
            return;
        }

        // replace swaps out any fragment already in the affiliates container.
        mSignInTabletFragment = new SignInPanelFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_sign_in_affiliates, mSignInTabletFragment)
                .commit();

        ImageButton mCloseButton = (ImageButton) findViewById(R.id.btn_sign_in_close);
        // onClick tells the close and back buttons apart by view id.
        mCloseButton.setOnClickListener(this);

        mSignInToolBarContainer = (RelativeLayout) findViewById(R.id.container_header_layout);
        mHeaderTextView = (TextView) findViewById(R.id.tv_sign_in_to_watch_full_episodes);
        mSignInToolBarContainer.setBackgroundColor(ThemeUtils.getPrimaryColor());
        // Sets only the top padding, from the signin_toolbar_container_top_padding dimension; the
        // other sides become zero.
        mSignInToolBarContainer.setPadding(0, getResources().getDimensionPixelSize(R.dimen.signin_toolbar_container_top_padding), 0, 0);
        mHeaderTextView.setText(getString(R.string.sign_in_coppa_title));

        mGoBackButton = (ImageButton) findViewById(R.id.btn_sign_in_go_back);
        mGoBackButton.setOnClickListener(this);
    }
}
