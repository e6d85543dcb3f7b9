/*
 * Callback interface notified with the CollectionItem that was selected.
 */
package app.listeners.video;

import com.veltavo.discoverygo.models.api.CollectionItem;

public interface CollectionItemListener
{
    void onCollectionSelected(CollectionItem collectionItem);
}
