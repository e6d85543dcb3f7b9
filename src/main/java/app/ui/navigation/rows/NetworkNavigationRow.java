/*
 * Navigation row built around a Network. Its title is the network's name, its logo URL is the
 * network's greyscale logo, and its icon drawable is the resource id passed to the constructor.
 */
package app.ui.navigation.rows;

import android.content.Context;
import android.view.View;

import model.types.DeviceType;
import app.navigation.view.NavigationRow;

import com.veltavo.discoverygo.models.api.Network;

public class NetworkNavigationRow extends NavigationRow
{
    public Network mNetwork;
    public int mDrawableResource;

    /**
     * This constructor leaves mDrawableResource at 0, so getIconDrawable returns 0 for rows built
     * this way.
     */
    public NetworkNavigationRow(Network network, DeviceType deviceType, View.OnClickListener clickListener)
    {
        super(deviceType, clickListener);
        this.mNetwork = network;
    }

    public NetworkNavigationRow(Network network, DeviceType deviceType, int drawableResource, View.OnClickListener clickListener)
    {
        super(deviceType, clickListener);
        this.mDrawableResource = drawableResource;
        this.mNetwork = network;
    }

    @Override
    public String getTitle(Context context)
    {
        // mNetwork must be non-null, because both the title and the logo URL read it directly.
        return mNetwork.getName();
    }

    public Network getNetwork()
    {
        return mNetwork;
    }

    @Override
    public int getIconDrawable(Context context)
    {
        return mDrawableResource;
    }

    @Override
    public String getLogoUrl()
    {
        return mNetwork.getLogoGreyscaleUrl();
    }
}
