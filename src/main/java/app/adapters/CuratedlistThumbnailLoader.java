/*
 * Runs after CuratedlistBaseViewHolder.bindVideo posts it to the adapter's UI handler, by which
 * point the thumbnail view can have a measured width. It asks the Video for an image URL sized to
 * that width: square on phones, 16:9 otherwise. The URL goes to ImageLoader with the matching
 * placeholder.
 */
package app.adapters;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.api.enums.RelEnum;

import app.auth.ImageLoader;

/**
 * Runnable that loads the curatedlist item's thumbnail image.
 *
 */
public class CuratedlistThumbnailLoader implements Runnable {

    public final CuratedlistVideoAdapter.CuratedlistBaseViewHolder holder;
    public final Video video;

    public CuratedlistThumbnailLoader(CuratedlistVideoAdapter.CuratedlistBaseViewHolder holder, Video video) {
        this.holder = holder;
        this.video = video;
    }

    public void run() {
        // The view's current width in pixels; a view not yet laid out reports 0, and that value is
        // passed on to getImageHref.
        int width = CuratedlistVideoAdapter.CuratedlistBaseViewHolder.getVideoThumbnail(this.holder).getWidth();
        // Image shape and placeholder are chosen together, so a phone gets IMAGE_1x1 with the
        // square placeholder and any other device gets 16:9 with both.
        RelEnum relEnum = holder.adapter.isPhone() ? RelEnum.IMAGE_1x1 : RelEnum.IMAGE_16x9;
        int placeholderResourceId = holder.adapter.isPhone() ? R.drawable.loading_1_x_1 : R.drawable.loading_16_x_9;
        String imageUrl = this.video.getImageHref(relEnum, width);
        // With no URL nothing is requested, and the thumbnail view is left untouched.
        if (imageUrl != null) {
            ImageLoader.loadImageInto(this.holder.itemView.getContext(), imageUrl, CuratedlistVideoAdapter.CuratedlistBaseViewHolder.getVideoThumbnail(this.holder), placeholderResourceId);
        }
    }

}
