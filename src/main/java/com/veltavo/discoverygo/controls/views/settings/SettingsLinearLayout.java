/*
 * A linear container that turns settings row models into child views through SettingsRowFactory,
 * appending each one in the order addRow is called.
 */
package com.veltavo.discoverygo.controls.views.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import settings.factory.SettingsRowFactory;

import com.veltavo.discoverygo.models.settings.BaseSettingsRow;

public class SettingsLinearLayout extends LinearLayout {

    public SettingsLinearLayout(Context context) {
        this(context, null);
    }

    public SettingsLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingsLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Only requests a redraw; no rows exist yet at construction.
        refresh();
    }

    public void refresh() {
        invalidate();
    }

    public void addRow(BaseSettingsRow row) {
        // Each call appends one view at the end; nothing checks whether a row was already added.
        addView(SettingsRowFactory.createRowView(getContext(), row));
    }

}
