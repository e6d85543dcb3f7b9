/*
 * Routes clicks from the home screen. The affiliate image opens the affiliate link from the
 * settings in an in-app web view. Any other view given this listener opens the sign-in screen.
 */
package app.home.browse;

import android.content.Intent;
import android.util.Patterns;
import android.view.View;

import app.content.fetch.SettingsManager;
import app.intents.ActivityIntents;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.activities.WebViewActivity;
import com.veltavo.discoverygo.fragments.home.HomeNavigationFragment;

/**
 * Handles clicks on the affiliate image and the other views sharing this listener
 */

public class AffiliateClickListener implements View.OnClickListener {

    private final HomeNavigationFragment homeFragment;

    public AffiliateClickListener(final HomeNavigationFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onClick(final View view) {
        if (view.getId() == R.id.img_affiliate) {
            final String affiliateLink = SettingsManager.getInstance().getSettings().getAffiliateLink();
            // If the link is null or fails the Android web URL pattern, the click does nothing. No
            // web view is opened and no sign-in is shown.
            if (affiliateLink != null && Patterns.WEB_URL.matcher(affiliateLink).matches()) {
                final Intent intent = ActivityIntents.getWebViewIntent(homeFragment.getActivity(), WebViewActivity.PageType.GENERIC, affiliateLink, null);
                // Uses the fragment's overload that takes enter and exit animations, so the web
                // page slides in from the left.
                homeFragment.startActivity(homeFragment.getActivity(), intent, R.anim.pull_in_left, R.anim.push_out_right);
            }
        } else {
            homeFragment.startActivity(ActivityIntents.getSignInIntent(homeFragment.getActivity()));
        }
    }

}
