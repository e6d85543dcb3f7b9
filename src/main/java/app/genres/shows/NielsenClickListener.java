/*
 * Handles a tap on the Nielsen measurement row. The row's href is forwarded to the activity
 * listener's setCaption, and no analytics are recorded. addSettingsRows fills that href with the
 * Nielsen about text, or with an empty string when AnalyticsTracker.mNielsenManager is null.
 */
package app.genres.shows;

import android.view.View;

import com.veltavo.discoverygo.models.settings.SettingsButtonRow;

public class NielsenClickListener implements SettingsButtonRow.SettingsButtonRowOnClickListener {

    public final SettingsFragment fragment;

    public NielsenClickListener(SettingsFragment settingsFragment) {
        fragment = settingsFragment;
    }

    @Override
    public void onClick(View view, String href) {
        if (fragment.mSettingsActivityListener != null) {
            fragment.mSettingsActivityListener.setCaption(href);
        }
    }
}
