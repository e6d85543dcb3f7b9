/*
 * Relays a show tap from ShowDetailListener to the more-shows holder's click listener as
 * onShowSelected, keeping the holder and its shelf adapter.
 */
package app.adapters;

import app.listeners.browse.ShowDetailListener;

import com.veltavo.discoverygo.models.api.Show;

public class MoreShowsListenerAdapter implements ShowDetailListener {
    // region Properties
    public final ShelfAdapter.MoreShowsViewHolder holder;
    public final ShelfAdapter shelfAdapter;
    // endregion

    // region Constructor
    public MoreShowsListenerAdapter(ShelfAdapter.MoreShowsViewHolder holder, ShelfAdapter shelfAdapter) {
        this.holder = holder;
        this.shelfAdapter = shelfAdapter;
    }
    // endregion

    // region ShowDetailListener
    @Override
    public void onShowTapped(Show show) {
        // The holder's listener is read at tap time, so replacing it later takes effect.
        holder.mMoreshowsViewHolderClickListener.onShowSelected(show);
    }
    // endregion
}
