/*
 * Non-interactive settings row that shows a section title. The row_settings_header layout is
 * inflated during construction, and setModel puts a SettingsHeaderRow's title into its text view.
 */
package ui.settings.row;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.AppLog;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.settings.BaseSettingsRow;
import com.veltavo.discoverygo.models.settings.SettingsHeaderRow;

public class HeaderRowView extends SettingsRowView {
    /**
     * TAG has an initializer, which runs after the superclass constructor; this does no harm
     * because initViews never reads it.
     */
    public String TAG = AppLog.tagFor(HeaderRowView.class);

    /**
     * These are filled by initViews from the superclass constructor; adding initializers here
     * would overwrite them with null afterwards.
     */
    public RelativeLayout mContainer;
    public TextView mTitleTextView;

    public HeaderRowView(Context context) {
        super(context);
    }

    public HeaderRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderRowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.row_settings_header;
    }

    @Override
    public void setModel(BaseSettingsRow model) {
        if (model instanceof SettingsHeaderRow) {
            // Other model types leave the text untouched.
            mTitleTextView.setText(model.getTitle());
        } else {
            new StringBuilder("setting model of type: ").append(model.getClass().getSimpleName())
                    .append("; expecting: ").append(SettingsHeaderRow.class.getSimpleName()).toString();
            AppLog.release();
        }
    }

    @Override
    public void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        mContainer = (RelativeLayout) view.findViewById(R.id.container_settings);
        mTitleTextView = (TextView) view.findViewById(R.id.txt_settings_desc);
        addView(view);
    }
}
