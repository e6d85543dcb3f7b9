/*
 * A non-selectable phone navigation row that shows either the signed-in affiliate or a sign-in
 * prompt. createView inflates the row and fills the title, icon and selection views inherited from
 * NavigationRow. It then asks AffiliateManager for the signed-in affiliate and shows exactly one
 * of two containers. One click listener serves the sign-in button and, when a logo is shown, the
 * affiliate logo. The sign-in check runs only in createView, so the row must be rebuilt to reflect
 * a sign-in or sign-out.
 */
package app.ui.navigation.rows;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.auth.ImageLoader;
import app.content.fetch.AffiliateManager;
import model.types.DeviceType;
import app.navigation.view.NavigationRow;
import app.util.ThemeUtils;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.discoverygo.models.api.Affiliate;

public class AffiliateNavigationRow extends NavigationRow
{
    public View.OnClickListener mSignInClickListener;

    public AffiliateNavigationRow(View.OnClickListener signInClickListener)
    {
        // No row click listener is passed; clicks go instead through mSignInClickListener,
        // attached to views inside the row.
        super(DeviceType.Phone, null);
        this.mSignInClickListener = signInClickListener;
    }

    @Override
    public int getLayoutResource()
    {
        return R.layout.row_affiliate_navigation;
    }

    @Override
    public View createView(View parent)
    {
        final Context context = parent.getContext();
        // The layout is inflated with no parent, so its root layout parameters are not applied
        // here.
        View view = View.inflate(context, getLayoutResource(), null);

        mSelectedViewIndicator = view.findViewById(R.id.view_selector);

        mNavigationNameTextView = (TextView) view.findViewById(R.id.txt_navigation_name);
        if (mNavigationNameTextView != null)
        {
            mNavigationNameTextView.setText(getTitle(context));
        }

        mNavigationIconImageView = (ImageView) view.findViewById(R.id.img_navigation_icon);
        if (mNavigationIconImageView != null)
        {
            // A remote logo wins when a logo URL exists and remote icons are on; otherwise a local
            // drawable is used only if its id is positive.
            if (getLogoUrl() != null && DiscoveryApplication.mInstance.isRemoteIconsEnabled())
            {
                ImageLoader.loadImageIntoSized(context, getLogoUrl(), mNavigationIconImageView, null, null);
            }
            else if (getIconDrawable(context) > 0)
            {
                mNavigationIconImageView.setImageDrawable(context.getResources().getDrawable(getIconDrawable(context)));
            }

            // This check is separate from the branch above, so a zero drawable id hides the icon
            // even when a remote logo was requested.
            if (getIconDrawable(context) == 0)
            {
                mNavigationIconImageView.setVisibility(View.GONE);
            }
        }

        setSelected(false);

        // A null result means no affiliate is signed in, which selects the sign-in container
        // below.
        final Affiliate authenticatedAffiliate = AffiliateManager.getInstance().getSignedInAffiliate(parent.getContext());
        final LinearLayout authenticatedContainer = view.findViewById(R.id.layout_authenticated_container);
        final LinearLayout unauthenticatedContainer = view.findViewById(R.id.layout_unauthenticated_container);

        if (authenticatedAffiliate != null)
        {
            authenticatedContainer.setVisibility(View.VISIBLE);
            unauthenticatedContainer.setVisibility(View.GONE);

            final String logoUrl = authenticatedAffiliate.getLogoWhiteUrl();

            TextView nameTextView = authenticatedContainer.findViewById(R.id.txt_affiliate_name);
            ImageView logoImageView = authenticatedContainer.findViewById(R.id.img_affiliate);

            // An affiliate with a white logo URL shows that logo, which also becomes clickable;
            // otherwise its name is shown as text with no click handler.
            if (!TextUtils.isEmpty(logoUrl))
            {
                ImageLoader.loadImageIntoSized(logoImageView.getContext(), logoUrl, logoImageView, null, null);
                logoImageView.setVisibility(View.VISIBLE);
                logoImageView.setOnClickListener(mSignInClickListener);
                nameTextView.setVisibility(View.GONE);
            }
            else
            {
                logoImageView.setVisibility(View.GONE);

                nameTextView.setVisibility(View.VISIBLE);
                nameTextView.setText(authenticatedAffiliate.getName());
            }
        }
        else
        {
            authenticatedContainer.setVisibility(View.GONE);
            unauthenticatedContainer.setVisibility(View.VISIBLE);

            Button signInButton = unauthenticatedContainer.findViewById(R.id.btn_sign_in);
            // The sign-in button's background takes the theme's accent color.
            ThemeUtils.setBackgroundColor(signInButton, ThemeUtils.getAccentColor());

            signInButton.setOnClickListener(mSignInClickListener);
        }

        return view;
    }

    @Override
    public boolean isSelectable()
    {
        return false;
    }
}
