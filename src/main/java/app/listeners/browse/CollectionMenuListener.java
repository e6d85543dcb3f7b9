/*
 * Callback interface for a collection menu, notified when a CollectionItem is deleted.
 */
package app.listeners.browse;

import com.veltavo.discoverygo.models.api.CollectionItem;

public interface CollectionMenuListener
{
    void onCollectionDeleted(CollectionItem collection);
}
