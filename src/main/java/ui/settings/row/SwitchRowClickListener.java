/*
 * When the row's switch is clicked, reports the switch and its checked state to the model's
 * checked-change listener. A Switch toggles before its click listener runs, so the state passed is
 * the new one.
 */
package ui.settings.row;

import android.view.View;

import com.veltavo.discoverygo.models.settings.SettingsSwitchRow;

public class SwitchRowClickListener implements View.OnClickListener {
    public final SwitchRowView switchRowView;
    public final SettingsSwitchRow row;

    public SwitchRowClickListener(SwitchRowView switchRowView, SettingsSwitchRow row) {
        this.switchRowView = switchRowView;
        this.row = row;
    }

    @Override
    public void onClick(View v) {
        row.getCheckedChangeListener().onCheckedChanged(SwitchRowView.getSettingSwitch(switchRowView), SwitchRowView.getSettingSwitch(switchRowView).isChecked());
    }
}
