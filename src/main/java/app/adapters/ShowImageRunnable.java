/*
 * Loads a show's artwork into a More Shows thumbnail at the thumbnail's current width;
 * MoreShowsViewHolder.bindShow posts it to the UI handler with no delay.
 */
package app.adapters;

import app.auth.ImageLoader;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.discoverygo.models.api.enums.RelEnum;

public class ShowImageRunnable implements Runnable {
    public final MoreShowsAdapter.MoreShowsViewHolder holder;
    public final Show show;

    public ShowImageRunnable(MoreShowsAdapter.MoreShowsViewHolder holder, Show show) {
        this.holder = holder;
        this.show = show;
    }

    @Override
    public void run() {
        // The width is read when the runnable runs and passed to getImageHref to size the
        // requested image.
        int width = MoreShowsAdapter.MoreShowsViewHolder.getShowThumbnail(holder).getWidth();
        // Phones request square art with a square loading placeholder; other devices request 3x2
        // art with a 3x2 placeholder.
        RelEnum ratio = holder.adapter.isPhone() ? RelEnum.IMAGE_1x1 : RelEnum.IMAGE_3x2;

        int placeholder = holder.adapter.isPhone() ? R.drawable.loading_1_x_1 : R.drawable.loading_3_x_2;
        String imageUrl = show.getImageHref(ratio, width);

        ImageLoader.loadImageInto(holder.itemView.getContext(),
                imageUrl,
                MoreShowsAdapter.MoreShowsViewHolder.getShowThumbnail(holder),
                placeholder);
    }
}
