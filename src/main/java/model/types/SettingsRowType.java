/*
 * The three settings row kinds; SettingsRowFactory builds one view class for each.
 */
package model.types;

public enum SettingsRowType {
    BUTTON, SWITCH, HEADER
}
