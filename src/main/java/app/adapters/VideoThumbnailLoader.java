/*
 * Loads a continue-watching item's 16:9 thumbnail at the view's width and shows or hides the
 * network logo. The logo is shown and loaded only when no current network is selected, the model
 * has a primary network and the user is logged in; otherwise it is hidden.
 */
package app.adapters;

import android.view.View;

import app.auth.ImageLoader;
import app.content.fetch.NetworkManager;
import app.util.AppLog;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.discoverygo.models.api.enums.RelEnum;
import com.veltavo.discoverygo.models.api.interfaces.IContentModel;

/**
 * Loads video thumbnails for the continue watching module
 */
public class VideoThumbnailLoader implements Runnable {
    public final ContinueWatchingAdapter.ContinueWatchingViewHolder holder;
    public final IContentModel model;

    /**
     * Constructor.
     * @param holder The view holder to load the video thumbnail into.
     * @param model The video model.
     */
    public VideoThumbnailLoader(ContinueWatchingAdapter.ContinueWatchingViewHolder holder, IContentModel model) {
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void run() {
        // Before layout the thumbnail reports width 0, so the thumbnail layout's minimum width is
        // used for the image URL instead.
        int width = ContinueWatchingAdapter.ContinueWatchingViewHolder.getVideoThumbnail(holder).getWidth() == 0 ? ContinueWatchingAdapter.ContinueWatchingViewHolder.getThumbnailLayout(holder).getMinimumWidth() : ContinueWatchingAdapter.ContinueWatchingViewHolder.getVideoThumbnail(holder).getWidth();
        String tag = holder.adapter.TAG;
        String message = "mVideoThumbnail width is : " + width;
        AppLog.d();

        // The URL requests a 16:9 image at that width, with the 16:9 loading drawable as
        // placeholder.
        String url = model.getImageHref(RelEnum.IMAGE_16x9, width);
        ImageLoader.loadImageInto(holder.itemView.getContext(), url, ContinueWatchingAdapter.ContinueWatchingViewHolder.getVideoThumbnail(holder), R.drawable.loading_16_x_9);

        // Visibility is set in both branches, so a recycled holder never keeps the previous item's
        // logo state.
        if (NetworkManager.getInstance().getCurrentNetwork() == null && model.getPrimaryNetwork() != null && DiscoveryApplication.mInstance.isLoggedIn()) {
            ContinueWatchingAdapter.ContinueWatchingViewHolder.getNetworkLogo(holder).setVisibility(View.VISIBLE);
            ImageLoader.loadImageIntoSized(holder.itemView.getContext(), model.getPrimaryNetwork().getLogoColorUrl(), ContinueWatchingAdapter.ContinueWatchingViewHolder.getNetworkLogo(holder), null, null);
        } else {
            ContinueWatchingAdapter.ContinueWatchingViewHolder.getNetworkLogo(holder).setVisibility(View.GONE);
        }
    }
}
