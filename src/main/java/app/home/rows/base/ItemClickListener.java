/*
 * Turns a click on a row into the holder's bind call at its current adapter position;
 * ContinueWatchingViewHolder treats that call as a play request.
 */
package app.home.rows.base;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {

    public final ContentViewHolder holder;

    public ItemClickListener(ContentViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.bind(holder.getAdapterPosition());
    }
}
