/*
 * Resource-based navigation row that differs from its parent only by using the settings row
 * layout; title, icon and click handling come from ResourceNavigationRow.
 */
package app.ui.navigation.rows;

import android.view.View;

import com.veltavo.dfcgo.R;
import model.types.DeviceType;

public class SettingsNavigationRow extends ResourceNavigationRow
{
    public SettingsNavigationRow(int titleResource, int drawableResource, DeviceType deviceType, View.OnClickListener clickListener)
    {
        super(titleResource, drawableResource, deviceType, clickListener);
    }

    @Override
    public int getLayoutResource()
    {
        return R.layout.row_settings_navigation;
    }
}
