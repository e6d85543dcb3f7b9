/*
 * Maps a settings row model to its view. The model's settings type picks ButtonRowView,
 * HeaderRowView or SwitchRowView, which is created with the context and then bound with setModel.
 */
package settings.factory;

import android.content.Context;

import app.util.AppLog;

import ui.settings.row.ButtonRowView;
import ui.settings.row.HeaderRowView;
import ui.settings.row.SettingsRowView;
import ui.settings.row.SwitchRowView;

import com.veltavo.discoverygo.models.settings.BaseSettingsRow;

public class SettingsRowFactory {
    public static final String TAG = AppLog.tagFor(SettingsRowFactory.class);

    public static SettingsRowView createRowView(Context context, BaseSettingsRow model) {
        SettingsRowView settingsRow = null;
        // A type with no case leaves settingsRow null, so callers can get null back. For example,
        // a SWITCH model yields a bound SwitchRowView.
        switch (model.getSettingsType()) {
            case BUTTON:
                settingsRow = new ButtonRowView(context);
                settingsRow.setModel(model);
                break;
            case HEADER:
                settingsRow = new HeaderRowView(context);
                settingsRow.setModel(model);
                break;
            case SWITCH:
                settingsRow = new SwitchRowView(context);
                settingsRow.setModel(model);
                break;
            default:
                new StringBuilder("No such row with type: ").append(model.getSettingsType().toString()).toString();
                AppLog.release();
                break;
        }
        return settingsRow;
    }
}
