/*
 * Turns a tap on a show tile into a call to the adapter's show listener. It fetches the item at
 * the tapped position, casts it to Show and passes it to onShowTapped; positions with no item are
 * ignored.
 */
package app.adapters;

import com.veltavo.discoverygo.models.api.CollectionItem;
import com.veltavo.discoverygo.models.api.Show;

public class MoreShowsItemClickHandler implements MoreShowsAdapter.MoreShowsClickListener {

    public final MoreShowsAdapter adapter;

    public MoreShowsItemClickHandler(MoreShowsAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(int position) {
        CollectionItem moreshowsItem = adapter.getItem(position);
        if (moreshowsItem != null) {
            Show show = (Show)moreshowsItem.getItem();
            adapter.mMoreShowsAdapterListener.onShowTapped(show);
        }
    }
}
