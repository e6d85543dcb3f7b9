/*
 * Callback interface notified with the CollectionItem that was removed.
 */
package app.listeners.video;

import com.veltavo.discoverygo.models.api.CollectionItem;

public interface CollectionRemoveListener
{
    void onCollectionRemoved(CollectionItem collectionItem);
}
