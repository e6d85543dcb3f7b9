/*
 * Runnable that, each time it runs, fills the featured fragment's views for one content model,
 * reaching every view and the context through HomeFeaturedFragment's static accessors. It loads a
 * background image that depends on the device type, then shows or hides a network logo, then picks
 * either a show logo image or the plain name text. Each visibility change has its opposite in the
 * other branch, so running it again for another model resets what an earlier run changed.
 */
package app.home.featured;

import android.view.View;

import app.auth.ImageLoader;
import app.content.fetch.NetworkManager;
import app.util.DeviceUtils;
import model.types.DeviceType;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.discoverygo.models.api.base.ContentModel;
import com.veltavo.discoverygo.models.api.enums.RelEnum;
import com.veltavo.discoverygo.models.api.interfaces.IContentModel;
import com.veltavo.models.enums.TypeEnum;

public class FeaturedImageLoader implements Runnable {
    private final HomeFeaturedFragment fragment;
    private final IContentModel model;

    public FeaturedImageLoader(HomeFeaturedFragment fragment, IContentModel model) {
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public void run() {
        // Phones get the square 1x1 image and the square placeholder. Every other device type gets
        // the 16x9 image and its matching placeholder. Both are sized by DeviceUtils.getImageSize.
        if (DeviceUtils.getDeviceType(HomeFeaturedFragment.getAttachedContext(fragment)) == DeviceType.Phone) {
            String url = model.getImageHref(RelEnum.IMAGE_1x1, DeviceUtils.getImageSize(HomeFeaturedFragment.getAttachedContext(fragment)));
            ImageLoader.loadImageInto(HomeFeaturedFragment.getAttachedContext(fragment), url, HomeFeaturedFragment.getFeatureBackground(fragment), R.drawable.loading_1_x_1);
        } else {
            String url = model.getImageHref(RelEnum.IMAGE_16x9, DeviceUtils.getImageSize(HomeFeaturedFragment.getAttachedContext(fragment)));
            ImageLoader.loadImageInto(HomeFeaturedFragment.getAttachedContext(fragment), url, HomeFeaturedFragment.getFeatureBackground(fragment), R.drawable.loading_16_x_9);
        }

        // The network logo appears only when all three conditions hold: NetworkManager has no
        // current network, the model names a primary network, and the app allows network logos. In
        // every other case the logo is hidden. The logo view may be absent, which is why it is
        // null-checked in both branches.
        if (NetworkManager.getInstance().getCurrentNetwork() == null && model.getPrimaryNetwork() != null && DiscoveryApplication.mInstance.shouldShowNetworkLogos()) {
            if (HomeFeaturedFragment.getNetworkLogo(fragment) != null) {
                HomeFeaturedFragment.getNetworkLogo(fragment).setVisibility(View.VISIBLE);
                ImageLoader.loadImageIntoSized(HomeFeaturedFragment.getAttachedContext(fragment), model.getPrimaryNetwork().getLogoColorUrl(), HomeFeaturedFragment.getNetworkLogo(fragment), null, null);
            }
        } else {
            if (HomeFeaturedFragment.getNetworkLogo(fragment) != null) {
                HomeFeaturedFragment.getNetworkLogo(fragment).setVisibility(View.GONE);
            }
        }

        // Only a Show that carries a show-logo alternate image uses the logo path. Every other
        // model falls back to the name text view.
        if (model instanceof Show && (((Show) model).getAlternateImage(TypeEnum.SHOWLOGO_IMAGE) != null)) {
            ContentModel imageHref = ((Show) model).getAlternateImage(TypeEnum.SHOWLOGO_IMAGE);
            if (imageHref != null) {
                // The image link is a size template. {width} is replaced with 230 and {height}
                // with an empty string, so only the width is fixed. The view's maximum width is
                // then capped by the fragment's show-logo width.
                String url = imageHref.getLinksHref(RelEnum.IMAGE_ORIGINAL)
                        .replace("{width}", String.valueOf(230))
                        .replace("{height}", "");
                ImageLoader.loadImageIntoSized(HomeFeaturedFragment.getAttachedContext(fragment), url, HomeFeaturedFragment.getShowLogo(fragment), null, null);
                HomeFeaturedFragment.getShowLogo(fragment).setMaxWidth(HomeFeaturedFragment.getShowLogoWidth(fragment));
                if (HomeFeaturedFragment.getFeatureNameTextView(fragment) != null) {
                    HomeFeaturedFragment.getFeatureNameTextView(fragment).setVisibility(View.GONE);
                }
                HomeFeaturedFragment.getShowLogo(fragment).setVisibility(View.VISIBLE);
            }
        } else {
            if (HomeFeaturedFragment.getFeatureNameTextView(fragment) != null) {
                HomeFeaturedFragment.getFeatureNameTextView(fragment).setVisibility(View.VISIBLE);
            }
            if (HomeFeaturedFragment.getShowLogo(fragment) != null) {
                HomeFeaturedFragment.getShowLogo(fragment).setVisibility(View.GONE);
            }
        }
    }

}
