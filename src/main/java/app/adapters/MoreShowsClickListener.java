package app.adapters;

import android.view.View;

/**
 * Forwards clicks on the "more shows" view to the view holder's listener.
 */
public class MoreShowsClickListener implements View.OnClickListener {
    public final ShelfAdapter.MoreShowsViewHolder viewHolder;
    public final ShelfAdapter adapter;

    public MoreShowsClickListener(ShelfAdapter.MoreShowsViewHolder moreShowsViewHolder, ShelfAdapter shelfAdapter) {
        viewHolder = moreShowsViewHolder;
        adapter = shelfAdapter;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is ignored. Every click goes to the holder's listener, which must be
        // set before the first click.
        viewHolder.mMoreshowsViewHolderClickListener.onShowVideoMore();
    }
}
