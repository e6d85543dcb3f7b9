/*
 * Handles a tap on the closed-captioning settings row by passing the row's href to the fragment's
 * activity listener through loadImage; unlike most sibling row listeners, it records no analytics.
 */
package app.genres.shows;

import android.view.View;

import com.veltavo.discoverygo.models.settings.SettingsButtonRow;

public class CaptioningClickListener implements SettingsButtonRow.SettingsButtonRowOnClickListener {

    public final SettingsFragment fragment;

    public CaptioningClickListener(SettingsFragment settingsFragment) {
        fragment = settingsFragment;
    }

    @Override
    public void onClick(View view, String href) {
        if (fragment.mSettingsActivityListener != null) {
            fragment.mSettingsActivityListener.loadImage(href);
        }
    }

}
