/*
 * Non-selectable row that only displays the current network's logo, falling back to the first
 * network when none is current. It gives ResourceNavigationRow a blank title, a zero drawable and
 * no click listener. It replaces createView, so no title, selection indicator or click handling is
 * bound.
 */
package app.ui.navigation.rows;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.auth.ImageLoader;
import app.content.fetch.NetworkManager;
import model.types.DeviceType;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.Network;
import com.veltavo.discoverygo.models.api.enums.RelEnum;

public class NetworkLogoNavigationRow extends ResourceNavigationRow
{
    public NetworkLogoNavigationRow(DeviceType deviceType)
    {
        super(R.string.blank, 0, deviceType, null);
    }

    @Override
    public View createView(View parent)
    {
        final Context context = parent.getContext();
        View view = View.inflate(context, getLayoutResource(), null);

        ImageView networkLogoImageView = (ImageView) view.findViewById(R.id.img_navigation_icon);
        // If the image view is missing or no URL is found, the row is returned with its layout
        // defaults.
        if (networkLogoImageView != null && getLogoUrl() != null)
        {
            ImageLoader.loadImageIntoSized(context, getLogoUrl(), networkLogoImageView, null, null);
        }

        return view;
    }

    @Override
    public String getLogoUrl()
    {
        Network network = NetworkManager.getInstance().getCurrentNetwork();
        // Precondition: one of the two lookups must yield a network, because the result is
        // dereferenced directly.
        if (network == null)
            network = NetworkManager.getInstance().getFirstNetwork();

        // Requests the original-size rendition of the logo.
        return network.getLogoImageLink(RelEnum.IMAGE_ORIGINAL);
    }

    @Override
    public int getLayoutResource()
    {
        return R.layout.row_network_logo;
    }

    @Override
    public boolean isSelectable()
    {
        return false;
    }
}
