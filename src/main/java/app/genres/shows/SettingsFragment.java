/*
 * Builds the settings screen: a stream-over-cellular switch, a list of link rows, a version row,
 * and a sign-in/sign-out area. onCreateDelegateView finds the views and then fills them through
 * updateSignInState and addSettingsRows. Each row gets a small listener class holding this
 * fragment; those listeners read mSettingsActivityListener, which is set in onAttach and cleared
 * in onDetach. Sign-out goes through SignOutClickListener, then signOut for analytics, then an
 * entitlement check. The check's callback posts SignOutToastRunnable, which calls
 * updateSignInState again to flip the UI back.
 */
package app.genres.shows;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import analytics.events.AuthenticationEvent;
import app.content.fetch.AffiliateManager;
import app.content.fetch.FrontDoorManager;
import app.listener.ImageListener;
import app.auth.AppPrefs;
import app.auth.ImageLoader;
import app.analytics.tracking.AnalyticsTracker;
import app.util.AppLog;
import app.util.ThemeUtils;
import app.util.CallbackUtil;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.discoverygo.controls.views.settings.SettingsLinearLayout;
import com.veltavo.discoverygo.models.api.Affiliate;
import com.veltavo.discoverygo.models.api.enums.RelEnum;
import com.veltavo.discoverygo.models.settings.SettingsButtonRow;
import com.veltavo.discoverygo.models.settings.SettingsSwitchRow;

public class SettingsFragment extends AbstractContentFragment {

