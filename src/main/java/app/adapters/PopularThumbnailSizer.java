/*
 * Makes a popular row square by setting both the layout width and the layout height to the item
 * view's current width, so a row 320 px wide becomes 320 × 320.
 */
package app.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class PopularThumbnailSizer implements Runnable {
    public final HomePopularAdapter.PopularViewHolder viewHolder;

    public PopularThumbnailSizer(HomePopularAdapter.PopularViewHolder popularViewHolder) { this.viewHolder = popularViewHolder; }

    @Override
    public void run() {
        int width = viewHolder.itemView.getWidth();
        ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
        if (layoutParams == null) {
            // With no existing params a RecyclerView.LayoutParams is created; otherwise the
            // current object is edited and set back so the change takes effect.
            layoutParams = new RecyclerView.LayoutParams(width, width);
        } else {
            layoutParams.width = width;
            layoutParams.height = width;
        }
        viewHolder.itemView.setLayoutParams(layoutParams);
    }
}
