/*
 * Runnable that reads the background view's measured size, so it must run after layout. It loads
 * the show image in a ratio chosen by device form and sizes the sliding panel from the space left
 * on screen. It then shows the content and marks the fragment's data as loaded.
 */
package app.show.details;

import android.widget.FrameLayout;

import app.auth.ImageLoader;
import app.util.DeviceUtils;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.enums.RelEnum;

import model.types.DeviceType;

public class ShowBackgroundLoader implements Runnable {
    private final ShowFragment showFragment;

    public ShowBackgroundLoader(ShowFragment showFragment) {
        this.showFragment = showFragment;
    }

    @Override
    public void run() {
        int bgWidth = showFragment.mShowBackground.getMeasuredWidth();
        int bgHeight = showFragment.mShowBackground.getMeasuredHeight();
        // Phones take the square image and its matching placeholder, other devices the 4x3 ones;
        // the image href is requested for the measured width.
        RelEnum relEnum = (showFragment.getDeviceForm(showFragment.mShowBackground.getContext()) == DeviceType.Phone)
                ? RelEnum.IMAGE_1x1 : RelEnum.IMAGE_4x3;
        int loadingImgResId = (showFragment.getDeviceForm(showFragment.mShowBackground.getContext()) == DeviceType.Phone)
                ? R.drawable.loading_1_x_1 : R.drawable.loading_4_x_3;
        String imageHref;

        imageHref = showFragment.mShow.getImageHref(relEnum, bgWidth);

        ImageLoader.loadImageInto(showFragment.getActivity(), imageHref, showFragment.mShowBackground, Integer.valueOf(loadingImgResId));

        int scrollBarHeightWithSpacing = 0;
        if (showFragment.getDeviceForm(showFragment.mShowBackground.getContext()) == DeviceType.Phone) {
            // Screen height left below the background image
            scrollBarHeightWithSpacing = DeviceUtils.getScreenHeight(showFragment.getActivity()) - bgHeight;

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) showFragment.mShowBackgroundGradient.getLayoutParams();
            // The gradient is fixed at 150 dp, converted to pixels for the current screen density.
            params.height = DeviceUtils.dpToPx(showFragment.getActivity(), 150);

            // For example, a 1920 px screen with a 1080 px background leaves 840 px, so the panel
            // height becomes 590 px.
            scrollBarHeightWithSpacing -= 250;

        } else {
            // On a tablet, take the bottom of the lozenges and subtract it from the total height
            // to get the panel height.
            int[] array = new int[2];
            int lozengesHeight = showFragment.mShowInfoLozenges.getMeasuredHeight();
            showFragment.mShowInfoLozenges.getLocationInWindow(array);
            // Example: lozenges at window y 600 and 100 px tall on a 1280 px screen give a 580 px
            // panel.
            scrollBarHeightWithSpacing = DeviceUtils.getScreenHeight(showFragment.getActivity()) - (array[1] + lozengesHeight);
        }

        showFragment.mSlidingUpPanelLayout.setPanelHeight(scrollBarHeightWithSpacing);
        showFragment.showContentView();
        showFragment.setIsFragmentDataLoaded(true);
    }
}
