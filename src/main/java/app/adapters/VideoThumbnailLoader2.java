/*
 * Runs later on the UI handler to load a shelf video thumbnail at the width the thumbnail view has
 * when it runs. Phones request a square 1x1 image and other devices a 16x9 image, each with a
 * placeholder of the same shape. Completion is reported to a ThumbnailLoadListener built around
 * this loader, which gives that listener the holder and video.
 */
package app.adapters;

import android.content.Context;

import app.auth.ImageLoader;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.api.enums.RelEnum;

public class VideoThumbnailLoader2 implements Runnable{
        public final ShelfAdapter.ThumbnailViewHolder holder;
        public final Video video;
        public final Context context;

        public VideoThumbnailLoader2(ShelfAdapter.ThumbnailViewHolder holder, final Video video, Context context){
            this.holder = holder;
            this.video = video;
            this.context = context;
        }

        @Override
        public void run(){
            int width = ShelfAdapter.ThumbnailViewHolder.getThumbnail(holder).getWidth();

            // The relEnum and placeholder id come from the same isPhone check, so the placeholder
            // shape always matches the requested image.
            RelEnum relEnum = holder.shelfAdapter.isPhone() ? RelEnum.IMAGE_1x1 : RelEnum.IMAGE_16x9;
            int id = holder.shelfAdapter.isPhone() ? R.drawable.loading_1_x_1 : R.drawable.loading_16_x_9;

            String imageUrl = video.getImageHref(relEnum, width );
            ImageLoader.loadImageWithClosure(context, imageUrl, ShelfAdapter.ThumbnailViewHolder.getThumbnail(holder),
                    id, new ThumbnailLoadListener(this));
        }
    }
