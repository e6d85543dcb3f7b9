/*
 * Provides the base behaviour for one navigation row: createView inflates a layout, fills in the
 * title and icon that overridable hooks supply, and stores the sub views in public fields, which
 * setSelected later restyles. A subclass changes a row by overriding getTitle, getIconDrawable,
 * getLogoUrl, getIconResource or getLayoutResource. select runs the row's click listener and then
 * marks the row selected, while deselect only restyles it.
 */
package app.navigation.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.auth.ImageLoader;
import model.types.DeviceType;
import app.ui.navigation.api.NavigationItem;
import app.util.ThemeUtils;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.DiscoveryApplication;

public abstract class NavigationRow implements NavigationItem {

	/**
	 * These views are null until createView runs, and they stay null if the layout lacks the
	 * matching id, so setSelected checks each one before use.
	 */
	public View mSelectedViewIndicator;
	public TextView mNavigationNameTextView;
	public ImageView mNavigationIconImageView;
	public View.OnClickListener mClickListener;
	public DeviceType mDeviceForm;

	public NavigationRow(DeviceType deviceForm, View.OnClickListener clickListener) {
		mDeviceForm = deviceForm;
		mClickListener = clickListener;
	}

	public int getLayoutResource() {
		return R.layout.row_network_navigation;
	}

	public String getLogoUrl() {
		return null;
	}

	public int getIconDrawable(Context context) {
		return 0;
	}

	@Override
	public int getIconResource(Context context) {
		// Returns a color value, not a resource id: setSelected paints it on the indicator, and
		// the tab strip uses it for its sliding highlight.
		return ThemeUtils.getPrimaryColor();
	}

	@Override
	public boolean isSelectable() {
		return true;
	}

	@Override
	public View createView(View parent) {
		final Context context = parent.getContext();

		// inflate the common nav row layout
		View row = View.inflate(context, getLayoutResource(), null);

		// setup nav row sub views and their initial properties
		mSelectedViewIndicator = row.findViewById(R.id.view_selector);
		mNavigationNameTextView = (TextView) row.findViewById(R.id.txt_navigation_name);
		if (mNavigationNameTextView != null) {
			mNavigationNameTextView.setText(getTitle(context));
		}

		mNavigationIconImageView = (ImageView) row.findViewById(R.id.img_navigation_icon);
		if (mNavigationIconImageView != null) {
			// The remote logo is used only when a URL is given and the application has more than
			// one session; otherwise a positive drawable id is loaded directly, and a negative id
			// sets nothing.
			if (getLogoUrl() != null && DiscoveryApplication.mInstance.hasMultipleSessions()) {
				ImageLoader.loadImageIntoSized(context, getLogoUrl(), mNavigationIconImageView, null, null);
			} else if (getIconDrawable(context) > 0) {
				mNavigationIconImageView.setImageDrawable(context.getResources().getDrawable(getIconDrawable(context)));
			}

			// Visibility depends on getIconDrawable alone: a row whose drawable id is 0 is hidden
			// whether or not a logo was requested above.
			if (getIconDrawable(context) == 0) {
				mNavigationIconImageView.setVisibility(View.GONE);
			}
		}

		// New rows start in the unselected style, with 60% alpha and the background color on the
		// indicator, until their container selects one.
		setSelected(false);
		return row;
	}

	@Override
	public void setSelected(boolean shouldSelect) {
		// A non-selectable row always gets the unselected style, even when select() passes true.
		if (!isSelectable()) {
			shouldSelect = false;
		}

		if (mNavigationNameTextView != null) {
			mNavigationNameTextView.setAlpha(shouldSelect ? 1f : .6f);
		}

		if (mNavigationIconImageView != null) {
			mNavigationIconImageView.setAlpha(shouldSelect ? 1f : .6f);
		}

		if (mSelectedViewIndicator != null) {
			Context context = mSelectedViewIndicator.getContext();
			if (shouldSelect) {
				mSelectedViewIndicator.setBackgroundColor(getIconResource(context));
			} else {
				mSelectedViewIndicator.setBackgroundColor(getBackgroundColor(context));
			}
		}
	}

	@Override
	public void select() {
		// The listener receives a null view, so it must not rely on its argument, and it runs
		// before the row restyles itself.
		if (getClickListener() != null) {
			getClickListener().onClick(null);
		}
		setSelected(true);
	}

	public int getBackgroundColor(Context context) {
		return ContextCompat.getColor(context, R.color.navigation_background_network);
	}

	@Override
	public void deselect() {
		setSelected(false);
	}

	public String getTitle(Context context) {
		return null;
	}

	public DeviceType getDeviceType() {
		return mDeviceForm;
	}

	public View.OnClickListener getClickListener() {
		return mClickListener;
	}
}
