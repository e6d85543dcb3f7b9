/*
 * Turns a tapped Watch More position into a collection callback: it fetches the item from the
 * adapter and, when one exists, passes it to the adapter listener's onCollectionDeleted.
 */
package app.adapters;

import com.veltavo.discoverygo.models.api.CollectionItem;

public class WatchMoreClickForwarder implements WatchMoreAdapter.WatchMoreClickListener {
    public final WatchMoreAdapter adapter;

    public WatchMoreClickForwarder(WatchMoreAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClicked(int pPosition) {
        CollectionItem collectionItem = adapter.getItem(pPosition);
        if (collectionItem != null) {
            adapter.mHomeWatchMoreAdapterListener.onCollectionDeleted(collectionItem);
        }
    }
}
