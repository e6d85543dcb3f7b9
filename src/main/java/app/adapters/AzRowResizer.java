/*
 * Sizes a genre row from the width of its content so that the image area keeps a 9:16
 * height-to-width ratio, plus a fixed extra strip from resources. It runs as a Runnable that
 * GenreEntry.bind posts to the UI handler. It reads widths when it runs and writes them back into
 * the row's layout params.
 */
package app.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import model.types.DeviceType;

import com.veltavo.dfcgo.R;

/**
 * Resizes a genre row to fit its thumbnail.
 */
public class AzRowResizer implements Runnable {
    public final GenreAdapter.GenreViewHolder.GenreEntry entry;

    public AzRowResizer(GenreAdapter.GenreViewHolder.GenreEntry entry) {
        this.entry = entry;
    }

    @Override
    public void run() {
        float videoThumbnailSize;
        if (((GenreAdapter) entry.viewHolder.adapter).getDeviceForm() == DeviceType.Tablet)
            videoThumbnailSize = GenreAdapter.THUMBNAIL_IMAGE_RATIO_TABLET;
        else
            videoThumbnailSize = GenreAdapter.THUMBNAIL_IMAGE_RATIO_PHONE;
        // The ratio is shared across columns. With 2 columns on a tablet, 9/16 becomes 0.28125;
        // with 1 column it stays 0.5625.
        videoThumbnailSize = videoThumbnailSize / entry.viewHolder.adapter.getColumnCount();

        int rowExtraHeight = entry.viewHolder.itemView.getResources().getDimensionPixelSize(R.dimen.row_az_show_extra_height);
        int rowWidth = entry.viewHolder.itemView.getWidth();
        // On a phone the height is based on the thumbnail's own width, and otherwise on the whole
        // row width. For example, a 1600 px row gives 1600 × 0.28125 = 450 px, and a 1000 px phone
        // thumbnail gives 562 px (562.5 truncated), each before the extra height is added.
        float thumbnailSize = (entry.viewHolder.adapter.isPhone() ? GenreAdapter.GenreViewHolder.GenreEntry.getGenreThumbnail(entry).getWidth() : entry.viewHolder.itemView.getWidth());
        int rowHeight = (int) (thumbnailSize * videoThumbnailSize) + rowExtraHeight;

        ViewGroup.LayoutParams layoutParams = entry.viewHolder.itemView.getLayoutParams();
        // Existing params are edited in place so that their concrete type is kept. New ones are
        // created only when the row has none.
        if(layoutParams == null){
            layoutParams = new RecyclerView.LayoutParams(rowWidth, rowHeight);
        } else {
            layoutParams.width = rowWidth;
            layoutParams.height = rowHeight;
        }
        entry.viewHolder.itemView.setLayoutParams(layoutParams);
    }

}
