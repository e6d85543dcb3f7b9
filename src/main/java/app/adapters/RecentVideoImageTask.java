/*
 * Loads artwork for a video-layout row from any content model, including curated lists. It
 * requests the 16x9 image at the thumbnail's run-time width with a 16x9 placeholder, then either
 * shows the primary network's colour logo or hides the logo view.
 */
package app.adapters;

import android.view.View;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.discoverygo.models.api.enums.RelEnum;
import com.veltavo.discoverygo.models.api.interfaces.IContentModel;

import app.auth.ImageLoader;
import app.content.fetch.NetworkManager;

public class RecentVideoImageTask implements Runnable {
    public final RecentAdapter.VideoViewHolder holder;
    public final IContentModel model;

    public RecentVideoImageTask(RecentAdapter.VideoViewHolder holder, IContentModel model) {
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void run() {
        // load image
        int dimen = RecentAdapter.VideoViewHolder.getThumbnail(holder).getWidth();
        String url = model.getImageHref(RelEnum.IMAGE_16x9, dimen);
        ImageLoader.loadImageInto(holder.itemView.getContext(), url, RecentAdapter.VideoViewHolder.getThumbnail(holder), R.drawable.loading_16_x_9);

        // load network logo if needed
        if (NetworkManager.getInstance().getCurrentNetwork() == null && model.getPrimaryNetwork() != null && DiscoveryApplication.mInstance.isNetworkLogoEnabled()) {
            RecentAdapter.VideoViewHolder.getNetworkLogo(holder).setVisibility(View.VISIBLE);
            ImageLoader.loadImageIntoSized(holder.itemView.getContext(), model.getPrimaryNetwork().getLogoColorUrl(), RecentAdapter.VideoViewHolder.getNetworkLogo(holder), null, null);
        } else {
            RecentAdapter.VideoViewHolder.getNetworkLogo(holder).setVisibility(View.GONE);
        }
    }
}
