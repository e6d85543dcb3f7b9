/*
 * Receives the logo bitmap requested by LiveStreamLayoutRunnable and fits it to the thumbnail's
 * current height before showing it.
 */
package app.adapters;

import android.graphics.Bitmap;

import app.auth.ImageLoader;
import app.util.BitmapUtils;

public class ThumbnailLoadCallback implements ImageLoader.BitmapCallback {
    public final LiveStreamLayoutRunnable runnable;

    public ThumbnailLoadCallback(LiveStreamLayoutRunnable runnable){
        this.runnable = runnable;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        int height = LiveStreamsAdapter.LiveStreamViewHolder.getThumbnailView(runnable.holder).getHeight();
        if (bitmap != null) {
            // The width keeps the bitmap's aspect ratio at the thumbnail height: a height of 100
            // and a 400×200 bitmap give a width of 200.
            int width = Math.round((float) height * bitmap.getWidth() / bitmap.getHeight());
            bitmap = BitmapUtils.scaleBitmap(runnable.holder.itemView.getContext(),
                    bitmap, width, height);
        }
        // A null bitmap is set as it is, which clears the thumbnail.
        LiveStreamsAdapter.LiveStreamViewHolder.getThumbnailView(runnable.holder).setImageBitmap(bitmap);
    }
}
