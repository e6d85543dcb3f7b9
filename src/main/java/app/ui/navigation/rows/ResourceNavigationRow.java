/*
 * Navigation row whose title and icon come from resource ids fixed at construction.
 */
package app.ui.navigation.rows;

import android.content.Context;
import android.view.View;

import model.types.DeviceType;
import app.navigation.view.NavigationRow;

public class ResourceNavigationRow extends NavigationRow
{
    public int mTitleResource;
    public int mDrawableResource;

    public ResourceNavigationRow(int titleResource, int drawableResource, DeviceType deviceType, View.OnClickListener clickListener)
    {
        super(deviceType, clickListener);
        this.mTitleResource = titleResource;
        this.mDrawableResource = drawableResource;
    }

    @Override
    public String getTitle(Context context)
    {
        // mTitleResource must be a valid string id; it is looked up again each time the title is
        // requested.
        return context.getResources().getString(mTitleResource);
    }

    @Override
    public int getIconDrawable(Context context)
    {
        // Returns the stored id unchanged, including 0 when no drawable was given.
        return mDrawableResource;
    }
}
