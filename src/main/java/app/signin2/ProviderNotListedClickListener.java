/*
 * On click, records a Braze boolean custom attribute once per stored-preference flag, then opens
 * the missing-provider link taken from string resources.
 */
package app.signin2;

import android.view.View;

import app.auth.AppPrefs;
import app.analytics.tracking.AnalyticsTracker;

import com.veltavo.dfcgo.R;

public class ProviderNotListedClickListener implements View.OnClickListener
{
    public final SignInFragmentBase signInFragment;

    public ProviderNotListedClickListener(SignInFragmentBase signInFragment)
    {
        this.signInFragment = signInFragment;
    }

    @Override
    public void onClick(final View view)
    {
        // Send Appboy Custom Attribute One Time Event for "Don't See Your Provider" Click Event.
        if (!AppPrefs.getBooleanOrFalse(signInFragment.getActivity(), "appboy_clicked_provider_not_listed"))
        {
            // The flag is written before the event is sent, so later taps skip the event even if
            // sending fails.
            AppPrefs.putBoolean2(signInFragment.getActivity(), "appboy_clicked_provider_not_listed", true);
            final Boolean brazeCustomAttributeValue = Boolean.valueOf(true);
            String brazeCustomAttributeName = signInFragment.getString(R.string.ab_custom_attributes_clicked_dont_see_provider);
            AnalyticsTracker.sendBrazeEventBoolean(signInFragment.getActivity(), brazeCustomAttributeName, brazeCustomAttributeValue);
        }

        // The link opens on every tap, whether or not the event was sent.
        signInFragment.mSignInActivityListener.openProviderMissingLink(signInFragment.getString(R.string.sign_in_select_tv_provider_missing_link));
    }
}
