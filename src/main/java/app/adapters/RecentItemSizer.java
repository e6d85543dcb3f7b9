package app.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import model.types.DeviceType;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.discoverygo.models.api.interfaces.IContentModel;

/**
 * Sizes items for the recent continue watching module
 */
public class RecentItemSizer implements Runnable {
    public final ContinueWatchingAdapter.ContinueWatchingViewHolder holder;
    public final IContentModel model;

    /**
     * Constructor. Creates a new instance.
     * @param holder The item holder to size.
     * @param model  The item model to be bound.
     */
    public RecentItemSizer(ContinueWatchingAdapter.ContinueWatchingViewHolder holder, IContentModel model) {
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void run() {
        // Square (1) for a show on a non-tablet device, otherwise 16:9 (0.5625). A width of 640
        // gives a height of 360 plus the top shadow.
        float ratio = holder.adapter.getDeviceForm() != DeviceType.Tablet && (model instanceof Show) ? 1f : .5625f;
        int topShadow = holder.itemView.getResources().getDimensionPixelSize(R.dimen.row_recent_video_extra_height);
        // Read when run, so this must run after layout. With a width of 0 the height is just the
        // top shadow.
        int width = holder.itemView.getWidth();
        int height = (int) (holder.itemView.getWidth() * ratio) + topShadow;

        // Phones keep their inflated layout size. Only the other device types are resized.
        if (!holder.adapter.isPhone()) {
            // Fill the width
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();

            if (lp == null) {
                lp = new RecyclerView.LayoutParams(width, height);
            } else {
                lp.width = width;
                lp.height = height;
            }

            holder.itemView.setLayoutParams(lp);
        }
    }
}