    public String TAG = AppLog.tagFor(SettingsFragment.class);
    /**
     * The host activity cast in onAttach. It is null after onDetach, which is why the row
     * listeners check it.
     */
    public ImageListener mSettingsActivityListener;
    public SettingsLinearLayout mSettingsContainer;
    public Button mSignInOutButton;
    public LinearLayout mUnauthenticatedContainer;
    public LinearLayout mAuthenticatedContainer;
    public ImageView mAffiliateImageView;
    public TextView mAffiliateNameTextView;
    /**
     * Assigned at the end of onCreateDelegateView and read by CellularSwitchListener for its tint
     * context.
     */
    public View mRootView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // Attaching to an activity that is not an ImageListener rethrows ClassCastException
            // with a message naming the expected interface.
            mSettingsActivityListener = (ImageListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(CallbackUtil.buildMessage(activity, new StringBuilder(), " must implement ISettingsActivityListener"));
        }
    }

    @Override
    public View onCreateDelegateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);

        mSettingsContainer = (SettingsLinearLayout) rootView.findViewById(R.id.container_setting_rows);
        mSignInOutButton = (Button) rootView.findViewById(R.id.btn_signinout);
        mUnauthenticatedContainer = (LinearLayout) rootView.findViewById(R.id.container_unauthenticated);
        mAuthenticatedContainer = (LinearLayout) rootView.findViewById(R.id.container_authenticated);
        mAffiliateImageView = (ImageView) rootView.findViewById(R.id.img_affiliate);
        mAffiliateNameTextView = (TextView) rootView.findViewById(R.id.txt_affiliate_name);

        // The view fields above must be assigned first, because updateSignInState and
        // addSettingsRows write to them directly.
        updateSignInState();

        addSettingsRows();

        // Tints the sign-in/out button's background with the theme accent colour.
        ThemeUtils.tintDrawable(mSignInOutButton.getBackground(), ThemeUtils.getAccentColor());

        mRootView = rootView;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        mSettingsContainer = null;
        mSignInOutButton = null;
        mUnauthenticatedContainer = null;
        mAuthenticatedContainer = null;
        mAffiliateImageView = null;
        mAffiliateNameTextView = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        AppLog.pause();
        // Dropping the listener on detach is what the null checks in the row click listeners rely
        // on.
        mSettingsActivityListener = null;
        super.onDetach();
    }

    /**
     * Adds rows in display order: one switch row, then nine link rows whose hrefs come from
     * FrontDoorManager by RelEnum (or from the Nielsen about text), then a version row. Rows are
     * appended to mSettingsContainer, so the method runs once per created view.
     */
    public void addSettingsRows() {
        //Settings Toggles
        SettingsSwitchRow streamOverCellular = new SettingsSwitchRow(getActivity().getResources()
                .getString(R.string.stream_video_over_cellular), new CellularSwitchListener(this));
        // The initial switch state comes from the same AppPrefs flag that CellularSwitchListener
        // writes.
        streamOverCellular.setIsChecked(AppPrefs.isStreamingOverCellularEnabled(getActivity()));
        mSettingsContainer.addRow(streamOverCellular);

        //Settings Buttons
        mSettingsContainer.addRow(new SettingsButtonRow(getActivity().getResources().getString(R.string.about), new AboutClickListener(this), FrontDoorManager.getInstance().getLinkHref(RelEnum.ABOUT)));
        mSettingsContainer.addRow(new SettingsButtonRow(getActivity().getResources().getString(R.string.help_faq), new HelpClickListener(this), FrontDoorManager.getInstance().getLinkHref(RelEnum.FAQ)));
        mSettingsContainer.addRow(new SettingsButtonRow(getActivity().getResources()
                .getString(R.string.online_closed_captioning), new CaptioningClickListener(this), FrontDoorManager.getInstance().getLinkHref(RelEnum.LEGAL)));
        mSettingsContainer.addRow(new SettingsButtonRow(getActivity().getResources().getString(R.string.privacy_policy), new PrivacyClickListener(this), FrontDoorManager.getInstance().getLinkHref(RelEnum.PRIVACY)));
        mSettingsContainer.addRow(new SettingsButtonRow(getActivity().getResources().getString(R.string.ccpa_privacy), new CcpaPrivacyClickListener(this), FrontDoorManager.getInstance().getLinkHref(RelEnum.CCPA_PRIVACY)));
        mSettingsContainer.addRow(new SettingsButtonRow(getActivity().getResources().getString(R.string.ccpa_privacy_notice), new CcpaNoticeClickListener(this), FrontDoorManager.getInstance().getLinkHref(RelEnum.CCPA_PRIVACY_NOTICE)));
        mSettingsContainer.addRow(new SettingsButtonRow(getActivity().getResources().getString(R.string.terms_and_conditions), new TermsClickListener(this), FrontDoorManager.getInstance().getLinkHref(RelEnum.TERMS)));
        mSettingsContainer.addRow(new SettingsButtonRow(getActivity().getResources().getString(R.string.contact_us_send_feedback), new ContactUsClickListener(this), FrontDoorManager.getInstance().getLinkHref(RelEnum.CONTACT)));
        // When AnalyticsTracker.mNielsenManager is null, the row gets an empty string instead of
        // the about text.
        mSettingsContainer.addRow(new SettingsButtonRow(getActivity().getResources()
                .getString(R.string.about_nielsen_measurement), new NielsenClickListener(this), (AnalyticsTracker.mNielsenManager == null) ? "" : AnalyticsTracker.mNielsenManager.getAboutText()));

        //Settings App Version Number
        String versionName = DiscoveryApplication.getVersionName(getActivity());
        int versionCode = DiscoveryApplication.getVersionCode(getActivity());
        // The version row has no listener or href. For example, versionName "3.1.0" and
        // versionCode 42 produce "<version_name text>: 3.1.0 (42)".
        mSettingsContainer.addRow(new SettingsButtonRow(String.format("%s: %s (%d)", getString(R.string.version_name), versionName, versionCode), null, null));
    }

    /**
     * Switches the button and containers between the signed-out and signed-in layouts, based on
     * whether AffiliateManager reports a signed-in affiliate. It is called when the view is
     * created and again after sign-out completes.
     */
    public void updateSignInState() {
        FragmentActivity activity = getActivity();
        Affiliate affiliate = AffiliateManager.getInstance().getSignedInAffiliate(activity);

        if (affiliate == null) {
            // With no affiliate and no activity, nothing is changed and the views keep their
            // current state.
            if (activity != null) {

                mSignInOutButton.setOnClickListener(new SignInClickListener(this));
                mSignInOutButton.setText(getResources().getString(R.string.sign_in));
                mUnauthenticatedContainer.setVisibility(View.VISIBLE);
                mAuthenticatedContainer.setVisibility(View.GONE);
            }
        } else {

            // The activity is captured here so that the sign-out callback can post back to its UI
            // thread later.
            mSignInOutButton.setOnClickListener(new SignOutClickListener(this, activity));
            mSignInOutButton.setText(getResources().getString(R.string.sign_out));
            mUnauthenticatedContainer.setVisibility(View.GONE);
            mAuthenticatedContainer.setVisibility(View.VISIBLE);

            String logoUrl = affiliate.getLogoWhiteUrl();

            // A non-empty white-logo URL shows the logo and passes the image view to the
            // listener's setImage. Otherwise the affiliate's name is shown in text instead.
            if (!TextUtils.isEmpty(logoUrl)) {

                ImageLoader.loadImageIntoSized(mAffiliateImageView.getContext(), logoUrl, mAffiliateImageView, null, null);
                mAffiliateImageView.setVisibility(View.VISIBLE);
                mSettingsActivityListener.setImage(mAffiliateImageView);
                mAffiliateNameTextView.setVisibility(View.GONE);
            } else {

                mAffiliateImageView.setVisibility(View.GONE);
                mAffiliateNameTextView.setVisibility(View.VISIBLE);
                if (mAffiliateNameTextView != null) {
                    mAffiliateNameTextView.setText(affiliate.getName());
                }
            }
        }
    }

    /**
     * Records sign-out analytics: a tracked event plus a LOGOUT authentication event carrying the
     * signed-in affiliate's id. SignOutClickListener calls this before starting the entitlement
     * check, while that affiliate is still reported as signed in.
     */
    public void signOut() {
        AnalyticsTracker.pushTrackedEvent(AnalyticsTracker.EventBuilder
                .createEvent(getActivity(), getString(R.string.analytics_t_mso_signout)));
        AnalyticsTracker.getDiscoveryEventTracker(getActivity()).getAuthenticationEvent().trackAuthentication(
                AffiliateManager.getInstance().getSignedInAffiliate(getActivity()).getId(), AuthenticationEvent.AuthenticationAction.LOGOUT);
    }
}
