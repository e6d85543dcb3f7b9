/*
 * Sizes a show-video row from its video thumbnail. The height is the thumbnail width times a 9:16
 * or 1:1 ratio, plus a fixed extra height. The width follows the root view or the thumbnail,
 * depending on the display type.
 */
package app.adapters;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import model.types.DeviceType;

import com.veltavo.dfcgo.R;

/**
 * Resizes a show video row to fit its video thumbnail.
 */
public class RelativeRowResizer implements Runnable {
    public final ShowVideoAdapter.ShowVideoBaseViewHolder viewHolder;

    public RelativeRowResizer(ShowVideoAdapter.ShowVideoBaseViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void run() {
        float videoThumbnailSize;
        // Only a phone-form adapter in DISPLAY_FULL mode, whose device form is not Tablet, gets a
        // square image area. Every other combination gets 9/16.
        if (!viewHolder.adapter.isPhone() || viewHolder.adapter.mExtraDisplayType != ShowVideoAdapter.DisplayType.DISPLAY_FULL || viewHolder.adapter.getDeviceForm() == DeviceType.Tablet)
            videoThumbnailSize = 9.0f / 16;
        else
            videoThumbnailSize = 1.0f;

        int rowExtraHeight = viewHolder.itemView.getResources().getDimensionPixelSize(R.dimen.row_show_video_extra_height);
        // In DISPLAY_FULL the row keeps the root view's width. Otherwise it shrinks to the
        // thumbnail's width.
        int rowWidth =
                viewHolder.adapter.mExtraDisplayType == ShowVideoAdapter.DisplayType.DISPLAY_FULL ?
                        viewHolder.mRootView.getWidth() :
                        ShowVideoAdapter.ShowVideoBaseViewHolder.getVideoThumbnail(viewHolder).getWidth();

        // The height always comes from the thumbnail width. For example, a 320 px thumbnail at
        // 9/16 gives 180 px, and at 1.0 gives 320 px, each before the extra height.
        int rowHeight = (int) (ShowVideoAdapter.ShowVideoBaseViewHolder.getVideoThumbnail(viewHolder).getWidth() * videoThumbnailSize) + rowExtraHeight;
        ViewGroup.LayoutParams layoutParams = viewHolder.mRootView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(rowWidth, rowHeight);
        } else {
            layoutParams.width = rowWidth;
            layoutParams.height = rowHeight;
        }
        viewHolder.mRootView.setLayoutParams(layoutParams);
    }

}
