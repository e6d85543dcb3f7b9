/*
 * Makes a Watch More tile square by copying the item view's current width into its height; for
 * example, width 250 gives a 250 by 250 tile.
 */
package app.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class WatchMoreResizeTask implements Runnable {
    public final WatchMoreAdapter.WatchMoreViewHolder holder;

    public WatchMoreResizeTask(WatchMoreAdapter.WatchMoreViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // square item: height equals width
        int width = holder.itemView.getWidth();
        int height = width;

        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Without params, new RecyclerView params are made; otherwise the existing object is
        // changed in place, and setLayoutParams is still called so the view is laid out again.
        if (layoutParams == null) {
            layoutParams = new RecyclerView.LayoutParams(
                    width,
                    height);
        } else {
            layoutParams.width = width;
            layoutParams.height = height;
        }

        holder.itemView.setLayoutParams(layoutParams);
    }
}
