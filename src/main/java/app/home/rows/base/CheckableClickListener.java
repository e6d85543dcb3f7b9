/*
 * Handles a tap on a watchlist CheckBox: it animates the holder with the box's checked state, then
 * calls onAddRemoveClicked when checked and onInfoClicked when not.
 */
package app.home.rows.base;

import android.view.View;
import android.widget.CheckBox;

public class CheckableClickListener implements View.OnClickListener {

    public final ContentViewHolder holder;

    public CheckableClickListener(ContentViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The clicked view must be a CheckBox. CompoundButton toggles before it notifies click
        // listeners, so this value is the state after the tap.
        boolean oldChecked = ((CheckBox) view).isChecked();
        ContentViewHolder.animateWatchlistState(holder, oldChecked);

        if (oldChecked) {
            holder.onAddRemoveClicked(holder.getAdapterPosition());
        } else {
            holder.onInfoClicked(holder.getAdapterPosition());
        }
    }
}
