/*
 * Computes a video row's size from its current width, a ratio chosen by device form and content
 * type, and a fixed extra height from resources. The layout params are applied only when the
 * adapter does not report a phone, and RecyclerView params are created if the view has none.
 */
package app.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import model.types.DeviceType;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.discoverygo.models.api.interfaces.IContentModel;

public class RecentVideoResizeTask implements Runnable {
    public final RecentAdapter.VideoViewHolder holder;
    public final IContentModel model;

    public RecentVideoResizeTask(RecentAdapter.VideoViewHolder holder, IContentModel model) {
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void run() {
        // determine aspect ratio for video based on device type and content type

        DeviceType deviceForm = holder.adapter.getDeviceForm();
        float imageRatio;
        // Only a Show on a non-Tablet device gets ratio 1; everything else, including a
        // Curatedlist, uses 0.5625, so a 400 px wide row gets 225 px plus the extra height.
        if (deviceForm != DeviceType.Tablet && model instanceof Show) {
            imageRatio = RecentAdapter.SHOW_THUMBNAIL_IMAGE_RATIO_PHONE;
        } else {
            imageRatio = RecentAdapter.VIDEO_THUMBNAIL_IMAGE_RATIO_PHONE;
        }
        int extraHeight = holder.itemView.getResources().getDimensionPixelSize(R.dimen.row_recent_video_extra_height);
        int width = holder.itemView.getWidth();
        int height = ((int) (holder.itemView.getWidth() * imageRatio) + extraHeight);
        //noinspection ConstantConditions
        if (!holder.adapter.isPhone()) {
            // resize the item view (skipped on phones)
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new RecyclerView.LayoutParams(width, height);
            } else {
                layoutParams.width = width;
                layoutParams.height = height;
            }
            holder.itemView.setLayoutParams(layoutParams);
        }
    }
}
