package app.genres.shows;

import android.view.View;

/**
 * Sign-in button handler, installed by updateSignInState while no affiliate is signed in.
 */
public class SignInClickListener implements View.OnClickListener {

    public final SettingsFragment fragment;

    public SignInClickListener(SettingsFragment settingsFragment) {
        fragment = settingsFragment;
    }

    @Override
    public void onClick(View view) {
        // Calls the listener's clearImage. Unlike the row listeners, it does not check the
        // listener for null first.
        fragment.mSettingsActivityListener.clearImage();
    }
}
