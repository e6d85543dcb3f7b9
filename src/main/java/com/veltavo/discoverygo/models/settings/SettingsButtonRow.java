/*
 * Settings-list row that shows a title and, when clicked, hands the clicked view and the row's URL
 * to a listener the caller supplies; its row type is BUTTON.
 */
package com.veltavo.discoverygo.models.settings;

import android.view.View;

import model.types.SettingsRowType;

public class SettingsButtonRow extends BaseSettingsRow {

    public View.OnClickListener mClickListener;
    public String mUrl;

    public SettingsButtonRow(String mTitle, final SettingsButtonRowOnClickListener listener, String mUrl) {
        this.mTitle = mTitle;
        this.mUrl = mUrl;
        // The wrapper reads mUrl when the click happens, not at construction, so a later change to
        // mUrl reaches the listener; a null listener makes clicks do nothing.
        this.mClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(view, SettingsButtonRow.this.mUrl);
                }
            }
        };
    }

    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    public String getUrl() { return mUrl; }

    @Override
    public SettingsRowType getSettingsType() {
        return SettingsRowType.BUTTON;
    }

    /**
     * Click listener that receives the clicked view and the row's URL.
     */
    public interface SettingsButtonRowOnClickListener {
        void onClick(View view, String action);
    }
}
