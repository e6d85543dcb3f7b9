/*
 * Sizes a more-shows video row to its current width and a fixed height from
 * row_show_video_moreshows_height, creating layout params when none are set.
 */
package app.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.veltavo.dfcgo.R;

/**
 * Sizer for videos
 */
public class VideoMoreShowsSizer implements Runnable {
    public final ShelfAdapter.VideoMoreShowsViewHolder holder;

    /**
     * Constructor.
     * @param holder The viewholder to size.
     */
    public VideoMoreShowsSizer(ShelfAdapter.VideoMoreShowsViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        int width = holder.itemView.getWidth();
        int height = holder.shelfAdapter.mContext.getResources().getDimensionPixelSize(R.dimen.row_show_video_moreshows_height);

        // A zero height resource leaves the row's params untouched.
        if (height > 0) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();

            if (params == null) {
                params = new RecyclerView.LayoutParams(width, height);
            } else {
                params.width = width;
                params.height = height;
            }

            holder.itemView.setLayoutParams(params);
        }
    }
}
