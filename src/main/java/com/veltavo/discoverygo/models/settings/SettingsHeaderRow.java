/*
 * Settings-list row that holds only a title and reports the HEADER row type, with no click or
 * switch behavior.
 */
package com.veltavo.discoverygo.models.settings;

import model.types.SettingsRowType;

public class SettingsHeaderRow extends BaseSettingsRow {

    public SettingsHeaderRow(String mTitle) {
        this.mTitle = mTitle;
    }

    @Override
    public SettingsRowType getSettingsType() {
        return SettingsRowType.HEADER;
    }
}
