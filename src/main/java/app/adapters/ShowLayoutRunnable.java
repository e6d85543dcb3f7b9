/*
 * Resizes a More Shows tile by rewriting the item view's layout params; it runs 100 ms after
 * binding, when the delayed post from MoreShowsViewHolder.bindShow fires.
 */
package app.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.veltavo.dfcgo.R;
import model.types.DeviceType;

public class ShowLayoutRunnable implements Runnable {
    public final MoreShowsAdapter.MoreShowsViewHolder holder;

    public ShowLayoutRunnable(MoreShowsAdapter.MoreShowsViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        float imageRatio = (holder.adapter.getDeviceForm() == DeviceType.Tablet) ? MoreShowsAdapter.THUMBNAIL_IMAGE_RATIO_TABLET : MoreShowsAdapter.THUMBNAIL_IMAGE_RATIO_PHONE;

        // Phones keep the item's current width and take the height from the thumbnail: with ratio
        // 1 and a thumbnail 300 wide, the height is 300. Other devices use the fixed column width
        // dimension and keep the current item height.
        int width = (int) (holder.adapter.isPhone() ?
                holder.itemView.getWidth() : holder.itemView.getResources().getDimension(R.dimen.col_moreshows_show_width));
        int height = (int) (holder.adapter.isPhone()
                ? imageRatio * MoreShowsAdapter.MoreShowsViewHolder.getShowThumbnail(holder).getWidth()
                : holder.itemView.getHeight());
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // An item with no layout params yet gets new RecyclerView params.
        if (layoutParams == null) {
            layoutParams = new RecyclerView.LayoutParams(width, height);
        } else {
            layoutParams.width = width;
            layoutParams.height = height;
        }
        holder.itemView.setLayoutParams(layoutParams);
    }
}
