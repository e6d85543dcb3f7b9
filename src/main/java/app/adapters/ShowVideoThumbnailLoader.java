/*
 * Runs after ShowVideoBaseViewHolder.bindVideo posts it, and loads a thumbnail sized to the
 * measured width of the holder's image view. It defaults to a 16:9 image and placeholder. It
 * switches to the square image and placeholder only when the adapter is in full display mode on a
 * phone.
 */
package app.adapters;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.api.enums.RelEnum;

import app.auth.ImageLoader;

/**
 * Runnable that loads the video's thumbnail image.
 *
 */
public class ShowVideoThumbnailLoader implements Runnable {

    public final ShowVideoAdapter.ShowVideoBaseViewHolder holder;
    public final Video video;

    public ShowVideoThumbnailLoader(ShowVideoAdapter.ShowVideoBaseViewHolder holder, Video video) {
        this.holder = holder;
        this.video = video;
    }

    public void run() {
        int width = ShowVideoAdapter.ShowVideoBaseViewHolder.getVideoThumbnail(this.holder).getWidth();
        RelEnum relEnum = RelEnum.IMAGE_16x9;
        int placeholderResourceId = R.drawable.loading_16_x_9;
        // Both conditions are required: full mode on a tablet, or short mode on a phone, keeps the
        // 16:9 image.
        if (holder.adapter.mExtraDisplayType == ShowVideoAdapter.DisplayType.DISPLAY_FULL && holder.adapter.isPhone()) {
            relEnum = RelEnum.IMAGE_1x1;
            placeholderResourceId = R.drawable.loading_1_x_1;
        }
        String imageUrl = this.video.getImageHref(relEnum, width);
        // The URL from getImageHref goes straight to ImageLoader together with the placeholder
        // chosen above.
        ImageLoader.loadImageInto(this.holder.itemView.getContext(), imageUrl, ShowVideoAdapter.ShowVideoBaseViewHolder.getVideoThumbnail(this.holder), placeholderResourceId);
    }
}
