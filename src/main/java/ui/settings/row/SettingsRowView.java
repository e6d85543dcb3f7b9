/*
 * Base for settings row views. Every constructor calls the subclass's initViews right after the
 * RelativeLayout constructor, so the child views exist before setModel binds data. Subclass
 * constructor bodies and field initializers run only after initViews.
 */
package ui.settings.row;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.veltavo.discoverygo.models.settings.BaseSettingsRow;

public abstract class SettingsRowView extends RelativeLayout {
    public SettingsRowView(Context context) {
        super(context, null, 0);
        initViews();
    }

    public SettingsRowView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initViews();
    }

    public SettingsRowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public abstract int getLayoutId();

    public abstract void setModel(BaseSettingsRow model);

    public abstract void initViews();
}
