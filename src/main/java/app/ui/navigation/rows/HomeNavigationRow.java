/*
 * Navigation row for the home screen. Its title comes from a string resource, and its icon
 * drawable and background color depend on whether the device type is Phone. Every non-phone type
 * gets the tablet icon and the network background.
 */
package app.ui.navigation.rows;

import android.content.Context;
import android.view.View;

import model.types.DeviceType;
import app.navigation.view.NavigationRow;
import app.util.ThemeUtils;

import com.veltavo.dfcgo.R;

public class HomeNavigationRow extends NavigationRow
{
    public HomeNavigationRow(DeviceType deviceType, View.OnClickListener clickListener)
    {
        super(deviceType, clickListener);
    }

    @Override
    public String getTitle(Context context)
    {
        return context.getResources().getString(R.string.navigation_home);
    }

    @Override
    public int getIconResource(Context context)
    {
        // Returns the theme's primary color value rather than a drawable or resource id.
        return ThemeUtils.getPrimaryColor();
    }

    @Override
    public int getIconDrawable(Context context)
    {
        return getDeviceType() == DeviceType.Phone ?
            R.drawable.ic_home_icon_white :
            R.drawable.ic_home_icon_white_tablet;
    }

    @Override
    public int getBackgroundColor(Context context)
    {
        return getDeviceType() == DeviceType.Phone ?
            R.color.navigation_background_default :
            R.color.navigation_background_network;
    }
}
