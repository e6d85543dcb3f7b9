/*
 * Maps a popular-row tap from its position to the collection item and forwards that item to the
 * adapter's mHomePopularAdapterListener.onCollectionChosen; positions without an item are ignored.
 */
package app.adapters;

import com.veltavo.discoverygo.models.api.CollectionItem;

public class PopularItemClickListener implements HomePopularAdapter.PopularClickListener {
    public final HomePopularAdapter adapter;

    public PopularItemClickListener(HomePopularAdapter homePopularAdapter) { adapter = homePopularAdapter; }

    @Override
    public void onShowClick(int position) {
        CollectionItem collectionItem = adapter.getItem(position);
        if (collectionItem != null) { adapter.mHomePopularAdapterListener.onCollectionChosen(collectionItem); }
    }
}
