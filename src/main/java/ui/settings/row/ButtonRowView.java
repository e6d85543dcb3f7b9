/*
 * Settings row showing a title that acts as a button. initViews inflates row_settings_button
 * during construction. setModel then fills in the title and routes clicks on the inflated view to
 * the model's listener through ButtonRowClickListener.
 */
package ui.settings.row;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.util.AppLog;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.settings.BaseSettingsRow;
import com.veltavo.discoverygo.models.settings.SettingsButtonRow;

public class ButtonRowView extends SettingsRowView {
    public static final String TAG = AppLog.tagFor(ButtonRowView.class);

    /**
     * These are set in initViews, which the superclass constructor calls. They must stay without
     * initializers, or Java would reset them to null after that call.
     */
    public View mView;
    public TextView mTitleTextView;

    public ButtonRowView(Context context) {
        super(context);
    }

    public ButtonRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ButtonRowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.row_settings_button;
    }

    @Override
    public void setModel(BaseSettingsRow model) {
        // Any other model type leaves both the title and click handling unset.
        if (model instanceof SettingsButtonRow) {
            setTitle(model.getTitle());
            mView.setOnClickListener(new ButtonRowClickListener(this, model));
        } else {
            new StringBuilder("setting model of type: ").append(model.getClass().getSimpleName())
                    .append("; expecting: ").append(SettingsButtonRow.class.getSimpleName()).toString();
            AppLog.release();
        }
    }

    @Override
    public void initViews() {
        // The layout is inflated without a parent and then added as this layout's child.
        mView = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        mTitleTextView = (TextView) mView.findViewById(R.id.txt_settings_desc);
        addView(mView);
    }

    public void setTitle(String title) {
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
    }
}
