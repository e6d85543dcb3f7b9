/*
 * Forwards a click on a button row to the click listener held by its SettingsButtonRow model,
 * passing the row view as the clicked view.
 */
package ui.settings.row;

import android.view.View;

import com.veltavo.discoverygo.models.settings.BaseSettingsRow;
import com.veltavo.discoverygo.models.settings.SettingsButtonRow;

public class ButtonRowClickListener implements View.OnClickListener {
    public final ButtonRowView buttonRowView;
    public final BaseSettingsRow model;

    public ButtonRowClickListener(ButtonRowView buttonRowView, BaseSettingsRow model) {
        this.buttonRowView = buttonRowView;
        this.model = model;
    }

    /**
     * ButtonRowView installs this listener only after checking that the model is a
     * SettingsButtonRow, so the cast holds.
     */
    @Override
    public void onClick(View view) {
        ((SettingsButtonRow) model).getClickListener().onClick(buttonRowView);
    }
}
