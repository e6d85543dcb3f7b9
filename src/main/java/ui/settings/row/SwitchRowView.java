/*
 * Settings row with a title and an on/off switch, with its layout inflated during construction.
 * setModel copies a SettingsSwitchRow's title and checked state and tints the switch when it
 * starts checked. It also hands clicks to SwitchRowClickListener, so the model's checked-change
 * listener hears of each toggle.
 */
package ui.settings.row;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import app.util.AppLog;
import app.util.ThemeUtils;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.settings.BaseSettingsRow;
import com.veltavo.discoverygo.models.settings.SettingsButtonRow;
import com.veltavo.discoverygo.models.settings.SettingsSwitchRow;

public class SwitchRowView extends SettingsRowView {
    public static final String TAG = AppLog.tagFor(SwitchRowView.class);

    /**
     * This is assigned in the constructors, after the superclass has already run initViews. It is
     * therefore null inside initViews but set by the time setModel runs.
     */
    public Context mContext;
    public TextView mTitleTextView;
    public Switch mSettingSwitch;


    public SwitchRowView(Context context) {
        super(context);
        mContext = context;
    }

    public SwitchRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public SwitchRowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    /**
     * Static accessor that SwitchRowClickListener uses to reach the switch of a given row.
     */
    public static Switch getSettingSwitch(SwitchRowView switchRowView) {
        return switchRowView.mSettingSwitch;
    }

    @Override
    public int getLayoutId() {
        return R.layout.row_settings_switch;
    }

    @Override
    public void setModel(BaseSettingsRow model) {
        if (model instanceof SettingsSwitchRow) {
            SettingsSwitchRow switchRow = (SettingsSwitchRow) model;
            mTitleTextView.setText(switchRow.getTitle());
            mSettingSwitch.setChecked(switchRow.isChecked());
            // The tint is applied only when the model starts checked; setModel never undoes it for
            // an unchecked model.
            if (mSettingSwitch.isChecked()) {
                ThemeUtils.tintSwitch(mContext, mSettingSwitch);
            }
            // A click listener rather than a checked-change listener, so only user clicks reach
            // the model, not the setChecked call above.
            mSettingSwitch.setOnClickListener(new SwitchRowClickListener(this, switchRow));
        } else {
            new StringBuilder("setting model of type: ").append(model.getClass().getSimpleName())
                    .append("; expecting: ").append(SettingsButtonRow.class.getSimpleName()).toString();
            AppLog.release();
        }
    }

    @Override
    public void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        mTitleTextView = (TextView) view.findViewById(R.id.txt_settings_desc);
        mSettingSwitch = (Switch) view.findViewById(R.id.switch_settings);
        addView(view);
    }


}
