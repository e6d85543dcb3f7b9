/*
 * Reacts to the stream-over-cellular switch built in SettingsFragment.addSettingsRows. Each toggle
 * re-tints the switch and stores the checked value in AppPrefs, which addSettingsRows reads back
 * to set the row's initial state.
 */
package app.genres.shows;

import android.widget.CompoundButton;
import android.widget.Switch;

import app.auth.AppPrefs;
import app.util.ThemeUtils;

public class CellularSwitchListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    public final SettingsFragment fragment;

    public CellularSwitchListener(SettingsFragment settingsFragment) {
        fragment = settingsFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        ThemeUtils.tintSwitch(fragment.mRootView.getContext(), (Switch) button);
        // The stored flag is the same one read by AppPrefs.isStreamingOverCellularEnabled when the
        // row is rebuilt.
        AppPrefs.setStreamingOverCellularEnabled(fragment.getActivity(), isChecked);
    }

}
