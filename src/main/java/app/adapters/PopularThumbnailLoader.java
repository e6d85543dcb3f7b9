/*
 * Loads a show's 1x1 image into a popular row's thumbnail, requested at the thumbnail's current
 * width, with loading_1_x_1 passed as the placeholder argument.
 */
package app.adapters;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.discoverygo.models.api.enums.RelEnum;

import app.auth.ImageLoader;
import app.util.AppLog;

public class PopularThumbnailLoader implements Runnable {
    public final HomePopularAdapter.PopularViewHolder viewHolder;
    public final Show show;

    public PopularThumbnailLoader(HomePopularAdapter.PopularViewHolder popularViewHolder, Show show1) {
        this.viewHolder = popularViewHolder;
        this.show = show1;
    }

    @Override
    public void run() {
        // getWidth is 0 if the view has not been laid out when this runs, and that 0 is then
        // passed to getImageHref as the width.
        int width = HomePopularAdapter.PopularViewHolder.getShowThumbnail(viewHolder).getWidth();
        AppLog.pause();
        String imageHref = show.getImageHref(RelEnum.IMAGE_1x1, width);
        ImageLoader.loadImageInto(viewHolder.itemView.getContext(), imageHref, HomePopularAdapter.PopularViewHolder.getShowThumbnail(viewHolder), Integer.valueOf(R.drawable.loading_1_x_1));
    }
}
