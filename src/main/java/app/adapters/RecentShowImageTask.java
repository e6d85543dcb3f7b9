/*
 * Loads a show row's artwork when the adapter's handler runs it. The image URL is requested at the
 * 16x9 rel for the thumbnail's width at run time, with a 16x9 placeholder shown while loading.
 */
package app.adapters;

import android.view.View;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.DiscoveryApplication;
import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.discoverygo.models.api.enums.RelEnum;

import app.auth.ImageLoader;
import app.content.fetch.NetworkManager;

public class RecentShowImageTask implements Runnable {
    public final RecentAdapter.ShowViewHolder holder;
    public final Show show;

    public RecentShowImageTask(RecentAdapter.ShowViewHolder holder, Show show) {
        this.holder = holder;
        this.show = show;
    }

    @Override
    public void run() {
        int dimen = RecentAdapter.ShowViewHolder.getThumbnail(holder).getWidth();
        String url = show.getImageHref(RelEnum.IMAGE_16x9, dimen);
        ImageLoader.loadImageInto(holder.itemView.getContext(), url, RecentAdapter.ShowViewHolder.getThumbnail(holder), R.drawable.loading_16_x_9);

        // The colour logo is shown only when all three hold: no current network, a primary network
        // on the show, and logos enabled. Otherwise the view is set GONE, which also hides a logo
        // left from a recycled row.
        if (NetworkManager.getInstance().getCurrentNetwork() == null && show.getPrimaryNetwork() != null && DiscoveryApplication.mInstance.isNetworkLogoEnabled()) {
            RecentAdapter.ShowViewHolder.getNetworkLogo(holder).setVisibility(View.VISIBLE);
            ImageLoader.loadImageIntoSized(holder.itemView.getContext(), show.getPrimaryNetwork().getLogoColorUrl(), RecentAdapter.ShowViewHolder.getNetworkLogo(holder), null, null);
        } else {
            RecentAdapter.ShowViewHolder.getNetworkLogo(holder).setVisibility(View.GONE);
        }
    }
}
