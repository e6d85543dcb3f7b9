/*
 * Finishes showing a loaded curated list once its views are measured. It loads the background
 * image sized to the view, sets the sliding panel's collapsed height, tells the activity which
 * list is shown, switches the fragment to its content view and marks the data loaded.
 * CuratedlistFragment.onFragmentDataLoaded posts it, and it reads everything through the
 * fragment's getters.
 */
package app.genres.shows;

import app.auth.ImageLoader;
import app.util.DeviceUtils;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.enums.RelEnum;

import model.types.DeviceType;

public class CuratedlistLayoutRunnable implements Runnable
{
    public final CuratedlistFragment fragment;


    public CuratedlistLayoutRunnable(CuratedlistFragment fragment)
    {
        this.fragment = fragment;
    }


    @Override
    public void run()
    {
        int backgroundViewWidth = fragment.getCuratedlistBackground().getMeasuredWidth();
        int backgroundViewHeight = fragment.getCuratedlistBackground().getMeasuredHeight();

        // Phones use the square image and placeholder; other devices use the 4:3 ones. The href is
        // requested for the background's measured width.
        RelEnum relToUse = (fragment.getDeviceForm(fragment.getCuratedlistBackground().getContext()) == DeviceType.Phone) ? RelEnum.IMAGE_1x1 : RelEnum.IMAGE_4x3;

        int placeholderResId = (fragment.getDeviceForm(fragment.getCuratedlistBackground().getContext()) == DeviceType.Phone) ? R.drawable.loading_1_x_1 : R.drawable.loading_4_x_3;

        String imageHref = fragment.getCuratedlist().getImageHref(relToUse, backgroundViewWidth);

        // With no href for that ratio and width, no image is loaded.
        if (imageHref != null)
        {
            ImageLoader.loadImageInto(fragment.getActivity(), imageHref, fragment.getCuratedlistBackground(), placeholderResId);
        }

        int slidingPanelHeight;

        // On phones the panel fills the height below the background: 1800 available minus a
        // 1080-high background gives 720. Elsewhere it starts under the description: a description
        // at window y 400 that is 120 high puts the top at 520, so 1800 available gives 1280.
        if (fragment.getDeviceForm(fragment.getCuratedlistBackground().getContext()) == DeviceType.Phone)
        {
            slidingPanelHeight = DeviceUtils.getAvailableHeight(fragment.getActivity()) - backgroundViewHeight;
        }
        else
        {
            int[] coords = new int[2];
            int descriptionTextHeight = fragment.getDescriptionTextView().getMeasuredHeight();
            fragment.getDescriptionTextView().getLocationInWindow(coords);
            int slidingPanelTopPosition = coords[1] + descriptionTextHeight;
            int availableHeight = DeviceUtils.getAvailableHeight(fragment.getActivity());
            slidingPanelHeight = availableHeight - slidingPanelTopPosition;
        }

        fragment.getSlidingUpPanelLayout().setPanelHeight(slidingPanelHeight);

        fragment.getActivityListener().onCuratedListSelected(fragment.getCuratedlist());

        fragment.showContentView();

        // Set last. The loader callback and onResume test this flag to choose between a first load
        // and a refresh.
        fragment.setIsFragmentDataLoaded(true);
    }
}
