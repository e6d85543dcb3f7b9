/*
 * Handles a tap on the privacy-policy settings row. The row's href goes to the activity listener
 * through loadImage, and a settings show view is tracked.
 */
package app.genres.shows;

import android.view.View;

import app.analytics.tracking.AnalyticsTracker;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.settings.SettingsButtonRow;

public class PrivacyClickListener implements SettingsButtonRow.SettingsButtonRowOnClickListener {

    public final SettingsFragment fragment;

    public PrivacyClickListener(SettingsFragment settingsFragment) {
        fragment = settingsFragment;
    }

    @Override
    public void onClick(View view, String href) {
        if (fragment.mSettingsActivityListener != null) {
            fragment.mSettingsActivityListener.loadImage(href);
        }
        // Reports the analytics_pageview_privacy page under the settings screen type; this runs
        // whether or not the listener was present.
        AnalyticsTracker.trackShowView(fragment.getActivity(), fragment.getActivity().getString(R.string.analytics_pageview_privacy), fragment.getString(R.string.analytics_screentype_settings), null);
    }
}
