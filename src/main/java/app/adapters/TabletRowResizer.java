/*
 * Sizes a curated-list row to the full item width and to a height derived from its video
 * thumbnail: 9:16 on a tablet and square otherwise, plus a fixed extra height.
 */
package app.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import model.types.DeviceType;

import com.veltavo.dfcgo.R;

/**
 * Resizes a curated list row to fit its video thumbnail.
 */
public class TabletRowResizer implements Runnable {
    public final CuratedlistVideoAdapter.CuratedlistBaseViewHolder viewHolder;

    public TabletRowResizer(CuratedlistVideoAdapter.CuratedlistBaseViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void run() {
        float videoThumbnailSize;
        // The ratio follows the device form alone. Any form other than Tablet gets 1.0.
        if (((CuratedlistVideoAdapter) viewHolder.adapter).getDeviceForm() == DeviceType.Tablet)
            videoThumbnailSize = 9.0f / 16;
        else
            videoThumbnailSize = 1.0f;
        int rowExtraHeight = viewHolder.itemView.getResources().getDimensionPixelSize(R.dimen.row_show_video_extra_height);
        int rowWidth = viewHolder.itemView.getWidth();
        // A 400 px thumbnail gives 225 px on a tablet and 400 px otherwise, each before the extra
        // height. The width stays equal to the item view's current width.
        int rowHeight = (int)(CuratedlistVideoAdapter.CuratedlistBaseViewHolder.getVideoThumbnail(viewHolder).getWidth() * videoThumbnailSize) + rowExtraHeight;
        ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
        if(layoutParams == null){
            layoutParams = new RecyclerView.LayoutParams(rowWidth, rowHeight);
        } else {
            layoutParams.width = rowWidth;
            layoutParams.height = rowHeight;
        }
        viewHolder.itemView.setLayoutParams(layoutParams);
    }

}
