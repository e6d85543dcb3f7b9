/*
 * Sign-out button handler, installed by updateSignInState when an affiliate is signed in.
 */
package app.genres.shows;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.auth.AuthManager;

public class SignOutClickListener implements View.OnClickListener {

    public final SettingsFragment fragment;
    public final FragmentActivity activity;

    public SignOutClickListener(SettingsFragment settingsFragment, FragmentActivity fragmentActivity) {
        fragment = settingsFragment;
        activity = fragmentActivity;
    }

    @Override
    public void onClick(View view) {
        // The loader stays visible until SignOutToastRunnable switches back to the content view.
        fragment.showLoaderView();

        // Analytics run before the entitlement check because signOut reads the signed-in
        // affiliate's id. The check's result returns through SignOutAuthCallback.
        fragment.signOut();
        AuthManager.getInstance().validateEntitlement(activity, new SignOutAuthCallback(this));
    }
}
