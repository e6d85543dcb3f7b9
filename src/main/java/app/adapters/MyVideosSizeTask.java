/*
 * Sizes a My Videos row when run: the width follows the row's current width, and the height is the
 * thumbnail width scaled by the device ratio plus a fixed extra dimension.
 */
package app.adapters;

import android.content.res.Resources;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import model.types.DeviceType;

import com.veltavo.dfcgo.R;

public class MyVideosSizeTask implements Runnable {

    public final MyVideosAdapter.MyVideosViewHolder viewHolder;

    public MyVideosSizeTask(MyVideosAdapter.MyVideosViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void run() {
        float imageRatio = viewHolder.getParentAdapter().getDeviceForm() == DeviceType.Tablet ? MyVideosAdapter.THUMBNAIL_IMAGE_RATIO_TABLET : MyVideosAdapter.THUMBNAIL_IMAGE_RATIO_PHONE;
        Resources res = viewHolder.itemView.getResources();
        int extraHeight = res.getDimensionPixelSize(R.dimen.row_myvideos_item_extra_height);
        int width = viewHolder.itemView.getWidth();
        // Example: a 300 px thumbnail on a tablet gives 200 px plus the extra height. The cast
        // truncates, so 301 px also gives 200. Only the Tablet form uses the 2/3 ratio; every
        // other form uses 1.
        int height = (int) (imageRatio * MyVideosAdapter.MyVideosViewHolder.getVideoThumbnail(viewHolder).getWidth()) + extraHeight;

        ViewGroup.LayoutParams lp = viewHolder.itemView.getLayoutParams();
        if (lp == null) {
            lp = new RecyclerView.LayoutParams(width, height);
        } else {
            lp.width = width;
            lp.height = height;
        }

        viewHolder.itemView.setLayoutParams(lp);
    }
}
