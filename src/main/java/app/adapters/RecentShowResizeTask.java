/*
 * Sizes a show row's item view when run. It keeps the current width and sets the height from an
 * image ratio plus a fixed extra height from resources. Existing layout params are edited in
 * place, or RecyclerView params are created when none exist, and the result is set back on the
 * view.
 */
package app.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import model.types.DeviceType;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.Show;

public class RecentShowResizeTask implements Runnable {

    public final RecentAdapter.ShowViewHolder holder;
    public final Show show;

    public RecentShowResizeTask(RecentAdapter.ShowViewHolder holder, Show show) {
        this.holder = holder;
        this.show = show;
    }

    @Override
    public void run() {
        // determine aspect ratio based on device type and content type
        DeviceType deviceForm = holder.adapter.getDeviceForm();
        // On a phone with a non-null show the ratio is 1, so a 300 px row becomes 300 px plus the
        // extra height; on a tablet it is 0.5625, giving (int) 168.75 = 168 px plus the extra.
        float imageRatio = deviceForm == DeviceType.Tablet || !(show instanceof Show) ? RecentAdapter.THUMBNAIL_IMAGE_RATIO_TABLET : RecentAdapter.SHOW_THUMBNAIL_IMAGE_RATIO_PHONE;

        int extraHeight = holder.itemView.getResources().getDimensionPixelSize(R.dimen.row_recent_show_extra_height);
        int width = holder.itemView.getWidth();
        int height = ((int) (holder.itemView.getWidth() * imageRatio) + extraHeight);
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
