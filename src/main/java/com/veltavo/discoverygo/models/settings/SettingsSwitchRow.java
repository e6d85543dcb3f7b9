/*
 * Settings-list row of type SWITCH that pairs a title with a checked-change listener and a checked
 * flag that callers read and set.
 */
package com.veltavo.discoverygo.models.settings;

import android.widget.CompoundButton;

import model.types.SettingsRowType;

public class SettingsSwitchRow extends BaseSettingsRow {

    //region Member Variables
    public CompoundButton.OnCheckedChangeListener mCheckedChangeListener;

    /**
     * The constructor does not set this, so a new row starts unchecked until setIsChecked is
     * called.
     */
    public boolean mIsChecked;

    //endregion

    //region Constructor
    public SettingsSwitchRow(String mTitle, CompoundButton.OnCheckedChangeListener mCheckedChangeListener) {
        this.mTitle = mTitle;
        // Stored as given, so a null listener stays null.
        this.mCheckedChangeListener = mCheckedChangeListener;
    }

    //endregion

    //region Public Methods
    public CompoundButton.OnCheckedChangeListener getCheckedChangeListener() {
        return mCheckedChangeListener;
    }

    @Override
    public SettingsRowType getSettingsType() {
        return SettingsRowType.SWITCH;
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public void setIsChecked(boolean mIsChecked) {
        this.mIsChecked = mIsChecked;
    }

    //endregion
}
