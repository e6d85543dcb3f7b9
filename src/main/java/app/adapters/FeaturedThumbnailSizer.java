/*
 * Resizes a featured row's item view when the posted task runs. The width stays at the item view's
 * current width. The height is taken from the background image's width, so the row's shape follows
 * that image.
 */
package app.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class FeaturedThumbnailSizer implements Runnable {
    public final HomeFeaturedAdapter.FeaturedViewHolder viewHolder;

    public FeaturedThumbnailSizer(HomeFeaturedAdapter.FeaturedViewHolder featuredViewHolder) {
        this.viewHolder = featuredViewHolder;
    }

    @Override
    public void run() {
        float width = viewHolder.itemView.getWidth();
        // Height comes from the background's width, not from the row's: a 900 px background gives
        // 900 × 0.6666667 = 600.00003, which the int cast turns into 600.
        float height = HomeFeaturedAdapter.FeaturedViewHolder.getFeatureBackground(viewHolder).getWidth() * HomeFeaturedAdapter.THUMBNAIL_IMAGE_RATIO_TABLET;
        ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RecyclerView.LayoutParams((int) width, (int) height);
        } else {
            layoutParams.width = (int) width;
            layoutParams.height = (int) height;
        }
        viewHolder.itemView.setLayoutParams(layoutParams);
    }
}
