package com.veltavo.discoverygo.models.settings;

import model.types.SettingsRowType;

/**
 * Common base for settings rows. Each subclass fixes its SettingsRowType and sets mTitle in its
 * own constructor.
 */
public abstract class BaseSettingsRow {

    //region Member Variables
    public String mTitle;
    //endregion

    //region Abstract Methods
    public abstract SettingsRowType getSettingsType();

    //endregion

    //region Public Methods
    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    //endregion
}
