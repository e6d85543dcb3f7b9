/*
 * Loads the info page artwork and then reveals the page content. It is posted to the UI handler by
 * InfoPageFragment.onFragmentDataLoaded and reads that fragment's image view and video fields
 * directly.
 */
package app.home.browse;

import app.auth.ImageLoader;

import model.types.DeviceType;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.enums.RelEnum;

public class ImageLoadRunnable implements Runnable {

    private final InfoPageFragment fragment;

    public ImageLoadRunnable(final InfoPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The image href is requested at the view's current measured width.
        final int width = fragment.mCustomImageView.getMeasuredWidth();

        // Phones get square artwork and every other device form gets 16:9, so the placeholder
        // below is chosen the same way.
        final RelEnum artworkType = fragment.getDeviceFormFor(fragment.getActivity()) == DeviceType.Phone ? RelEnum.IMAGE_1x1 : RelEnum.IMAGE_16x9;
        // Phones don't use 16:9, we're using 1:1 image instead
        final int placeholderResourceId = fragment.getDeviceFormFor(fragment.getActivity()) == DeviceType.Phone ? R.drawable.loading_1_x_1 : R.drawable.loading_16_x_9;
        final String imageHref = fragment.mRecent.getImageHref(artworkType, width);
        ImageLoader.loadImageInto(fragment.getActivity(), imageHref, fragment.mCustomImageView, placeholderResourceId);

        // Swaps the loader shown in onCreateDelegateView for the content, after the image load has
        // been started.
        fragment.showContentView();
    }

}
